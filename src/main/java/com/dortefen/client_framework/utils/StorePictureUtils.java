/*
 * Saves bitmaps into the device's shared image collection. Both storePicture overloads end in
 * saveToImage: the URL overload first downloads the image through FrescoUtils, and the bitmap
 * overload is called with a bitmap the caller already has. Each first empties the YCPhoto folder
 * under the app's external cache, then writes one timestamped file there and registers it with
 * MediaStore. generateFile and saveImageToDCIM work separately from that path. generateFile only
 * builds a timestamped path under the public Pictures folder, and saveImageToDCIM writes a PNG to
 * a given file and asks the media scanner to index it.
 */
package com.dortefen.client_framework.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dortefen.bangbang.uicomponents.toast.IMCustomToast;
import com.dortefen.bangbang.uicomponents.utils.FrescoUtils;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 保存网络图片到本地图库
 */
public class StorePictureUtils {
	/**
	 * 生成一个不重复的文件名
	 *
	 */
	public static File generateFile() {
		// The name is unique only to the millisecond, so two calls in the same millisecond get the
		// same name.
		String fileName = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss.SSS")
				.format(new Date(System.currentTimeMillis())) + ".png";

		// 标准的保存图片的文件夹,也可以新建子文件夹
		File pictureDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"wuba");

		// mkdirs also creates any missing parent folders, so the returned File's folder exists
		// before anything writes to it.
		if (!pictureDir.exists()) {
			pictureDir.mkdirs();
		}

		return new File(pictureDir, fileName);
	}

	/**
	 * 保存图片到本地图库
	 */
	public static void storePicture(String picUrl) {
		// Nothing is returned to the caller: on success the image is stored, and on failure the
		// user only sees a toast.
		FrescoUtils.download(picUrl, new FrescoUtils.DownloadListener() {
			@Override
			public void onSuccess(String uri,final Bitmap bitmap) {
				final Context context = ServiceProvider.getApplication();
				final File cacheDirectory = new File(context.getExternalCacheDir(), "YCPhoto");
				// Emptying the folder first means it holds only the image about to be written, so
				// cached copies do not build up.
				cleanDir(cacheDirectory);

				File file = new File(cacheDirectory, "yc_photo_" + System.currentTimeMillis() + ".png");
				saveToImage(file, bitmap);
			}

			@Override
			public void onFail(String uri) {
				IMCustomToast.showFail(ServiceProvider.getApplication(), "保存图片失败");
			}
		});
	}


	/**
	 * Returns false at once for a null bitmap; otherwise returns saveToImage's result. It follows
	 * the same folder steps as the URL overload, but with a .jpg name.
	 */
	public static boolean storePicture(Bitmap bitmap) {
		if (bitmap == null) {
			return false;
		}

		final Context context = ServiceProvider.getApplication();
		final File cacheDirectory = new File(context.getExternalCacheDir(), "YCPhoto");
		cleanDir(cacheDirectory);

		File file = new File(cacheDirectory, "yc_photo_" + System.currentTimeMillis() + ".jpg");
		return saveToImage(file, bitmap);
	}

	/**
	 * Result is true only if ImageUtils reports the write succeeded and MediaStore insertion
	 * throws no FileNotFoundException. The insert reads the image back from file.getPath().
	 */
	private static boolean saveToImage(File file, Bitmap bitmap) {
		boolean result = ImageUtils.saveBitmap(bitmap, file);
		// The bitmap is recycled here, so callers must not draw or reuse it after either
		// storePicture overload. This is fine for the next step because the insert reads the file,
		// not the bitmap.
		bitmap.recycle();

		try {
			MediaStore.Images.Media.insertImage(ServiceProvider.getApplication().getContentResolver(), file.getPath(),
					file.getName(), "");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	/**
	 * @param context Context
	 * @param bmp     need saved bitmap object
	 * @param file    saved file object
	 * @return saved file absolute path string
	 */
	public static String saveImageToDCIM(Context context, Bitmap bmp,
										 File file) {
		// Returns the file's absolute path on success, or null if opening, compressing, flushing
		// or scanning throws. The caller's bitmap is not recycled.
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			// The file is announced twice, once through MediaScannerConnection and once through
			// the scan-file broadcast.
			scanAlbum(file);
			context.sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			return file.getAbsolutePath();
		} catch (Exception e) {
			Logger.d("DetailImageDownloadUtil", "存储图片出错" + e.getMessage());
		} finally {
			try {
				// If the stream never opened, the exception from this close is caught and logged
				// here too, so the method still returns null.
				fos.close();
			} catch (Exception e) {
				Logger.d("DetailImageDownloadUtil", "关闭流出错" + e.getMessage());
			}
		}

		return null;
	}

	/**
	 * Only existing files are scanned; both MIME types are offered so PNG and JPEG files are
	 * handled alike, and the completion callback does nothing.
	 */
	private static void scanAlbum(File file) {
		if (file != null && file.exists()) {
			MediaScannerConnection.scanFile(ServiceProvider.getApplication(),
					new String[]{file.getAbsolutePath()},
					new String[]{"image/jpeg", "image/png"}, (path, uri) -> {
					});
		}
	}

	/**
	 * Recursive: a missing folder is created and left empty, files are deleted, and subfolders are
	 * emptied before they are deleted. The top folder itself stays. Delete results are not
	 * checked.
	 */
	private static void cleanDir(File file) {
		if (file == null) {
			return;
		}

		if (!file.exists()) {
			file.mkdirs();
			return;
		}

		if (file.isDirectory()) {
			File[] listFiles = file.listFiles();
			for (File f : listFiles) {
				if (f.isFile()) {
					f.delete();
				} else {
					cleanDir(f);
					f.delete();
				}
			}
		}
	}
}
