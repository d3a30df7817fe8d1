/*
 * Packs the regular files directly inside a directory into one flat zip, naming each entry by its
 * file name alone and copying through a 4 KB buffer. Subdirectories are skipped. Any I/O error is
 * logged, ends the loop and leaves whatever entries were already written.
 */
package com.alnolin.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 把上报目录下的日志文件打成一个 zip
 */
public class ZipDecompression {

	public static void zipDirectory(String dirPath, String zipFileName) {
		File dir = new File(dirPath);
		File[] files = dir.listFiles();
		// listFiles() returns null when the path is not a readable directory; no zip file is
		// created then.
		if (files == null) {
			return;
		}
		ZipOutputStream out = null;
		try {
			out = new ZipOutputStream(new FileOutputStream(zipFileName));
			byte[] buf = new byte[4096];
			for (File file : files) {
				// The zip may be created inside the directory being packed; without this check it
				// would be listed and copied into itself.
				if (!file.isFile() || file.getAbsolutePath().equals(new File(zipFileName).getAbsolutePath())) {
					continue;
				}
				out.putNextEntry(new ZipEntry(file.getName()));
				FileInputStream in = new FileInputStream(file);
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
				out.closeEntry();
			}
		} catch (Exception e) {
			Logger.debugWithThrowable("ZipDecompression", "zipDirectory " + e.getMessage(), e);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
	}
}
