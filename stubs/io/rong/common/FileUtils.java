// Replacement for RongCloud IM (io.rong.common.FileUtils), written from the app's calls: tells
// file:// Uris apart and resolves the name and size of a file:// or content:// Uri.
package io.rong.common;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;

public final class FileUtils {
    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    /** True for a non-null Uri written as file://... */
    public static boolean uriStartWithFile(Uri uri) {
        return uri != null && uri.toString().startsWith("file://");
    }

    /**
     * A file:// Uri gives the file's name and length when the file exists; a content:// Uri is
     * asked through the ContentResolver for its display name and size. Anything else gives null.
     */
    public static FileInfo getFileInfoByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (uriStartWithFile(uri)) {
            File file = new File(uri.toString().substring(7));
            if (file.exists() && file.isFile()) {
                return new FileInfo(file.getName(), file.length());
            }
            return null;
        }
        if (context != null && "content".equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String name = cursor.getString(0);
                    long size = cursor.isNull(1) ? 0L : cursor.getLong(1);
                    return new FileInfo(name, size);
                }
            } catch (RuntimeException e) {
                RLog.e(TAG, "getFileInfoByUri", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
