/*
 * Describes one item handed to an uploader: either an in-memory string or a file. getType tells
 * the uploader which class it holds, so it can cast and call getContent or getFile. File data also
 * carries a format and a public targetUid that callers set after construction.
 */
package com.dortefen.zlog.abs;

import java.io.File;

/**
 * upload interface
 *
 *
 */
public interface IZLogUploadData {
    /**
     * type for upload data
     *
     */
    enum UploadDataType {
        file, // file type
        string // string type
    }

    /**
     * @return UploadDataType
     * @see UploadDataType
     */
    UploadDataType getType();

    /* impl string type for upload */
    public static class UploadStringData implements IZLogUploadData {
        private final String content;

        public UploadStringData(String content) {
            this.content = content;
        }

        @Override
        public UploadDataType getType() {
            return UploadDataType.string;
        }

        public String getContent() {
            return content;
        }
    }

    /* impl file type for upload */
    public static class UploadFileData implements IZLogUploadData {
        private final File mFile;
        /**
         * Not set by either constructor; callers assign it afterwards, as ZLogBaseDataFileMgr does
         * with the log record's uid.
         */
        public String targetUid;
        private final FileType mFiletype;

        /**
         * Files wrapped this way are marked NORMAL; GZIP content must be declared through the
         * two-argument constructor.
         */
        public UploadFileData(File file) {
            this.mFile = file;
            this.mFiletype = FileType.NORMAL;
        }

        public UploadFileData(File file, FileType filetype) {
            this.mFile = file;
            this.mFiletype = filetype;
        }

        @Override
        public UploadDataType getType() {
            return UploadDataType.file;
        }

        public File getFile() {
            return mFile;
        }

        public FileType getFiletype() {
            return mFiletype;
        }
    }

    enum FileType {
        NORMAL,
        GZIP
    }
}
