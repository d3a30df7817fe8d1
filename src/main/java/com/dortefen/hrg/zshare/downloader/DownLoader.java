/*
 * Fetches image bytes from a URL on a new background thread and reports the outcome to a listener
 * through a Handler, so the callbacks run on the thread whose Looper was current when the
 * DownLoader was created. loadThumbImage stores the listener in a field and starts the thread. The
 * thread then posts either a success message carrying the bytes or a failure message, and
 * handleMessage reads the stored listener when that message arrives.
 */
package com.dortefen.hrg.zshare.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dortefen.hrg.zshare.utils.BitmapUtils;

public class DownLoader {

    /**
     * Read when each message is handled rather than when it is sent, and replaced by each
     * loadThumbImage call.
     */
    private DownLoaderListener mDownLoaderListener;

    private static final int WHAT_SUCCESS = 1;
    private static final int WHAT_FAILED = 2;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_SUCCESS:
                    if (mDownLoaderListener != null) {
                        // A success message only counts as success when it carries a byte array;
                        // anything else goes to onLoadThumbFailed.
                        if (msg.obj instanceof byte[]) {
                            mDownLoaderListener.onLoadThumbSuccess((byte[]) msg.obj);
                        } else {
                            mDownLoaderListener.onLoadThumbFailed();
                        }
                    }
                    break;
                case WHAT_FAILED:
                    if (mDownLoaderListener != null) {
                        mDownLoaderListener.onLoadThumbFailed();
                    }
                    break;
            }
        }
    };

    /**
     * 获取url指定的图片
     *
     * @param url
     * @param listener
     */
    public void loadThumbImage(final String url, final Context context, DownLoaderListener listener) {
        if (listener == null) {
            sendFailed();
            return;
        }
        mDownLoaderListener = listener;
        Runnable loadWebImageRunnable = new Runnable() {
            @Override
            public void run() {
                byte[] data = null;
                try {
                    data = BitmapUtils.getHtmlByteArray(url, context);
                } catch (Exception e) {
                    Log.d("devuser", "Exception", e);
                }
                if (data == null) {
                    sendFailed();
                    return;
                }
                Message message = Message.obtain();
                message.what = WHAT_SUCCESS;
                message.obj = data;
                mHandler.sendMessage(message);
            }
        };
        new Thread(loadWebImageRunnable).start();
    }

    private void sendFailed() {
        Message message = Message.obtain();
        message.what = WHAT_FAILED;
        mHandler.sendMessage(message);
    }

    public interface DownLoaderListener {
        void onLoadThumbSuccess(byte[] result);

        void onLoadThumbFailed();
    }
}
