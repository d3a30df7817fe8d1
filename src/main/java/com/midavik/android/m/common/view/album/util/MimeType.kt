package com.midavik.android.m.common.view.album.util

import java.util.EnumSet

/**
 * This MimeType enumeration class contains all possible file formats that the library support.
 */
enum class MimeType private constructor(val mimeTypeName: String, private val extensions: Set<String>) {

    /**
     * MimeType for JPEG
     */
    JPEG("image/jpeg", setOf("jpg", "jpeg")),

    /**
     * MimeType for PNG
     */
    PNG("image/png", setOf("png")),

    /**
     * MimeType for GIF
     */
    GIF("image/gif", setOf("gif")),

    /**
     * MimeType for BMP
     */
    BMP("image/x-ms-bmp", setOf("bmp")),

    /**
     * MimeType for WEBP
     */
    WEBP("image/webp", setOf("webp")),

    /**
     * MimeType for MPEG
     */
    MPEG("video/mpeg", setOf("mpeg", "mpg")),

    /**
     * MimeType for MP4
     */
    MP4("video/mp4", setOf("mp4", "m4v")),

    /**
     * MimeType for QUICKTIME
     */
    QUICKTIME("video/quicktime", setOf("mov")),

    /**
     * MimeType for THREEGPP
     */
    THREEGPP("video/3gpp", setOf("3gp", "3gpp")),

    /**
     * MimeType for THREEGPP2
     */
    THREEGPP2("video/3gpp2", setOf("3g2", "3gpp2")),

    /**
     * MimeType for MKV
     */
    MKV("video/x-matroska", setOf("mkv")),

    /**
     * MimeType for WEBM
     */
    WEBM("video/webm", setOf("webm")),

    /**
     * MimeType for TS
     */
    TS("video/mp2ts", setOf("ts")),

    /**
     * MimeType for AVI
     */
    AVI("video/avi", setOf("avi")),
    ;

    /**
     * isGif compares against this string, so changing toString also changes isGif.
     */
    override fun toString(): String {
        return mimeTypeName
    }

    companion object {

        /**
         * MimeType for all types
         *
         * @return MimeType Set
         */
        fun ofAll(): Set<MimeType> {
            // An EnumSet iterates in declaration order, whatever order the values are given in.
            return EnumSet.allOf(MimeType::class.java)
        }

        fun of(type: MimeType, vararg rest: MimeType): Set<MimeType> {
            return EnumSet.of(type, *rest)
        }

        /**
         * MimeType for any image type
         *
         * @return MimeType Set
         */
        fun ofImage(): Set<MimeType> {
            return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP)
        }

        /**
         * MimeType for GIF
         *
         * @return MimeType Set
         */
        fun ofImage(onlyGif: Boolean): Set<MimeType> {
            return EnumSet.of(MimeType.GIF)
        }

        fun ofGif(): Set<MimeType> {
            return ofImage(true)
        }

        /**
         * MimeType for any video type
         *
         * @return MimeType Set
         */
        fun ofVideo(): Set<MimeType> {
            return EnumSet.of(MPEG, MP4, QUICKTIME, THREEGPP, THREEGPP2, MKV, WEBM, TS, AVI)
        }

        /**
         * Only the prefix is checked, so any "image..." string counts, including types not listed
         * in this enum. Null gives false.
         */
        fun isImage(mimeType: String?): Boolean {
            return if (mimeType == null) false else mimeType.startsWith("image")
        }

        fun isVideo(mimeType: String?): Boolean {
            // Like isImage, this is a prefix test on "video". A null value returns false.
            return if (mimeType == null) false else mimeType.startsWith("video")
        }

        fun isGif(mimeType: String?): Boolean {
            // This is an exact, case-sensitive match against "image/gif". Parameters or different
            // casing give false.
            return if (mimeType == null) false else mimeType == GIF.toString()
        }
    }

}
