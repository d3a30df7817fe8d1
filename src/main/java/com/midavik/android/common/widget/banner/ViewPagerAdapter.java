/*
 * Feeds a fixed set of banner ImageViews to a ViewPager and cycles them across a very large page
 * range, so the banner appears to scroll without end. Each page position maps onto the view list
 * by modulo. Each requested view is detached from its old parent and attached to the pager. A
 * click reports the picture index back through the listener. A separate method swaps the pager's
 * internal scroller through reflection to change the scroll duration.
 */
package com.midavik.android.common.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.midavik.android.b.recommend.FixedSpeedScroller;
import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.m.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 维护肯动图片列表的pageradapter类
 */
public class ViewPagerAdapter extends PagerAdapter {

    /**
     * Receives the index of the clicked picture, in the range 0 to msize - 1.
     */
    public BannerViewPager.ViewPagerItemListener mViewPagerItemListener;
    /**
     * Holds the number of views the caller supplied. It is set before doSizeIs2 adds copies, so it
     * still counts only the original pictures.
     */
    int msize = 1;
    List<ImageView> mImageViewsArray = new ArrayList<ImageView>();
    ArrayList<String> mpictureUrls;
    Context mcontext;
    ViewPager mviewPager;

    ViewPagerAdapter(ImageView[] imageviews, ArrayList<String> pictureUrls, Context context, ViewPager viewPager, BannerViewPager.ViewPagerItemListener viewPagerItemListener) {

        for (int i = 0; i < imageviews.length; i++) {
            mImageViewsArray.add(imageviews[i]);
        }
        mpictureUrls = pictureUrls;
        mcontext = context;
        mviewPager = viewPager;
        msize = mImageViewsArray.size();

        // With four views, positions n-1 and n+1 differ by 2 and resolve to different views under
        // modulo 4. With only two views, both neighbours would map to the same view.
        if (msize == 2) {
            doSizeIs2();
        }

        this.mViewPagerItemListener = viewPagerItemListener;
    }

    /**
     * Appends fresh views for the first two URLs, so the list becomes picture 0, 1, 0, 1. This
     * needs mpictureUrls to hold at least two entries.
     */
    public void doSizeIs2() {
        ImageView image1 = new ImageView(mcontext);
        image1.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageView image2 = new ImageView(mcontext);
        image2.setScaleType(ImageView.ScaleType.FIT_XY);

        ImageLoader.getInstance().displayImage(mpictureUrls.get(0), image1,
                BitmapUtil.buildDisplayImageOptions(R.drawable.find_banner_failed, R.drawable.find_banner_failed, R.drawable.find_banner_failed));
        ImageLoader.getInstance().displayImage(mpictureUrls.get(1), image2,
                BitmapUtil.buildDisplayImageOptions(R.drawable.find_banner_failed, R.drawable.find_banner_failed, R.drawable.find_banner_failed));

        mImageViewsArray.add(image1);
        mImageViewsArray.add(image2);
    }

    @Override
    public int getCount() {
        // A single picture gives one page and no scrolling. Otherwise Integer.MAX_VALUE pages let
        // the modulo mapping cycle.
        return msize == 1 ? msize : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Nothing is removed here. Views stay attached until instantiateItem moves them to their next
     * position.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int requestedPosition) {
        int position = requestedPosition;
        if (position < 0)
            position += msize;
        // A view that already has a parent cannot be added again; Android throws
        // IllegalStateException. The view is therefore detached first.
        if (mImageViewsArray.get(position % mImageViewsArray.size()).getParent() != null) {
            ((ViewPager) mImageViewsArray.get(position % mImageViewsArray.size()).getParent()).removeView(mImageViewsArray.get(position % mImageViewsArray.size()));

        }

        ((ViewPager) container).addView(mImageViewsArray.get(position % mImageViewsArray.size()));

        // Clicks report mposition % msize. With two pictures, position 5 shows view 5 % 4 = 1 and
        // reports picture 5 % 2 = 1.
        final int mposition = position;
        mImageViewsArray.get(position % mImageViewsArray.size()).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSEventTraceEngine.onClickEventEnter(view, this);
                WmdaAgent.onViewClick(view);
                //点击整个banner事件
                mViewPagerItemListener.onViewPagerItemClick(mposition % msize);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return mImageViewsArray.get(position % mImageViewsArray.size());
    }

    /**
     * 利用反射机制设置滚动速度
     *
     * @param speed 滚动速度
     */
    public void setmScrollSpeed(int speed) {
        // Installs a FixedSpeedScroller in ViewPager's private mScroller field with the given
        // duration. Any reflection failure is swallowed, and the pager keeps its default scroller.
        try {
            Class<?> viewpager = ViewPager.class;
            // 取得类声明的成员变量mScroller
            Field scroller = viewpager.getDeclaredField("mScroller");
            // 参数值为true，禁止访问控制检查
            scroller.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(
                    mcontext, new AccelerateInterpolator());
            // 设置mScroller
            scroller.set(mviewPager, mScroller);
            mScroller.setmDuration(speed);
        } catch (Exception e) {

        }
    }
}
