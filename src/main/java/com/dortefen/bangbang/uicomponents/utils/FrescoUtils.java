/*
 * Loads images through Fresco, either into a SimpleDraweeView through a controller, or into a
 * plain ImageView by fetching decoded bitmaps directly. The ImageView path subscribes on a shared
 * three-thread pool, passes each bitmap through bitmapClone, and posts every view change and
 * listener call to the main thread through one shared Handler, so those run in the order posted.
 * The two controller-based display methods and download first pass URLs through getWebpPicUrl.
 * Views can also have their height fitted to an image's aspect ratio once their width is known.
 * The image pipeline is taken from Fresco when the class loads, so Fresco must be initialised
 * before any member here is first used.
 */
package com.dortefen.bangbang.uicomponents.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dortefen.bangbang.uicomponents.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 对fresco的包装，提供在app运行期间Bitmap对象回收的保护作用
 */
public class FrescoUtils {

    private static final String tag = "FrescoUtils";

    /**
     * Tells displayImage(Config) how to size the view: NONE leaves the layout alone, and
     * STRETCH_HEIGHT sets the height from the image's aspect ratio.
     */
    public enum ScaleType {
        NONE,
        STRETCH_HEIGHT
    }

    // 用于加载webp图片
    public static final boolean supportWebp = true;
    public static final String WEBP_SUFFIX_STR = "&t=5";
    public static final String WEBP_SUFFIX_STR_FIRST = "?t=5";

    /**
     * Null or empty input becomes "". For http and https URLs the parameter is appended with "&"
     * if the URL already contains "?" and with "?" otherwise; other schemes pass through
     * unchanged. E.g. a URL ending "a.jpg" gains "?t=5", and one ending "a.jpg?w=1" gains "&t=5".
     */
    public static String getWebpPicUrl(String picUrl) {
        if (picUrl == null || picUrl.length() <= 0) {
            picUrl = "";
        } else if (URLUtil.isHttpUrl(picUrl) || URLUtil.isHttpsUrl(picUrl)) {
            if (supportWebp) {
                if (picUrl.contains("?")) {
                    picUrl += WEBP_SUFFIX_STR;
                } else {
                    picUrl += WEBP_SUFFIX_STR_FIRST;
                }
            }
        }

        return picUrl;
    }

    /**
     * 拉取网络图片,框架会缓存网络图片
     *
     * @param picUrl 图片地址
     * @param simpleDraweeView
     */
    public static void displayImage(String picUrl, final SimpleDraweeView simpleDraweeView) {
        displayImage(picUrl, simpleDraweeView, null);
    }

    /**
     * With no listener no controller listener is installed, so the view is not resized. With one,
     * a wrapper forwards each callback to the main thread and also stretches the view's height on
     * the final image.
     */
    public static void displayImage(String picUrl, final SimpleDraweeView simpleDraweeView,final ControllerListener controllerListener) {
        String url = getWebpPicUrl(picUrl);
        // The builder is given the view's current controller so Fresco can reuse it for the new
        // request.
        DraweeController imagePipelineDraweeController
                = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setControllerListener(controllerListener == null ? null : new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(
                            final String id,
                            final ImageInfo imageInfo,
                            final Animatable anim) {

                        if (controllerListener != null) {
                            FrescoUtils.exeOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    controllerListener.onFinalImageSet(id, imageInfo,anim);
                                }
                            });
                        }

                        // Without ImageInfo the view keeps its size; the listener still gets the
                        // callback posted above.
                        if (imageInfo == null) {
                            return;
                        }

