/*
 * Pages a list of image entries in a view pager, loading each into a zoomable view through the
 * image pipeline, and offers a long-press dialog that saves the picture to storage.
 * instantiateItem inflates a page, rewrites its URL and passes it to setImageURI. That method's
 * controller listener switches between the zoomable view and a placeholder, and marks the entry
 * downloadable once the final image is set. The save dialog reads that flag, repeats the URL
 * rewrite, checks storage permission and runs an Rx save on the io scheduler, reporting the result
 * on the main thread through one reused toast. Owners call stop to cancel the toast and destory to
 * drop a pending save.
 */
package com.midavik.android.m.common.view.bigimage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.midavik.android.m.R;
import com.midavik.android.m.common.view.bigimage.utils.DetailImageDownloadUtil;
import com.midavik.android.m.common.view.bigimage.utils.WubaResizeOptionsUtil;
import com.midavik.android.m.common.view.zoomable.ZoomableDraweeView;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dortefen.bangbang.uicomponents.dialog.CustomDialog;
import com.dortefen.client_core.utils.NetworkDetection;
import com.dortefen.client_core.utils.xmpermission.Permission;
import com.dortefen.client_core.utils.xmpermission.XMPermissions;
import com.dortefen.hrg.utils.UriUtil;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BigImageAdapter extends PagerAdapter {

    /**
     * Cast to Activity when the save dialog is built, so the long-press dialog needs an Activity
     * here.
     */
    private Context mContext;

    /**
     * One toast shared by every message, so a new message replaces the current one instead of
     * queuing behind it; stop cancels and clears it.
     */
    private Toast mToast;

    private LayoutInflater mInflater;

    /**
     * Shared state between pages and the dialog: a page's load success sets the entry's
     * canDownload flag, and the save button reads it, both indexed by ViewHolder.position.
     */
    List<DownLoadImageBean> mImageList;

    public TextView slideText;

    public ImageView arrowImage;

    /**
     * Paging is locked while the save dialog is open and unlocked when it is dismissed.
     */
    NoScrollViewPager mViewPager;

    /**
     * Read once in the constructor, so a later network change does not alter the URL rewrite or
     * the resize type for this adapter.
     */
    private boolean mIsWifi;

    /**
     * Holds at most one save; a new save unsubscribes the running one, and destory cancels it.
     */
    private Subscription mSubscription;

    private CustomDialog mDialog;

    /**
     * Type codes handed to WubaResizeOptionsUtil; this adapter uses only MIDDLE_TYPE and BIG_TYPE,
     * chosen by mIsWifi.
     */
    public static final class ResizeOptionsType {
        public static final int SMALL_TYPE = 1;
        public static final int MIDDLE_TYPE = 2;
        public static final int BIG_TYPE = 3;
    }

    public static class ViewHolder {
        public ZoomableDraweeView showImage;
        public ImageView stateImage;

        /**
         * Lets the load and dialog callbacks find this page's entry in mImageList.
         */
        public int position;
    }

    public BigImageAdapter(Context context, List<DownLoadImageBean> imageBeans, NoScrollViewPager viewPager) {
        mContext = context;
        mImageList = imageBeans;
        mViewPager = viewPager;
        mInflater = LayoutInflater.from(context);
        mIsWifi = NetworkDetection.getIsWifiConnected(context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Not attached here because addView below attaches it with match-parent size.
        View inflate = mInflater.inflate(R.layout.big_image_item, container, false);
        final ViewHolder viewHolder = new ViewHolder();
        viewHolder.showImage = inflate.findViewById(R.id.show_image);
        viewHolder.stateImage = inflate.findViewById(R.id.state_image);
        inflate.setTag(viewHolder);
        viewHolder.showImage.setTapListener(createTapListener(viewHolder));
        viewHolder.stateImage.setOnLongClickListener(createOnLongClickListener(viewHolder));
        viewHolder.position = position;
        String url = mImageList.get(position).getImageUrl();
        // Wi-Fi swaps the small variant for the big one, then both ASCII and full-width commas are
        // stripped; for example, on Wi-Fi a path "/small/a,b.jpg" becomes "/big/ab.jpg", and off
        // Wi-Fi only the commas go.
        if(!TextUtils.isEmpty(url) && mIsWifi) {
            url = url.replace("/small/", "/big/");
        }
        if(!TextUtils.isEmpty(url)) {
            url = url.replace(",", "").replace("，", "");
        }

        // A null or empty URL shows the placeholder and sends no request, so the entry's
        // canDownload flag keeps its current value.
        if(TextUtils.isEmpty(url)) {
            viewHolder.stateImage.setVisibility(View.VISIBLE);
            viewHolder.stateImage.setImageResource(R.drawable.placeholder_logo);
            viewHolder.stateImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            viewHolder.showImage.setVisibility(View.GONE);
        }else {
            setImageURI(viewHolder, Uri.parse(url));
        }

        // The returned view is also the page key that isViewFromObject compares by identity.
        container.addView(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        inflate.requestLayout();
        return inflate;
    }

    private void setImageURI( final ViewHolder viewHolder, Uri imageUri) {
        if (imageUri == null) {
            viewHolder.stateImage.setVisibility(View.VISIBLE);
            viewHolder.stateImage.setImageResource(R.drawable.placeholder_logo);
            viewHolder.stateImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            viewHolder.showImage.setVisibility(View.GONE);
            return;
        }
        // Wi-Fi requests the BIG resize, otherwise MIDDLE.
        ResizeOptions resizeOptions = WubaResizeOptionsUtil.getNewResizeOptionsByType(mIsWifi?ResizeOptionsType.BIG_TYPE:ResizeOptionsType.MIDDLE_TYPE);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(imageUri)
                .setResizeOptions(resizeOptions)
                .build();
        BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                viewHolder.stateImage.setVisibility(View.GONE);
                viewHolder.showImage.setVisibility(View.VISIBLE);
                // Saving is enabled by a successful final image; onFailure leaves the flag
                // unchanged.
                mImageList.get(viewHolder.position).setCanDownload(true);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                // The failure path shows the same placeholder as an empty URL.
                viewHolder.stateImage.setVisibility(View.VISIBLE);
                viewHolder.stateImage.setImageResource(R.drawable.placeholder_logo);
                viewHolder.stateImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                viewHolder.showImage.setVisibility(View.GONE);
            }
        };
        // Reusing the old controller keeps one controller per view, and retaining the image on
        // failure keeps the last shown image. The cast is needed because the chained setters
        // return the base builder type.
        AbstractDraweeController controller = ((PipelineDraweeControllerBuilder) viewHolder.showImage.getControllerBuilder()
                .setOldController(viewHolder.showImage.getController())
                .setRetainImageOnFailure(true))
                .setImageRequest(imageRequest)
                .setControllerListener(controllerListener)
                .build();
        // Shown in the zoomable view while the request is loading.
        viewHolder.showImage.getHierarchy().setPlaceholderImage(R.drawable.placeholder_logo, ScalingUtils.ScaleType.FIT_CENTER);
        viewHolder.showImage.setController(controller);
    }


    /**
     * A long press on the loaded image opens the save dialog; single taps return false and are not
     * consumed.
     */
    private GestureDetector.SimpleOnGestureListener createTapListener(final ViewHolder viewHolder) {
        return new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(final MotionEvent e) {
                super.onLongPress(e);
                if(viewHolder.showImage != null) {
                    showDailog(viewHolder);
                }

            }

            @Override
            public boolean onSingleTapConfirmed(final MotionEvent e) {
                return false;
            }
        };
    }

    /**
     * Covers long presses on the placeholder shown for empty or failed pages; the dialog still
     * opens and its confirm button shows the error toast, because the entry's canDownload flag was
     * never set.
     */
    private View.OnLongClickListener createOnLongClickListener(final ViewHolder viewHolder) {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDailog(viewHolder);
                return false;
            }
        };
    }

    /**
     * 居中显示 toast
     */
    private void showToast(String msg) {
        // A reused toast gets its duration and centre gravity set again along with the text.
        if (mToast != null) {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            // Built on the application context so the shared toast does not hold an activity.
            mToast = Toast.makeText(ServiceProvider.getApplication(), msg, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        }
        mToast.show();
    }

    /**
     * Confirming checks the download flag, then storage permission, then starts the save;
     * cancelling only closes the dialog.
     */
    private void showDailog(final ViewHolder viewholder) {
        // Stops paging so the dialog belongs to this page; the dismiss listener set below turns it
        // back on.
        mViewPager.setScrollble(false);
        CustomDialog.Builder builder = new CustomDialog.Builder((Activity) mContext);
        builder.setMessage(R.string.image_dialog_content);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Pages whose final image never loaded cannot be saved.
                if (!mImageList.get(viewholder.position).isCanDownload()) {
                    showToast(mContext.getResources().getString(R.string.image_toast_error_str));
                    return;
                }
                String url = mImageList.get(viewholder.position).getImageUrl();
                // Applies the same Wi-Fi rewrite and comma stripping as the displayed page, so the
                // bigger variant is saved on Wi-Fi.
                if(!TextUtils.isEmpty(url) && mIsWifi) {
                    url = url.replace("/small/", "/big/");
                }
                if(!TextUtils.isEmpty(url)) {
                    url = url.replace(",", "").replace("，", "");
                }

                // Only checks the permission; without it the user sees a toast and nothing is
                // saved.
                if (!XMPermissions.isHasPermission(mContext, Permission.Group.STORAGE)) {
                    showToast(mContext.getResources().getString(R.string.image_toast_permission_str));
                } else {
                    if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                        mSubscription.unsubscribe();
                    }
                    // The save work runs on the io scheduler, and results are delivered on the
                    // main thread so toasts can be shown.
                    mSubscription = DetailImageDownloadUtil.rxSaveImage(mContext, UriUtil.parseUriOrNull(url))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<String>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Skips the toast once the activity is finishing.
                                    if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                                        showToast(mContext.getResources().getString(R.string.image_toast_error_str));
                                    }
                                }

                                @Override
                                public void onNext(String picPath) {
                                    if (mContext != null
                                            && mContext instanceof Activity) {
                                        if (((Activity) mContext).isFinishing()) {
                                            return;
                                        }
                                        // An empty path from the saver counts as a failure.
                                        if (TextUtils.isEmpty(picPath)) {
                                            showToast(mContext.getResources().getString(R.string.image_toast_error_str));
                                        } else {
                                            showToast(mContext.getResources().getString(R.string.image_toast_success_str));
                                        }
                                    }
                                }
                            });
                }
            }
        });
        mDialog = builder.create();
        // Runs on every dismissal, including the dismiss calls in both buttons, so paging always
        // comes back.
        mDialog.setOnDismissListener(dialog -> mViewPager.setScrollble(true));
        // Only the buttons close the dialog by touch, keeping paging locked until one is pressed.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mImageList == null ? 0 : mImageList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, final int position, Object object) {
        // Removes the page view that instantiateItem returned as the page key.
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    public void start() {}

    /**
     * Cancels any visible toast; the next showToast builds a new one.
     */
    public void stop() {
        if(null != mToast) {
            mToast.cancel();
            mToast = null;
        }
    }

    /**
     * Cancels a running save so its callbacks do not toast after teardown; the dialog itself is
     * left as is.
     */
    public void destory() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
