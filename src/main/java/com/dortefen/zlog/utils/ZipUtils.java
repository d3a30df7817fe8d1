/*
 * Builds zip archives from entries that are either in-memory byte arrays or files on disk. zipDir
 * walks a directory with FileUtils.listFiles, names each entry by its path relative to that
 * directory, and passes the set to zipFiles. zipFiles writes every entry through addToZipFile and
 * reports the outcome as a boolean.
 */
package com.dortefen.zlog.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * zip file
 *
 *
 */
public final class ZipUtils {
    /**
     * Strips the root prefix, adding a trailing slash if absent. Example: root "/a/b" and path
     * "/a/b/c/x.log" give "c/x.log".
     */
    public static String getEntryName(String entryRoot, String filePath) {
        if (!entryRoot.endsWith("/")) {
            entryRoot = entryRoot + "/";
        }
        return filePath.replace(entryRoot, "");
    }

    /**
     * A missing or empty source directory still produces an archive, one with no entries.
     */
    public static boolean zipDir(String destFullPath, File srcDir) {
        List<File> listFiles = FileUtils.listFiles(srcDir);
        Set<Entry> listEntry = new HashSet<Entry>();
        if (listFiles != null) {
            for (File f : listFiles) {
                String entryName = getEntryName(srcDir.getAbsolutePath(), f.getAbsolutePath());
                listEntry.add(new FileEntry(entryName, f));
            }
        }
        return zipFiles(destFullPath, listEntry);
    }

    /**
     * Returns true only if every entry was written and both streams closed without an IOException.
     * Entry does not override equals, so the set does not merge entries with the same name; a
     * repeated name makes putNextEntry throw, and the method returns false.
     */
    public static boolean zipFiles(String zipPath, Set<Entry> listEntry) {
        FileOutputStream fileOutputStream = null;
        ZipOutputStream zos = null;
        try {
            fileOutputStream = new FileOutputStream(zipPath);
            zos = new ZipOutputStream(fileOutputStream);
            for (Entry entry : listEntry) {
                addToZipFile(entry, zos);
            }
            zos.close();
            fileOutputStream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Each entry is opened, filled and closed in turn. A BytesEntry is written in one call and a
     * FileEntry is streamed in 1024-byte chunks. Any other Entry subclass yields an empty entry.
     */
    private static void addToZipFile(Entry entry, ZipOutputStream zos) throws IOException {
        zos.putNextEntry(new ZipEntry(entry.entryName));
        FileInputStream fis = null;
        if (entry instanceof BytesEntry) {
            BytesEntry bytsEntry = (BytesEntry) entry;
            zos.write(bytsEntry.entryBytes);
        } else if (entry instanceof FileEntry) {
            FileEntry fileEntry = (FileEntry) entry;
            byte[] buff = new byte[1024];
            int len = -1;
            fis = new FileInputStream(fileEntry.entryFile);
            try {
                while ((len = fis.read(buff)) >= 0) {
                    zos.write(buff, 0, len);
                }
            } finally {
                fis.close();
            }
        }
        zos.closeEntry();
        if (fis != null) {
            fis.close();
        }
    }

    /**
     * entry for zip
     *
     */
    public static abstract class Entry {
        /**
         * entryName is the path inside the archive, with '/' as the separator.
         */
        public Entry(String entryName) {
            this.entryName = entryName;
        }

        public String entryName;
    }

    /**
     * entry bytes
     *
     */
    public static class BytesEntry extends Entry {
        public BytesEntry(String entryName, byte[] entryBytes) {
            super(entryName);
            this.entryBytes = entryBytes;
        }

        public byte entryBytes[];
    }

    /**
     * entry file
     *
     */
    public static class FileEntry extends Entry {
        public FileEntry(String entryName, File entryFile) {
            super(entryName);
            this.entryFile = entryFile;
        }

        public File entryFile;
    }
}
