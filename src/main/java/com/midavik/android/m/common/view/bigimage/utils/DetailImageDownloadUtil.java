/*
 * Saves an image that Fresco can load into public Pictures storage and returns the saved path
 * through a listener or an Rx Observable. Both save methods first look for the image in Fresco's
 * main or small-image disk cache. On a hit, they copy the cached file through a temporary file
 * into a new timestamped destination. On a miss, saveImage fetches a decoded Bitmap and re-encodes
 * it as JPEG, while saveMultiDataSource fetches the encoded bytes and writes them unchanged. Each
 * successful write is followed by a media scan request and a scan broadcast, and most failures
 * reach the listener as an empty string rather than an exception.
 */
package com.midavik.android.m.common.view.bigimage.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;

/**
 * 大图画廊,获取缓存图片并保存到相册的工具类
 */
public class DetailImageDownloadUtil {

    /**
     * Builds the destination inside a fixed subfolder of the public Pictures directory, creating
     * that folder if missing; the file itself is not created here, so callers decide whether to
     * create or overwrite it.
     */
    public static File generateFile() {
        // The SSS millisecond field keeps names distinct for saves at least one millisecond apart,
        // e.g. yyyy-MM-dd_HH.mm.ss.SSS.jpg; two calls in the same millisecond yield the same name.
        String fileName = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss.SSS").format(new Date(System.currentTimeMillis())) + ".jpg";
        File sdFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "wuba");
        if (!sdFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            sdFile.mkdirs();
        }
        return new File(sdFile, fileName);
    }

    /**
     * Returns DCIM plus its camera subfolder when one exists in any letter case, e.g. a DCIM
     * holding "Camera" gives ".../DCIM/Camera"; otherwise DCIM itself.
     */
    public static String getSystemAlbumDir() {
        final String sDCIMPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        File sDCIMFile = new File(sDCIMPath);
        String[] dirs = sDCIMFile.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                //统一处理大小写
                return "camera".equalsIgnoreCase(filename);
            }
        });
        // list returns null when DCIM is missing or unreadable, which falls back to the bare DCIM
        // path.
        if (dirs != null && dirs.length > 0) {
            // If several entries match, the first one listed is used, and list order is not
            // guaranteed.
            return sDCIMPath + "/" + dirs[0];
        }
        return sDCIMPath;
    }

    /**
     * 将缓存映射成File:使用特殊cacheKey机制
     *
     * @param uri 图片地址,由CdnAwareCacheKeyFactory生成fresco磁盘缓存的cacheKey
     * @return 从磁盘拿到的缓存映射File
     */
    private static File getFrescoDiskCache(Uri uri) {
        if (uri == null) {
            return null;
        }
        BinaryResource binaryResource = null;
        // The disk lookup only hits when this key equals the key the image was stored under, which
        // is why it is built from the encoded-key factory rather than from the raw URI.
        CacheKey cacheKey = CdnAwareCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(uri), null);

        // Check the disk cache
        if (Fresco.getImagePipelineFactory().getMainFileCache().hasKey(cacheKey)) {
            // The main cache is checked first and the small-image cache only as a fallback; a miss
            // in both returns null, which sends callers down the pipeline-fetch branch.
            binaryResource = Fresco.getImagePipelineFactory()
                    .getMainFileCache()
                    .getResource(cacheKey);
        } else if (Fresco.getImagePipelineFactory().getSmallImageFileCache().hasKey(cacheKey)) {
            binaryResource = Fresco.getImagePipelineFactory()
                    .getSmallImageFileCache()
                    .getResource(cacheKey);
        }
        // The returned File is the cache's own entry, so callers copy it and must not move or
        // delete it.
        return binaryResource != null ? ((FileBinaryResource) binaryResource).getFile() : null;
    }


    /**
     * Returns the text between the last slash and the last dot, e.g. "/a/b/photo.jpg" gives
     * "photo"; it returns null when either character is absent.
     */
    public static String getFileName(String pathandname) {
        int start = pathandname.lastIndexOf("/");
        int end = pathandname.lastIndexOf(".");
        if (start != -1 && end != -1) {
            return pathandname.substring(start + 1, end);
        } else {
            return null;
        }
    }

    /**
     * 拷贝文件 ：使用临时文件拷贝+替换
     */
    public static String copyFile(Context context, File source, File dest) throws IOException {
        // Copying into a "temp_"-prefixed sibling means dest is replaced only after the whole copy
        // finishes; an IOException propagates before the delete below, leaving any existing dest
        // untouched.
        File tempFile = new File(dest.getParent(), "temp_" + dest.getName());
        if (!tempFile.exists()) {
            tempFile.createNewFile();
        }
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(source));
            outputStream = new BufferedOutputStream(new FileOutputStream(tempFile));
            // Copies in 8 KB chunks, so memory use stays flat whatever the image size.
            byte[] buffer = new byte[8192];
            int lenght;
            while ((lenght = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, lenght);
            }
            outputStream.flush();
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }
        // Removing dest first lets renameTo succeed on file systems where a rename cannot
        // overwrite an existing file.
        if (dest.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dest.delete();
        }
        //noinspection ResultOfMethodCallIgnored
        tempFile.renameTo(dest);
        // Both the MediaScanner request and the scan broadcast are sent so the new file shows up
        // in gallery apps.
        scanAlbum(dest);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest)));
        return dest.getAbsolutePath();
    }


    /**
     * Writes into whatever file is passed in, at JPEG quality 100 (the maximum). It returns the
     * absolute path on success, or null after logging any exception.
     */
    public static String saveImageToDCIM(Context context, Bitmap bitmap, File file) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            scanAlbum(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return file.getAbsolutePath();
        } catch (Exception e) {
            Logger.d("DetailImageDownloadUtil", "存储图片出错" + e.getMessage());
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
                Logger.d("DetailImageDownloadUtil", "关闭流出错" + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Reports the result through completeListener. On a cache hit the callback runs synchronously
     * on the calling thread; on a miss it runs later on the thread that delivers the pipeline
     * result.
     */
    public static void saveImage(final Context context, Uri uri, final OnPicItemCompleteListener completeListener) {
        File frescoCacheFile = getFrescoDiskCache(uri);
        // 复制到系统相册 : 按当前时间生成imageName
        if (frescoCacheFile != null) {
            try {
                // A fresh timestamped destination is generated for each save, so repeated saves of
                // the same URI produce separate files.
                completeListener.onComplete(copyFile(context, frescoCacheFile, generateFile()));
            } catch (Exception e) {
                Logger.d("DetailImageDownloadUtil", "复制图片出错" + e.getMessage());
                completeListener.onComplete("");
            }
        }
        // 再次请求保存到系统相册 : 按当前时间生成imageName
        else {
            // CallerThreadExecutor runs the subscriber on whichever thread delivers the result, so
            // the listener may be invoked off the main thread.
            Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(uri), context).
                    subscribe(new BaseBitmapDataSubscriber() {
                        @Override
                        protected void onNewResultImpl(Bitmap bitmap) {
                            if (bitmap == null) {
                                completeListener.onComplete("");
                                return;
                            }
                            File file = generateFile();
                            if (file == null) {
                                return;
                            }
                            // If a file with the generated name already exists, it reports an
                            // empty path instead of overwriting it. A null from saveImageToDCIM is
                            // passed on unchanged.
                            String savePath = file.exists() ? "" : saveImageToDCIM(context, bitmap, file);
                            completeListener.onComplete(savePath);
                        }

                        @Override
                        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                            completeListener.onComplete("");
                        }
                    }, CallerThreadExecutor.getInstance());
        }
    }

    public interface OnPicItemCompleteListener {
        void onComplete(String savePath);
    }

    /**
     * Uses the application context from ServiceProvider, so callers need not supply a Context; the
     * completion callback is empty, so the scan result is never observed.
     */
    private static void scanAlbum(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        MediaScannerConnection.scanFile(ServiceProvider.getApplication(), new String[]{file.getAbsolutePath()},
                new String[]{"image/jpeg", "image/png"},
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        //contentUri uri就是扫描到的文件的Uri
                    }
                });
    }

    /**
     * Each subscription runs saveImage once, emits a single path (empty on failure), then
     * completes. On a cache miss, emission happens on the pipeline's delivering thread.
     */
    public static Observable<String> rxSaveImage(final Context context, final Uri uri) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                saveImage(context, uri, new OnPicItemCompleteListener() {
                    @Override
                    public void onComplete(String savePath) {
                        subscriber.onNext(savePath);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Same cache-first flow as saveImage, but on a miss it writes the fetched encoded bytes as-is,
     * keeping the original compression instead of re-encoding a Bitmap.
     */
    public static void saveMultiDataSource(final Context context, Uri uri, final OnPicItemCompleteListener completeListener) {
        File frescoCacheFile = getFrescoDiskCache(uri);
        // 复制到系统相册 : 按当前时间生成imageName
        if (frescoCacheFile != null) {
            try {
                completeListener.onComplete(copyFile(context, frescoCacheFile, generateFile()));
            } catch (Exception e) {
                Logger.d("DetailImageDownloadUtil", "复制图片出错" + e.getMessage());
                completeListener.onComplete("");
            }
        }else{
            Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(uri),context).subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
                @Override
                protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                    // An unfinished source, such as an intermediate progressive result, reports an
                    // empty path at once instead of waiting for the final result.
                    if (!dataSource.isFinished()) {
                        completeListener.onComplete("");
                        return;
                    }
                    CloseableReference<PooledByteBuffer> imageReference = dataSource.getResult();
                    if (imageReference != null) {
                        // getResult hands back a reference the caller owns; the clone keeps the
                        // pooled buffer alive while it is read, and both references are closed in
                        // the finally block.
                        final CloseableReference<PooledByteBuffer> clonedReference = imageReference.clone();
                        final PooledByteBuffer image = clonedReference.get();
                        InputStream inputStream = new PooledByteBufferInputStream(image);
                        ByteArrayOutputStream outputStream = null;
                        try {
                            // The whole encoded image is collected into memory in 1000-byte reads
                            // before any disk write starts.
                            outputStream = new ByteArrayOutputStream(1000);
                            byte[] b = new byte[1000];
                            int bytesRead = 0;
                            while ((bytesRead = inputStream.read(b)) != -1) {
                                outputStream.write(b, 0, bytesRead);
                            }
                            //将其保存到本地
                            File file = generateFile();
                            // Offset 0 writes from the start of the newly named file; the path is
                            // reported only if the write returned true.
                            boolean success = writeBytesToFile(context,file, outputStream.toByteArray(), 0);
                            if (success){
                                completeListener.onComplete(file.getAbsolutePath());
                            }else{
                                completeListener.onComplete("");
                            }
                        } catch (Exception e) {
                            completeListener.onComplete("");
                            e.printStackTrace();
                        } finally {
                            try {
                                inputStream.close();
                                if (outputStream != null) {
                                    outputStream.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Closing both references returns the pooled buffer to Fresco's pool;
                            // skipping this would keep pooled memory allocated.
                            CloseableReference.closeSafely(clonedReference);
                            CloseableReference.closeSafely(imageReference);
                        }
                    }
                }

                @Override
                protected void onFailureImpl(DataSource dataSource) {
                    completeListener.onComplete("");
                }
            }, CallerThreadExecutor.getInstance());
        }

    }

    /**
     * Rx wrapper over saveMultiDataSource with the same single emission followed by completion as
     * rxSaveImage.
     */
    public static Observable<String> rxSaveDataSource(final Context context, final Uri uri) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                saveMultiDataSource(context, uri, new OnPicItemCompleteListener() {
                    @Override
                    public void onComplete(String savePath) {
                        subscriber.onNext(savePath);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Creates the file if it is missing and logs any failure, then writes data at fileOffset
     * without truncating, so bytes past the end of data stay in place. It returns true only after
     * a completed write, and false for null data, a negative offset or a file that still does not
     * exist.
     */
    public static boolean writeBytesToFile(Context context,File file, byte[] data, long fileOffset) {
        if (!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        boolean success = false;
        if (file.exists() && data != null && fileOffset >= 0) {
            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(file, "rw");
                raf.seek(fileOffset);
                raf.write(data);
                // success is set before the scan calls, so the method still returns true if only
                // the media notification step is skipped by an IOException.
                success = true;
                scanAlbum(file);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return success;
    }

}
