/*
 * Helpers for the temporary image store and for frame geometry. saveEncryptedImage rotates a
 * bitmap if asked, encodes it as JPEG at quality 100 and encrypts it with the shared AES key. A
 * WorkExecutor thread writes the result into the private directory tmpfc, which listTempFiles and
 * clearTempFiles read and empty. createTransformMatrix maps a camera frame into a detector bitmap,
 * and getVideoPath gives a fixed file in tmpfcv.
 */
package com.dortefen.xxzl.face;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.dortefen.xxzl.core.XZCore;
import com.dortefen.xxzl.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import javax.crypto.Cipher;

public class FaceImageUtils {

    /**
     * Read on every save, so it must hold a key AES accepts (16, 24 or 32 bytes) before images are
     * saved; otherwise cipher setup fails and no file is written.
     */
    public static String aesKey = "";

    /**
     * 保存加密图片，返回的file是一个空文件，异步线程保存
     */
    public static File saveEncryptedImage(Bitmap bitmap,int rotation, final String name) {
        int quality = 100;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap rotatedBitmap = bitmap;
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // The filter flag smooths rotated pixels; with rotation 0 the input bitmap itself is
            // compressed.
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG,quality, baos);
        // 执行加密
        String key = aesKey;
        byte[] data = baos.toByteArray();
        byte[] writeData = null;
        try {
            // createAesCipher returns null on failure, so doFinal then throws and the catch leaves
            // writeData null.
            Cipher c  = FaceMath.createAesCipher(key);
            writeData = c.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        File root = XZCore.instance.getPrivateFile("tmpfc");

        if (!root.exists()) {
            // mkdir creates only this last level, so the parent from getPrivateFile must already
            // exist.
            root.mkdir();
        }

        final File f = new File(root, name);
        //异步保存文件
        if (writeData != null) {
            // The write happens later, so the returned File may not exist or be complete yet; if
            // encryption failed nothing is scheduled at all.
            WorkExecutor.getInstance().execute(new ImageWriter(f, writeData, name));
        }
        return f;
    }

    public static ArrayList<String> listTempFiles(){
        File root = XZCore.instance.getPrivateFile("tmpfc");
        File[] children = root.listFiles();
        // listFiles gives null for a missing or unreadable directory, and the method then returns
        // null rather than an empty list.
        if (children != null) {
            ArrayList<String> files = new ArrayList<String>();
            for (File f : children) {
                files.add(f.getAbsolutePath());
            }
            return files;
        }

        return null;
    }

    /**
     * 图片变换
     * @param srcWidth src像素宽度
     * @param srcHeight src像素高度
     * @param dstWidth 目标像素宽度
     * @param dstHeight 目标像素高度
     * @param applyRotation src坐标系旋转成dst坐标系角度
     * @param maintainAspectRatio 是否保持宽高比
     * @param flipY 是否上下反转
     * @return 变化矩阵
     */
    public static Matrix createTransformMatrix(
            final int srcWidth,
            final int srcHeight,
            final int dstWidth,
            final int dstHeight,
            final int applyRotation,
            final boolean maintainAspectRatio,
            final boolean flipY) {

        Matrix matrix = new Matrix();

        // Rotation is about the source centre: the image is moved so its centre is at the origin,
        // rotated there, and moved to the destination centre at the end.
        if (applyRotation != 0) {
            if (applyRotation % 90 != 0) {
                // Angles that are not multiples of 90 are only logged; the matrix is still built
                // with them.
                Logger.w("Image", "Rotation of %d % 90 != 0", applyRotation);
            }

            // 以图片中心点为轴，平移对齐
            matrix.postTranslate(-srcWidth / 2.0f, -srcHeight / 2.0f);

            // 图片旋转
            matrix.postRotate(applyRotation);
        }

        // 根据旋转角度判断宽高是否要互相调换
        final boolean transpose = (Math.abs(applyRotation) + 90) % 180 == 0;
        // 旋转后的图片宽度
        final int inWidth = transpose ? srcHeight : srcWidth;
        final int inHeight = transpose ? srcWidth : srcHeight;

        if (inWidth != dstWidth || inHeight != dstHeight) {
            // E.g. 640x480 rotated 90 into 224x224: inWidth 480, inHeight 640, scaleX ≈ 0.467,
            // scaleY 0.35.
            final float scaleX = dstWidth / (float) inWidth;
            final float scaleY = dstHeight / (float) inHeight;

            if (maintainAspectRatio) {
                // 保持宽高比, 选择值比较大的
                final float scale = Math.max(scaleX, scaleY);
                // The larger scale makes the image cover the destination both ways, spilling past
                // it; flipY is not applied on this path.
                matrix.postScale(scale, scale);
            } else {
                // flipY为true的时候，Y坐标反向
                matrix.postScale(scaleX, flipY ? -scaleY : scaleY);
            }
        }

        // The matrix is re-centred only when there is a rotation; without one the scaled image
        // stays anchored at the origin.
        if (applyRotation != 0) {
            // 以图片中心点为轴，平移对齐
            matrix.postTranslate(dstWidth / 2.0f, dstHeight / 2.0f);
        }

        return matrix;
    }

    /**
     * 清除临时文件路径
     */
    public static void clearTempFiles() {
        File root = XZCore.instance.getPrivateFile("tmpfc");
        if (root.exists()) {
            File[] children = root.listFiles();
            for (File file : children) {
                // Only direct children are deleted; the directory itself is kept.
                file.delete();
            }
        }
    }

    /**
     * 获取视频文件的路径，目录不存在则创建
     */
    public static String getVideoPath() {
        File root = XZCore.instance.getPrivateFile("tmpfcv");
        File video = new File(root, "tmp.mp4");
        // Every call returns the same path; mkdirs also creates missing parents.
        root.mkdirs();
        return video.getAbsolutePath();
    }

}
