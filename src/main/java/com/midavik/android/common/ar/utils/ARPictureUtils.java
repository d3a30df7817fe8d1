/*
 * Turns the rendered AR view into a saved picture. getPixelsToBitmap runs on the GL thread and
 * reads a screen-sized pixel block. A worker thread then flips and recolors it, overlays two mark
 * images and hands it to ARFileUtils; on success a media scan broadcast registers the file. init
 * must run first, since it supplies the context and the width and height that every step uses.
 */
package com.midavik.android.common.ar.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.midavik.android.m.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class ARPictureUtils {

    /**
     * Created when the class loads, so the Handler below binds to the looper of the first thread
     * that touches this class, and that thread must have a looper.
     */
    private static ARPictureUtils ourInstance = new ARPictureUtils();

    Context mcontext ;

    int width,height;


    public static ARPictureUtils getInstance() {
        return ourInstance;
    }

    private ARPictureUtils()
    {

    }


    // 提示照片已保存的Handler
    Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Toast toast = Toast.makeText(mcontext, "已保存至系统相册",
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            if(toast instanceof Toast){
                VdsAgent.showToast(toast);
            }else{
                toast.show();
            }
            super.handleMessage(msg);
        }
    };

    public void setSize(DisplayMetrics dm)
    {
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    public void init(Context context,DisplayMetrics dm)
    {
        mcontext =context;

        setSize(dm);
    }

    public void getPixelsToBitmap(GL10 gl10)
    {


        // The toast is queued before the pixels are read and does not wait for the save.
        Message message = new Message();
        myHandler.sendMessage(message);

        // The read must stay on the calling GL thread, where the context is current; only the
        // conversion moves to the new thread.
        final IntBuffer buf = IntBuffer.allocate(width * height);
        buf.position(0);
        gl10.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buf);
        new Thread(new Runnable() {
            @Override
            public void run() {
                buf.position(0);
                int pixelMirroredArray[] = new int[width * height];
                buf.get(pixelMirroredArray);

                int pixelArray[] = new int[pixelMirroredArray.length];
                // Flip pixel array upside down as well as swap red and blue values.

                for (int rowOffset = 0; rowOffset < height; ++rowOffset) {
                    final int offsetA = rowOffset * width;
                    // GL rows start at the bottom, so row r goes to row height-1-r; with height 4,
                    // row 0 lands in row 3.
                    final int offsetB = (height - 1 - rowOffset) * width;
                    for (int i = 0; i < width; ++i) {
                        int pixel = pixelMirroredArray[offsetA + i];
                        // Keeps the bytes under 0xff00ff00 and swaps the other two: 0xFF0000FF
                        // becomes 0xFFFF0000. The 0xff mask discards the sign extension from >>16.
                        pixelArray[offsetB + i] = (pixel & 0xff00ff00) | ((pixel << 16) & 0x00ff0000) | ((pixel >> 16) & 0x000000ff);
                    }
                }

                Bitmap bitmap = Bitmap.createBitmap(pixelArray, width, height, Bitmap.Config.ARGB_8888);

                if (bitmap != null) {
                    boolean saveFlag = ARFileUtils.getInstance().saveBitmap2SD(assembleBitmap(bitmap));
                    if (saveFlag) {
                        saveBitmap();
                    }
                }
            }
        }).start();


    }

    /**
     * Uses the shared path field, so it names the most recent save.
     */
    public void saveBitmap(){
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(ARFileUtils.getInstance().mCurrentPhotoPath);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        mcontext.sendBroadcast(intent);
    }

    /**
     * Places the left mark 50 px in from the left and bottom edges, and the right mark 50 px in
     * from the right and bottom edges. For a 1080x1920 capture and a 200x200 right mark, that mark
     * goes at 830, 1670. The canvas is sized from the width and height fields.
     */
    public Bitmap assembleBitmap( Bitmap resultBitmap)
    {

        Bitmap hrMark = NBSBitmapFactoryInstrumentation.decodeResource(mcontext.getResources(), R.drawable.pic_ar_picmark_left);

        Bitmap qi =NBSBitmapFactoryInstrumentation.decodeResource(mcontext.getResources(), R.drawable.pic_ar_picmark_qr_right);


        int qiwidth =qi.getWidth();
        int qiheight =qi.getHeight();

        int qix = resultBitmap.getWidth()-50-qiwidth;
        int qiy = resultBitmap.getHeight()-50-qiheight;

        int hrmx = 50;

        int hrmy = resultBitmap.getHeight() - hrMark.getHeight() - 50;

        Bitmap newBitmap = Bitmap.createBitmap(
                width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(resultBitmap, 0, 0, null);
        canvas.drawBitmap(hrMark, hrmx, hrmy, null);
        canvas.drawBitmap(qi,qix,qiy,null);
        return newBitmap;
    }



    /**
     * Starts an asynchronous load through the shared ImageLoader and returns at once; the listener
     * only calls the default completion handler, so nothing here writes a file.
     */
    public void savaPictureToAR(String url)
    {
        ImageLoader.getInstance().loadImage(url,new SimpleImageLoadingListener(){

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
            }
        });
    }

}
