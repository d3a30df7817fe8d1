/*
 * Scales a bitmap up or down to fit inside a target size while keeping its aspect ratio, and gives
 * offsets that center the result inside an outer size.
 */
package com.midavik.android.common.widget.foximag;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class MatrixBitmap {

    private int w;
    private int h;
    private int orgW;
    private int orgH;
    private Bitmap matrixBitmap;

    /**
     * The outer size is taken height first and then width, the reverse of the order used for the
     * target size.
     */
    public MatrixBitmap(Bitmap bitmap, int width, int height, int orgHeight, int orgWidth) {
        w = width;
        h = height;
        orgH = orgHeight;
        orgW = orgWidth;
        float rawHeight = bitmap.getHeight();
        float rawWidth = bitmap.getWidth();
        rawHeight = rawHeight < 0 ? -rawHeight : rawHeight;//保证height为正
        rawWidth = rawWidth < 0 ? -rawWidth : rawWidth;//保证width为正

        // Example: a 400x200 source fitting into 280x70 gives min(0.35, 0.7) = 0.35, so the result
        // is 140x70.
        float scale = Math.min(h / rawHeight, w / rawWidth);//等比缩放，保证图片完整放入目标尺寸
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);//Matrix类是API提供的一个基于仿射变换的类，可用于缩放，平移，旋转等图片操作
        if ((int) rawWidth == 0) {
            rawWidth = 1;
        }
        if ((int) rawHeight == 0) {
            rawHeight = 1;
        }
        try {
            matrixBitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) rawWidth, (int) rawHeight, matrix, false);//根据matrix重新创建了bitmap
        } catch (Exception e) {
            // If creating the scaled copy throws, a blank 100x100 ARGB_8888 bitmap is used
            // instead.
            matrixBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);//创建失败则使用空白图
        }
    }

    public Bitmap getMatrixBitmap() {
        return matrixBitmap;
    }

    public int getMatrixLeft() {
        // Centers by integer division within the outer width; an outer width of 200 and a bitmap
        // 140 wide give a left of 30.
        return (orgW - matrixBitmap.getWidth()) / 2;
    }

    public int getMatrixTop() {
        return (orgH - matrixBitmap.getHeight()) / 2;
    }

}
