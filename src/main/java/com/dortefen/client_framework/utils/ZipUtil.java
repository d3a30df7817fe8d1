/*
 * Has two unrelated tools: compress deflates a byte array in memory at the strongest level, and
 * unZipFiles extracts every entry of a zip file into a folder. Extraction rejects any entry whose
 * resolved path would leave that folder. The String overload only wraps the zip path in a File.
 */
package com.dortefen.client_framework.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 压缩工具
 *
 */
public class ZipUtil {
	/**
	 * 将数据压缩
	 */
	public static byte[] compress(byte[] data) {// 数据压缩
		// Null or empty input comes back unchanged, not wrapped in a compressed stream.
		if (data == null || data.length == 0) {
			return data;
		}
		byte[] output = null;

		Deflater compresser = new Deflater();

		// Sized to the input as a first guess; the stream grows if the output is larger.
		ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
		try {
			compresser.setLevel(Deflater.BEST_COMPRESSION);
			compresser.setInput(data, 0, data.length);
			// 表示输入到此结束，之后只需取出压缩结果
			compresser.finish();
			byte[] buf = new byte[1024];
			// After finish(), deflate is called repeatedly to drain the output into 1 KB chunks
			// until all of it has been written. The result uses the zlib format that a default
			// Deflater produces.
			while (!compresser.finished()) {
				int got = compresser.deflate(buf);
				bos.write(buf, 0, got);
			}
			output = bos.toByteArray();
		} finally {
			// Frees the deflater's native memory even if compression throws.
			compresser.end();
		}
		return output;
	}

	public static void unZipFiles(String zipPath, String descDir)
			throws IOException {
		unZipFiles(new File(zipPath), descDir);
	}

	/**
	 * <p>
	 * 解压文件到指定目录
	 * </p>
	 * 解压后的文件名，和之前一致
	 * 
	 * @param zipFile
	 *            待解压的zip文件
	 * @param descDir
	 *            指定解压目录
	 */
	public static void unZipFiles(File zipFile, String descDir)
			throws IOException {
		File pathFile = new File(descDir);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}
		String basePath = pathFile.getCanonicalPath();
		// The trailing separator stops a folder like "/out" from accepting "/out2/x" as inside it.
		String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		ZipFile zip = new ZipFile(zipFile);
		try {
		for (Enumeration<?> entries = zip.entries(); entries.hasMoreElements();) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			String zipEntryName = entry.getName();
			// descDir is joined to the entry name directly, so it needs a trailing separator.
			// "/data/out/" plus "img/a.png" gives "/data/out/img/a.png", but "/data/out" gives
			// "/data/outimg/a.png", which fails the check below. Asterisks become slashes.
			String outPath = (descDir + zipEntryName).replaceAll("\\*", "/");
			String canonicalOutPath = new File(outPath).getCanonicalPath();
			// Canonical paths resolve ".." and links, so an entry like "../x" throws and ends
			// extraction. Files written for earlier entries stay on disk.
			if (!canonicalOutPath.equals(basePath) && !canonicalOutPath.startsWith(basePrefix)) {
				throw new IOException("Entry is outside of the target dir: " + zipEntryName);
			}
			InputStream in = zip.getInputStream(entry);
			// 判断路径是否存在,不存在则创建文件路径
			File file = new File(outPath.substring(0, outPath.lastIndexOf('/')));
			if (!file.exists()) {
				file.mkdirs();
			}
			// 判断文件全路径是否为文件夹,如果是上面已经创建,不需要解压
			if (new File(outPath).isDirectory()) {
				in.close();
				continue;
			}
			try {
				OutputStream out = new FileOutputStream(outPath);
				try {
					byte[] buf1 = new byte[1024];
					int len;
					// Copies in 1 KB chunks until read returns -1. The finally blocks close both
					// streams even if writing fails.
					while ((len = in.read(buf1)) > 0) {
						out.write(buf1, 0, len);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
		}
		} finally {
			zip.close();
		}
	}
}
