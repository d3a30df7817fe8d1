package com.midavik.android.common.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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

    private static final long INTERVAL = 3000;

    private final Context context;
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayList<String> pictureUrls = new ArrayList<>();
    private ViewPagerItemListener listener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (pictureUrls.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, INTERVAL);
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

    public void setOnItemClickListener(ViewPagerItemListener listener) {
        this.listener = listener;
        update();
    }

    private void update() {
        handler.removeCallbacks(next);
        ImageView[] images = new ImageView[pictureUrls.size()];
        for (int i = 0; i < images.length; i++) {
            images[i] = new ImageView(context);
            images[i].setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(pictureUrls.get(i), images[i],
                    BitmapUtil.buildDisplayImageOptions(R.drawable.find_banner_failed, R.drawable.find_banner_failed, R.drawable.find_banner_failed));
        }
        viewPager.setAdapter(new ViewPagerAdapter(images, pictureUrls, context, viewPager, new ViewPagerItemListener() {
            @Override
            public void onViewPagerItemClick(int position) {
                if (listener != null) {
                    listener.onViewPagerItemClick(position);
                }
            }
        }));
        if (images.length > 1) {
            viewPager.setCurrentItem(images.length * 100, false);
            handler.postDelayed(next, INTERVAL);
        }
    }
}
