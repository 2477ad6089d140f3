/*
 * Provides file-system helpers: a size walk, a combined cache-size total formatted as KB/MB/GB/TB
 * text, a line reader, a copy onto an existing file, a recursive delete and an existence check.
 * getFolderSize is used by the cache total and calls itself for subdirectories, as deleteFolder
 * does with its own recursion. No state is kept between calls. Most I/O failures are printed and
 * turned into zero, empty, null or false results rather than thrown.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;

public final class FileUtils2 {
    // Sums the internal cache, the mounted external cache and the given directory, formatted with a unit suffix
    public static final String getFormattedCacheSize(Context context, String userPath) throws Exception {
        long folderSize = getFolderSize(context.getCacheDir());
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                folderSize += getFolderSize(externalCacheDir);
            }
        }
        // The caller's path is added only when it names an existing directory; a missing path or a
        // plain file adds nothing.
        File file = new File(userPath);
        if (file.exists() && file.isDirectory()) {
            folderSize += getFolderSize(file);
        }
        // Each step divides by 1024 and stops at the first unit whose value is at least 1. For
        // example, 1,572,864 bytes gives 1536 KB and then 1.5 MB, so the result is "1.50MB". Any
        // total under 1024 bytes gives "0KB".
        double bytes = folderSize;
        double unit = 1024;
        double kilobytes = bytes / unit;
        if (kilobytes < 1.0d) {
            return "0KB";
        }
        String value;
        String suffix;
        double megabytes = kilobytes / unit;
        if (megabytes < 1.0d) {
            // Rounding mode 4 is half-up, so 2.345 KB becomes "2.35". toPlainString keeps the
            // output free of exponent notation.
            value = new BigDecimal(Double.toString(kilobytes)).setScale(2, 4).toPlainString();
            suffix = "KB";
        } else {
            double gigabytes = megabytes / unit;
            if (gigabytes < 1.0d) {
                value = new BigDecimal(Double.toString(megabytes)).setScale(2, 4).toPlainString();
                suffix = "MB";
            } else {
                double terabytes = gigabytes / unit;
                if (terabytes < 1.0d) {
                    value = new BigDecimal(Double.toString(gigabytes)).setScale(2, 4).toPlainString();
                    suffix = "GB";
                } else {
                    // Terabytes keep the same two-decimal, half-up rounding and have no larger
                    // unit, so 2048 TB prints as "2048.00TB".
                    value = new BigDecimal(terabytes).setScale(2, 4).toPlainString();
                    suffix = "TB";
                }
            }
        }
        return value + suffix;
    }

    public static final String readFileLines(String fileName) throws Exception {
        File file = new File(fileName);
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        String content = "";
        try {
            // The inner catch prints and swallows read errors, a missing file included, so the
            // method then returns whatever was read, possibly "". The outer handler only sees
            // throwables that are not Exceptions; it closes the readers and rethrows them.
            try {
                fileReader = new FileReader(file);
                bufferedReader = new BufferedReader(fileReader);
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // Every line, the last one included, is rejoined with CRLF, whatever the
                    // file's original line endings were.
                    content = content + readLine + "\r\n";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable th) {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
            if (fileReader != null) {
                fileReader.close();
            }
            throw th;
        }
        if (bufferedReader != null) {
            bufferedReader.close();
        }
        if (fileReader != null) {
            fileReader.close();
        }
        // The trim strips CR and LF from both ends. For example, lines "a" and "b" build
        // "a\r\nb\r\n", which returns as "a\r\nb"; leading blank lines are dropped too.
        return kotlin.text.StringsKt.trim(content, '\r', '\n');
    }

    public static final long getFolderSize(File file) throws Exception {
        long total = 0;
        try {
            // listFiles returns null for a plain file or an unreadable directory, so such an
            // argument counts as 0 bytes. Directory entries add nothing themselves, only their
            // contents do.
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    total += child.isDirectory() ? getFolderSize(child) : child.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return total;
    }

    // Copies src over an already existing dst file; returns dst on success, null otherwise
    public static final File copyFile(File src, File dst) {
        // dst must already exist as a file and src must be an existing file. Otherwise nothing is
        // opened and null is returned.
        if (src != null && src.exists() && dst.getParentFile().exists() && src.isFile() && dst.isFile()) {
            FileInputStream fileInputStream = null;
            FileOutputStream fileOutputStream = null;
            FileChannel channel = null;
            FileChannel fileChannel = null;
            boolean failed = false;
            try {
                try {
                    fileInputStream = new FileInputStream(src);
                    fileOutputStream = new FileOutputStream(dst);
                    channel = fileInputStream.getChannel();
                    fileChannel = fileOutputStream.getChannel();
                    // transferTo is repeated from position 0 until the whole source size has been
                    // moved into the destination, which opening the output stream has already emptied.
                    long size = channel.size();
                    long position = 0L;
                    while (position < size) {
                        // transferTo may move fewer bytes than requested, so the loop advances
                        // position by the amount actually moved.
                        long transferred = channel.transferTo(position, size - position, fileChannel);
                        // A transfer of zero bytes counts as a failure; without this check the
                        // loop could spin forever at the same position.
                        if (transferred <= 0) {
                            failed = true;
                            break;
                        }
                        position += transferred;
                    }
                } catch (IOException e) {
                    failed = true;
                    e.printStackTrace();
                }
            } catch (Throwable th) {
                try {
                    if (channel != null) {
                        channel.close();
                    }
                    if (fileChannel != null) {
                        fileChannel.close();
                    }
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                throw th;
            }
            // After an IOException or a stalled transfer each opened resource is closed and null is returned; dst may
            // already be emptied or partly written.
            if (failed) {
                try {
                    if (channel != null) {
                        channel.close();
                    }
                    if (fileChannel != null) {
                        fileChannel.close();
                    }
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }
            // On success, each resource is closed here; a close error is only printed and dst is
            // still returned.
            try {
                channel.close();
                fileChannel.close();
                fileInputStream.close();
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return dst;
        }
        return null;
    }

    public static final boolean deleteFolder(File folder) {
        if (folder != null && folder.isDirectory()) {
            // A null listing is treated as empty. The later delete of that folder then succeeds
            // only if it really was empty.
            String[] list = folder.list();
            if (list == null) {
                list = new String[0];
            }
            for (String child : list) {
                // The walk is depth-first and stops at the first child that cannot be deleted.
                // Entries removed before that point stay deleted, and the method returns false.
                if (!deleteFolder(new File(folder, child))) {
                    return false;
                }
            }
        }
        // A non-directory is deleted directly. A null argument returns false.
        return folder != null && folder.delete();
    }

    /** Whether a file or folder exists at the path (message holders, ChatActivity). */
    public static final boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
