/*
 * Extracts a zip archive into a directory and reads a file as text. unzipFile walks the entries in
 * archive order and checks that each one resolves under the target directory. It then creates
 * directories as needed and copies file contents in 8 KB chunks. A failure throws IOException and
 * leaves the entries already extracted on disk. getStringToFile hands the reading to FileIOUtils.
 */
package com.lw.commonsdk.utils;

import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils {
    /** Extracts every entry of the zip into destDir. */
    public static boolean unzipFile(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        try (ZipFile zip = new ZipFile(zipPath)) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                File out = new File(dest, entry.getName());
                // The separator is appended so that a sibling such as out2 does not pass as lying
                // under out. An entry that resolves to destDir itself also fails this test.
                if (!out.getCanonicalPath().startsWith(dest.getCanonicalPath() + File.separator)) {
                    throw new IOException("Entry outside target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Archives need not list directory entries, so the file's parent directories are
                // created here.
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the entry, which ends the copy.
                    for (int n; (n = in.read(buffer)) > 0; ) os.write(buffer, 0, n);
                }
            }
        }
        // Only reached when every entry was written, because a failure throws instead of returning
        // false.
        return true;
    }

    /** The file's text, null when it can't be read. */
    public static String getStringToFile(String path) {
        return FileIOUtils.readFile2String(path);
    }
}
