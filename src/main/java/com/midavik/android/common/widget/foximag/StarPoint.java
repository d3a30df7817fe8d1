/*
 * Builds a fixed set of ten star sprites for a drawing surface of a given size. loadStars decodes
 * each star drawable and resizes it by the ratio of the surface size to a 600 by 600 reference. It
 * pairs each resized bitmap with a position given as a fraction of the surface and stores both in
 * a StarPoint. The caller gets the list in resource order, from star9 down to star0, and reads
 * each star's bitmap and integer coordinates from the package-private fields.
 */
package com.midavik.android.common.widget.foximag;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.midavik.android.m.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one prepared star: its already scaled bitmap and its position in surface pixels.
 */
public class StarPoint {

    /**
     * The position is set once in the constructor and can be read from the same package.
     */
    int x;
    int y;

    Bitmap bitmap;

    /**
     * This is the reference surface size. When loadStars gets width 600 and height 600, both scale
     * factors are 1 and each star keeps its decoded size.
     */
    public final static float BASE_WIDTH  = 600;

    public final static float BASE_HEIGHT = 600;

    public StarPoint(Bitmap bitmap,float mX, float mY){
        this.bitmap = bitmap;
        // The casts truncate toward zero. For example, height * 0.3f with height 333 is 99.9f,
        // which is stored as 99.
        this.x = (int)mX;
        this.y = (int)mY;
    }


    /**
     * Returns ten stars for a surface of width by height pixels. Each axis is scaled separately,
     * so a non-square surface stretches the sprites: with width 300 and height 600, an 80 by 40
     * drawable becomes 40 by 40. Positions are fractions of the surface, so 0.75 of width 800
     * gives x 600.
     */
    public static List<StarPoint> loadStars(Resources resources,float width,float height){
        List<StarPoint> list = new ArrayList<>();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        Bitmap originStar = NBSBitmapFactoryInstrumentation.decodeResource(resources, R.drawable.pic_token_star9);
        // The target size is the decoded size times width / 600 and height / 600, cast to int. A
        // very small surface can round a dimension down to 0.
        MatrixBitmap matrixBitmap = new MatrixBitmap(originStar, (int) (originStar.getWidth() * (width / BASE_WIDTH)), (int) (originStar.getHeight() * (height / BASE_HEIGHT)), 0, 0);
        Bitmap target = matrixBitmap.getMatrixBitmap();
        // The first two stars use fixed x offsets of 0 and 10 pixels that do not scale with width;
        // only their y follows the height.
        StarPoint star = new StarPoint(target,0,height * 0.6f);
        list.add(star);


        originStar = NBSBitmapFactoryInstrumentation.decodeResource(resources,R.drawable.pic_token_star8);
        matrixBitmap = new MatrixBitmap(originStar, (int) (originStar.getWidth() * (width / BASE_WIDTH)), (int) (originStar.getHeight() * (height / BASE_HEIGHT)), 0, 0);
        target = matrixBitmap.getMatrixBitmap();
        list.add(new StarPoint(target,10,height * 0.3f));


        originStar = NBSBitmapFactoryInstrumentation.decodeResource(resources,R.drawable.pic_token_star7);
        matrixBitmap = new MatrixBitmap(originStar, (int) (originStar.getWidth() * (width / BASE_WIDTH)), (int) (originStar.getHeight() * (height / BASE_HEIGHT)), 0, 0);
        target = matrixBitmap.getMatrixBitmap();
        list.add(new StarPoint(target, width * 0.75f, height * 0.2f));

        originStar = NBSBitmapFactoryInstrumentation.decodeResource(resources,R.drawable.pic_token_star6);
        matrixBitmap = new MatrixBitmap(originStar, (int) (originStar.getWidth() * (width / BASE_WIDTH)), (int) (originStar.getHeight() * (height / BASE_HEIGHT)), 0, 0);
        target = matrixBitmap.getMatrixBitmap();
        list.add(new StarPoint(target, width * 0.45f, height * 0.05f));

        originStar = NBSBitmapFactoryInstrumentation.decodeResource(resources,R.drawable.pic_token_star5);
        matrixBitmap = new MatrixBitmap(originStar, (int) (originStar.getWidth() * (width / BASE_WIDTH)), (int) (originStar.getHeight() * (height / BASE_HEIGHT)), 0, 0);
        target = matrixBitmap.getMatrixBitmap();
        list.add(new StarPoint(target,  width * 0.85f, height * 0.25f));


        originStar = NBSBitmapFactoryInstrumentation.decodeResource(resources,R.drawable.pic_token_star4);
        matrixBitmap = new MatrixBitmap(originStar, (int) (originStar.getWidth() * (width / BASE_WIDTH)), (int) (originStar.getHeight() * (height / BASE_HEIGHT)), 0, 0);
        target = matrixBitmap.getMatrixBitmap();
        list.add(new StarPoint(target, width * 0.6f,height * 0.1f));

        originStar = NBSBitmapFactoryInstrumentation.decodeResource(resources,R.drawable.pic_token_star3);
        matrixBitmap = new MatrixBitmap(originStar, (int) (originStar.getWidth() * (width / BASE_WIDTH)), (int) (originStar.getHeight() * (height / BASE_HEIGHT)), 0, 0);
        target = matrixBitmap.getMatrixBitmap();
        list.add(new StarPoint(target, width * 0.15f,height * 0.4f));

        originStar = NBSBitmapFactoryInstrumentation.decodeResource(resources,R.drawable.pic_token_star2);
        matrixBitmap = new MatrixBitmap(originStar, (int) (originStar.getWidth() * (width / BASE_WIDTH)), (int) (originStar.getHeight() * (height / BASE_HEIGHT)), 0, 0);
        target = matrixBitmap.getMatrixBitmap();
        list.add(new StarPoint(target, width * 0.9f, height * 0.6f));

        originStar = NBSBitmapFactoryInstrumentation.decodeResource(resources,R.drawable.pic_token_star1);
        matrixBitmap = new MatrixBitmap(originStar, (int) (originStar.getWidth() * (width / BASE_WIDTH)), (int) (originStar.getHeight() * (height / BASE_HEIGHT)), 0, 0);
        target = matrixBitmap.getMatrixBitmap();
        list.add(new StarPoint(target, width * 0.15f, height * 0.15f));

        originStar = NBSBitmapFactoryInstrumentation.decodeResource(resources,R.drawable.pic_token_star0);
        matrixBitmap = new MatrixBitmap(originStar, (int) (originStar.getWidth() * (width / BASE_WIDTH)), (int) (originStar.getHeight() * (height / BASE_HEIGHT)), 0, 0);
        target = matrixBitmap.getMatrixBitmap();
        list.add(new StarPoint(target,  width * 0.8f, height * 0.4f));

        return list;
    }

}
