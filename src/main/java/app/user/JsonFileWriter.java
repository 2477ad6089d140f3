/*
 * Persists the SimpleUserCache users as encrypted JSON when invoked with a multiple of 10 while
 * the cache's loading flag is set. The JSON is encrypted and written to the cache file path,
 * creating the parent folders and the file first. The loading flag is then cleared, so each write
 * needs it set again. Every call returns the negation of the cache's dirty flag.
 */
package app.user;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import com.google.gson.Gson;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import app.util.CryptoUtils;

/**
 * Lambda that writes the user cache as encrypted JSON to its file when the value
 * is a multiple of 10 and the cache is flagged for writing.
 */
public final class JsonFileWriter extends Lambda implements Function1 {
    public final SimpleUserCache store;
    
    public JsonFileWriter(final SimpleUserCache store) {
        super(1);
        this.store = store;
    }
    
    @Override
    public Object invoke(final Object p1) {
        // With 20 and loading set the cache is written; with 25, or with loading cleared, only the
        // return value is computed.
        if (((Number)p1).longValue() % 10L == 0L && store.loading) {
            final String strJson = new Gson().toJson(this.store.users);
            final String encrypt = CryptoUtils.encrypt(strJson, "bHl5QDIwMTY=");
            final String filePath = this.store.cacheFilePath();
            final File file = new File(filePath);
            try {
                final File parentFile = file.getParentFile();
                if (parentFile != null) {
                    final boolean exists = parentFile.exists();
                    if (!exists) {
                        parentFile.mkdirs();
                    }
                }
                final boolean exists2 = file.exists();
                if (!exists2) {
                    file.createNewFile();
                }
                // Passing false truncates the file, so the new ciphertext replaces the old
                // contents rather than being appended.
                final FileWriter fileWriter = new FileWriter(filePath, false);
                try {
                    fileWriter.write(encrypt);
                }
                finally {
                    fileWriter.close();
                }
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
            // Cleared even when an IOException was caught and printed, so a failed write is not
            // retried until the flag is set again.
            this.store.loading = false;
        }
        // XOR with true negates the flag: dirty true returns false.
        return this.store.dirty ^ true;
    }
}
