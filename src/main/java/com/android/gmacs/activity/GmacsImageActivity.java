/*
 * Turns the intent's URLs into ImageInfo entries and pages through them with a ViewPager. Its
 * adapter creates a PhotoView per page and loads the bitmap through the shared image loader. Tap,
 * long-press and page-change listeners call back into the activity. Saving reloads the URL at
 * mCurrentIndex and writes it as a JPEG, and back fades the pager out over 200 ms before
 * ExitAnimatorListener takes over.
 */
package com.android.gmacs.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.gmacs.R;
import com.android.gmacs.view.photoview.PhotoView;
import com.common.gmacs.downloader.RequestManager;
import com.common.gmacs.utils.FileUtil;
import com.common.gmacs.utils.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览：左右翻看，点按关闭，长按保存到相册目录。图片由 "imageUrls"（或单张 "url"）与 "index" 给出。
 */
public class GmacsImageActivity extends Activity {
    /**
     * Filled once in onCreate and only read afterwards; its size is the adapter's page count.
     */
    final List<ImageInfo> mImageInfoList = new ArrayList<>();
    ViewPager mImageViewPager;
    View mLayout;
    View mTitleBar;
    int mCurrentIndex;
    /**
     * mEnterIndex keeps the page the screen opened on; mCurrentIndex starts equal to it and
     * chooses the image that gets saved.
     */
    int mEnterIndex;
    /**
     * Cleared by animateEnter, so the enter animation plays once.
     */
    boolean firstShown = true;
    int bitmapVisibleWidth;
    int bitmapVisibleHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gmacs_activity_image);
        String[] urls = getIntent().getStringArrayExtra("imageUrls");
        if (urls == null) {
            // A single "url" extra becomes a one-item list; if that extra is also absent, the list
            // holds one null URL.
            urls = new String[]{getIntent().getStringExtra("url")};
        }
        for (String url : urls) {
            ImageInfo info = new ImageInfo();
            info.mUrl = url;
            mImageInfoList.add(info);
        }
        // Defaults to 0 when absent; the index must fall within the URL list.
        mEnterIndex = mCurrentIndex = getIntent().getIntExtra("index", 0);
        mLayout = findViewById(R.id.gmacs_image_layout);
        mTitleBar = findViewById(R.id.gmacs_image_title_bar);
        mImageViewPager = findViewById(R.id.gmacs_image_pager);
        ImageViewPagerAdapter adapter = new ImageViewPagerAdapter(this);
        mImageViewPager.setAdapter(adapter);
        mImageViewPager.addOnPageChangeListener(new ImagePageChangeListener(this));
        // Set after the adapter so the pager opens directly on the entry page.
        mImageViewPager.setCurrentItem(mCurrentIndex);
        findViewById(R.id.gmacs_image_close).setOnClickListener(new PagerCloseClickListener(adapter));
    }

    /**
     * 首张图从列表里的位置放大进入。
     */
    void animateEnter(Bitmap bitmap, PhotoView photoView) {
        firstShown = false;
        // Posted to the view's message queue so it runs after the current layout pass has given
        // the PhotoView a size.
        photoView.post(new EnterAnimationRunnable(this, photoView, bitmap, getIntent()));
    }

    @Override
    public void onBackPressed() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mImageViewPager, "alpha", 1, 0);
        AnimatorSet set = new AnimatorSet();
        set.play(alpha);
        set.setDuration(200).addListener(new ExitAnimatorListener(this));
        // A hardware layer is used while the alpha animation runs, so the fade redraws a cached
        // layer.
        mImageViewPager.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        set.start();
    }

    /**
     * 取当前这张图，存到本地。
     */
    void saveImageToLocal() {
        String url = mImageInfoList.get(mCurrentIndex).mUrl;
        // SaveImageListener receives the bitmap together with the URL that the file name is
        // derived from.
        RequestManager.getInstance().getImageLoader().get(url, new SaveImageListener(this, url), 0, 0,
                ImageView.ScaleType.CENTER_INSIDE, 0, 0);
    }

    /**
     * 存为 JPEG；文件名取自图片地址。
     */
    boolean saveImageToSdCard(Bitmap bitmap, String url) {
        // The name is the MD5 of the URL, so the same URL always maps to the same file and saving
        // it again overwrites that file.
        File file = FileUtil.getSaveFile("image/" + StringUtil.md5(url) + ".jpg");
        // Creates the image folder if needed; the result is not checked, and the write below fails
        // if the folder is missing.
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                // Quality 90 of 100; the stream is closed in finally whether compress returns or
                // throws.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            // Any failure opening or writing the file is reported to the caller as false.
            return false;
        }
    }

    static class ImageInfo {
        String mUrl;
    }

    static class ViewHolder {
        final PhotoView photoView;

        ViewHolder(PhotoView photoView) {
            this.photoView = photoView;
        }
    }

    static class ImageViewPagerAdapter extends PagerAdapter {
        final GmacsImageActivity activity;

        ImageViewPagerAdapter(GmacsImageActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.mImageInfoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its PhotoView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new PhotoView is built each time the pager asks for a page, including a page it
            // destroyed earlier.
            PhotoView photoView = new PhotoView(activity);
            photoView.setOnPhotoTapListener(new PhotoTapListener(activity));
            photoView.setOnViewTapListener(new ViewTapListener(activity));
            photoView.setOnLongClickListener(new ImageLongClickListener(activity));
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ViewHolder holder = new ViewHolder(photoView);
            String url = activity.mImageInfoList.get(position).mUrl;
            // The container's size at this moment goes to PagerImageListener along with the holder
            // and position for when the bitmap arrives.
            RequestManager.getInstance().getImageLoader().get(url,
                    new PagerImageListener(this, url, position, holder, container.getWidth(), container.getHeight()),
                    0, 0, ImageView.ScaleType.FIT_CENTER, 0, 0);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The pager calls this for pages outside the range it keeps, and the view is removed
            // from the container.
            container.removeView((View) object);
        }
    }
}