                        resizeViewStretchHeight(simpleDraweeView, imageInfo.getWidth(), imageInfo.getHeight());
                    }

                    @Override
                    public void onIntermediateImageSet(final String id, final ImageInfo imageInfo) {
                        if (controllerListener != null) {
                            FrescoUtils.exeOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    controllerListener.onIntermediateImageSet(id,imageInfo);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(final String id, final Throwable throwable) {

                        if (controllerListener!=null) {
                            FrescoUtils.exeOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    controllerListener.onFailure(id,throwable);
                                }
                            });
                        }
                    }
                })
                .setOldController(simpleDraweeView.getController())
                .build();
        simpleDraweeView.setController(imagePipelineDraweeController);
    }

    /**
     * 显示图片, 根据image宽度自动伸展高度,适用于宽度固定的情况
     *
     * @param picUrl image url
     * @param simpleDraweeView SimpleDraweeView
     */
    public static void displayImageStretchHeight(String picUrl, final SimpleDraweeView simpleDraweeView) {
        displayImageStretchHeight(picUrl, simpleDraweeView, null);
    }

    /**
     * Unlike displayImage, the wrapper is installed even without a listener, so the height is
     * fitted to the final image's ratio in every case.
     */
    public static void displayImageStretchHeight(String picUrl, final SimpleDraweeView simpleDraweeView , final ControllerListener controllerListener) {
        String url = getWebpPicUrl(picUrl);
        DraweeController imagePipelineDraweeController
                = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(
                            final String id,
                            final ImageInfo imageInfo,
                            final Animatable anim) {

                        if (controllerListener != null) {
                            FrescoUtils.exeOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    controllerListener.onFinalImageSet(id, imageInfo,anim);
                                }
                            });
                        }

                        if (imageInfo == null) {
                            return;
                        }

                        resizeViewStretchHeight(simpleDraweeView, imageInfo.getWidth(), imageInfo.getHeight());
                    }

                    @Override
                    public void onIntermediateImageSet(final String id, final ImageInfo imageInfo) {
                        if (controllerListener != null) {
                            FrescoUtils.exeOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    controllerListener.onIntermediateImageSet(id,imageInfo);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(final String id, final Throwable throwable) {

                        if (controllerListener!=null) {
                            FrescoUtils.exeOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    controllerListener.onFailure(id,throwable);
                                }
                            });
                        }
                    }
                })
                .setOldController(simpleDraweeView.getController())
                .build();
        simpleDraweeView.setController(imagePipelineDraweeController);
    }

    /**
     * Shared by every pipeline fetch here: subscriber callbacks run on this three-thread pool, and
     * mainHandler carries their results back to the main thread.
     */
    private static final int THREAD_COUNT = 3;
    private static final ImagePipeline mImagePipeline = Fresco.getImagePipeline();
    private static final ExecutorService executorService = Executors.newFixedThreadPool(THREAD_COUNT);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Sets the placeholder directly on the view, so this has to be called on the main thread;
     * everything after the fetch runs in the subscriber on the pool.
     */
    public static void displayImage(final Config config) {
        config.view.setImageResource(config.placeholderImage);
        // loadPlaceholderImage only decides whether the started callback fires, and that callback
        // runs on the calling thread; the placeholder is set either way.
        if (config.loadingListener!=null && config.loadPlaceholderImage) {
            config.loadingListener.onLoadingStarted(config.uri,config.view);
        }

        // The Config URI is used as set, with no webp parameter, and progressive rendering is
        // requested.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(config.uri)
                .setProgressiveRenderingEnabled(true)
                .build();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = mImagePipeline.fetchDecodedImage(imageRequest, null);

        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {

                // A null or recycled bitmap is handled as a failure, which shows failureImage and
                // calls onLoadingFailed.
                if (bitmap == null || bitmap.isRecycled()){
                    onFailureImpl(null);
                    return;
                }

                // The stretch calculation and the view get the bitmapClone result rather than the
                // subscriber's bitmap.
                Bitmap cloneBitmap = bitmapClone(bitmap);

                if (config.scaleType == ScaleType.STRETCH_HEIGHT){
                    resizeViewStretchHeight(config.view,cloneBitmap);
                }

                // mainHandler runs posts in order, so the bitmap is set before onLoadingComplete
                // runs.
                setImageBitmap(config.view,cloneBitmap);

                if (config.loadingListener != null) {
                    exeOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            config.loadingListener.onLoadingComplete(config.uri,config.view);
                        }
                    });
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                // The failure image is posted before the listener call, so it is in place when
                // onLoadingFailed runs.
                setImageResource(config.view, config.failureImage);

                if (config.loadingListener != null) {
                    exeOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            config.loadingListener.onLoadingFailed(config.uri,config.view);
                        }
                    });
                }
            }

        },executorService);
    }

    /**
     * Plain load with the default placeholder and failure images and no resizing; the URL is
     * parsed as given.
     */
    public static void displayImage(final String picUrl, final ImageView view) {
        displayImage(new Config(view).setUri(picUrl));
    }

    /**
     * 显示图片, 根据image宽度自动伸展高度,适用于宽度固定的情况
     *
     * @param picUrl image url
     * @param view ImageView
     */
    public static void displayImageStretchHeight(final String picUrl, final ImageView view) {
        // Same load, with the view's height fitted to the bitmap's ratio once it is decoded.
        displayImage(new Config(view).setUri(picUrl).setScaleType(ScaleType.STRETCH_HEIGHT));
    }

    /**
     * Sets the view to the image size divided by scale, e.g. a 300x200 image with scale 2 becomes
     * 150x100 px; the change is queued with view.post.
     */
    public static void resizeView(final ImageView view, final int imgWidth, final int imgHeight, final float scale) {
        if (view == null){
            return;
        }

        view.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = (int) ((float) imgWidth / scale);
                layoutParams.height = (int) ((float) imgHeight / scale);
                view.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Resizes from the bitmap's own dimensions; a null bitmap or view does nothing.
     */
    public static void resizeViewByBitmap(ImageView imageView, Bitmap bitmap, float scale) {
        if (bitmap == null || imageView == null){
            return;
        }

        int height = bitmap.getHeight();
        int width = bitmap.getWidth();

        resizeView(imageView, width, height, scale);
    }

    public static void resizeViewByLocalFile(ImageView imageView, String localFilePath, float scale) {
        if (TextUtils.isEmpty(localFilePath) || imageView == null){
            return;
        }
        // inJustDecodeBounds makes decodeFile only fill opts with the dimensions, without
        // allocating pixels.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localFilePath, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        resizeView(imageView, width, height, scale);
    }

    public static void resizeViewStretchHeight(final ImageView view, Bitmap bitmap){
        if (view==null || bitmap==null){
            return;
        }
        int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // The height-to-width ratio is taken now, and the view's width is read only when the
        // posted task runs: a 400x300 bitmap gives 0.75, so a 1080-px-wide view gets height 810.
        final float scale = height * 1.0f / width;
        view.post(new Runnable() {
            @Override
            public void run() {
                int viewWidth = view.getWidth();
                int viewHeight = view.getHeight();
                ViewGroup.LayoutParams lp = view.getLayoutParams();

                lp.height = (int) (scale * viewWidth);

                // Layout params are reapplied only when the height changes, which avoids a layout
                // request when it already fits.
                if (viewHeight != lp.height) {
                    view.setLayoutParams(lp);
                }
            }
        });


    }

    /**
     * Same as the Bitmap overload, but from known dimensions such as those ImageInfo reports in
     * the drawee callbacks.
     */
    public static void resizeViewStretchHeight(final ImageView view, int imgWidth, int imgHeight){
        if (view == null){
            return;
        }

        int width = imgWidth;
        int height = imgHeight;
        final float scale = height * 1.0f / width;

        view.post(new Runnable() {
            @Override
            public void run() {
                int viewWidth = view.getWidth();
                int viewHeight = view.getHeight();

                ViewGroup.LayoutParams lp = view.getLayoutParams();

                lp.height = (int) (scale * viewWidth);

                if (viewHeight != lp.height) {
                    view.setLayoutParams(lp);
                }
            }
        });
    }

    /**
     * Fetches a decoded bitmap for the webp-suffixed URL and reports on the main thread; both
     * callbacks receive the caller's original picUrl, not the suffixed one.
     */
    public static void download(final String picUrl, final DownloadListener listener) {
        String url = getWebpPicUrl(picUrl);
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .build();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = mImagePipeline.fetchDecodedImage(imageRequest, null);

        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(final Bitmap bitmap) {
                if (bitmap == null || bitmap.isRecycled()) {
                    onFailureImpl(null);
                    return;
                }

                // Without a listener the result is dropped and bitmapClone is not called.
                if (listener != null) {
                    final Bitmap cloneBitmap = bitmapClone(bitmap);
                    exeOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(picUrl,cloneBitmap);
                        }
                    });
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                if (listener != null) {
                    exeOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(picUrl);
                        }
                    });
                }
            }
        },executorService);
    }

    /**
     * Both callbacks are delivered on the main thread through mainHandler.
     */
    public interface DownloadListener {
        void onSuccess(String picUrl, Bitmap bitmap);
        void onFail(String picUrl);
    }


    /**
     * Returns null for a null or recycled source, otherwise the result of Bitmap.createBitmap on
     * it.
     */
    public static Bitmap bitmapClone(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        return Bitmap.createBitmap(bitmap);
    }

    /**
     * These helpers always post, even when called on the main thread, so the change happens on a
     * later pass of the main queue rather than at once.
     */
    private static void setImageBitmap(final ImageView iv, final Bitmap bitmap){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                iv.setImageBitmap(bitmap);
            }
        });
    }

    private static void setImageResource(final ImageView iv, final int rid){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                iv.setImageResource(rid);
            }
        });
    }

    private static void exeOnMainThread(Runnable runnable){
        mainHandler.post(runnable);
    }


    /**
     * onLoadingStarted runs on the thread that called displayImage; the other two arrive on the
     * main thread.
     */
    public interface LoadingListener {
        void onLoadingStarted(Uri uri, View view);
        void onLoadingFailed(Uri uri, View view);
        void onLoadingComplete(Uri uri, View view);
    }

    /**
     * Settings for displayImage(Config); each setter returns this so calls can be chained. uri
     * starts null and goes straight to the request builder, so setUri is needed before loading;
     * both images default to default_picture.
     */
    public static class Config {
        private ImageView view;
        private Uri uri;
        private int failureImage = R.drawable.default_picture;
        private int placeholderImage = R.drawable.default_picture;
        private boolean loadPlaceholderImage = false;
        private LoadingListener loadingListener;
        private ScaleType scaleType = ScaleType.NONE;

        public Config(final ImageView view){
            this.view = view;
        }

        /**
         * The string is parsed as given, and no webp parameter is added.
         */
        public Config setUri(String uri) {
            this.uri = Uri.parse(uri);
            return this;
        }

        public Config setFailureImage(int failureImage) {
            this.failureImage = failureImage;
            return this;
        }

        public Config setPlaceholderImage(int placeholderImage) {
            this.placeholderImage = placeholderImage;
            return this;
        }

        public Config setLoadingListener(LoadingListener loadingListener) {
            this.loadingListener = loadingListener;
            return this;
        }

        public Config setLoadPlaceholderImage(boolean loadPlaceholderImage) {
            this.loadPlaceholderImage = loadPlaceholderImage;
            return this;
        }

        public Config setScaleType(ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }
    }


    /**
     * 按指定宽高缩放加载图片，宽高无效时直接加载
     * */
    public static void loadImageWithResize(SimpleDraweeView simpleDraweeView, String url, final int width, final int height) {

        if (simpleDraweeView == null){
            return;
        }

        // A null url becomes an empty Uri instead of being parsed; this path adds no webp
        // parameter.
        Uri uri = Uri.parse(url!=null?url:"");

        // A ResizeOptions request, which asks Fresco to decode the image scaled toward width by
        // height, is built only when both sizes are positive; otherwise the view loads the URI
        // through setImageURI without resize options.
        if (width>0 && height>0) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();

            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(simpleDraweeView.getController())
                    .setImageRequest(request);

            simpleDraweeView.setController(controller.build());
        }else {
            simpleDraweeView.setImageURI(uri);
        }
    }



}
