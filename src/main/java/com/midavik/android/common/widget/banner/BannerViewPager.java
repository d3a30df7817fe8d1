/*
 * Drives a ViewPager banner of remote images. Setting the URLs or the click listener rebuilds one
 * ImageView per URL, creates a new ViewPagerAdapter and installs it. With more than one image, the
 * pager then jumps far from page 0 and starts the next runnable, which turns one page and reposts
 * itself every INTERVAL milliseconds on the main-thread handler. Sending message 2 to
 * mimageHandler removes the pending step, which stops the cycle until the next rebuild.
 */
package com.midavik.android.common.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.m.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 轮播图：多张时循环，每3秒翻一页；点击回调 ViewPagerItemListener（真实位置）
 */
public class BannerViewPager {

    public interface ViewPagerItemListener {
        void onViewPagerItemClick(int position);
    }

    /**
     * Milliseconds between automatic page turns.
     */
    private static final long INTERVAL = 3000;

    private final Context context;
    private final ViewPager viewPager;
    /** 轮播控制：消息2时停止翻页（如列表刷新时） */
    public final Handler mimageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                removeCallbacks(next);
            }
        }
    };
    public ViewPagerAdapter madapter;
    private ArrayList<String> pictureUrls = new ArrayList<>();
    private ViewPagerItemListener listener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // The size is checked on every run, so once there is only one picture the runnable
            // stops reposting itself.
            if (pictureUrls.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                mimageHandler.postDelayed(this, INTERVAL);
            }
        }
    };

    public BannerViewPager(Context context) {
        this.context = context;
        viewPager = new ViewPager(context);
    }

    public View getContentView() {
        return viewPager;
    }

    public void setPictureUrls(ArrayList<String> urls) {
        pictureUrls = urls;
        update();
    }

    /** 翻页动画时长（毫秒） */
    public void setmScrollSpeed(int speed) {
        // madapter exists only after setPictureUrls or setOnItemClickListener has run update, so
        // call this afterwards.
        madapter.setmScrollSpeed(speed);
    }

    public void setOnItemClickListener(ViewPagerItemListener listener) {
        this.listener = listener;
        update();
    }

    private void update() {
        // Pending steps are removed before the rebuild, so repeated updates never leave two timers
        // turning pages.
        mimageHandler.removeCallbacks(next);
        ImageView[] images = new ImageView[pictureUrls.size()];
        for (int i = 0; i < images.length; i++) {
            images[i] = new ImageView(context);
            images[i].setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(pictureUrls.get(i), images[i],
                    BitmapUtil.buildDisplayImageOptions(R.drawable.find_banner_failed, R.drawable.find_banner_failed, R.drawable.find_banner_failed));
        }
        // The wrapper forwards each click to whichever listener is set at click time and ignores
        // clicks while none is set.
        madapter = new ViewPagerAdapter(images, pictureUrls, context, viewPager, new ViewPagerItemListener() {
            @Override
            public void onViewPagerItemClick(int position) {
                if (listener != null) {
                    listener.onViewPagerItemClick(position);
                }
            }
        });
        viewPager.setAdapter(madapter);
        if (images.length > 1) {
            // Starting at images.length * 100 (for example 500 for 5 images) lands on a multiple
            // of the image count, far from position 0.
            viewPager.setCurrentItem(images.length * 100, false);
            mimageHandler.postDelayed(next, INTERVAL);
        }
    }
}
