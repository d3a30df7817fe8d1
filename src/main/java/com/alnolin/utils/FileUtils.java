/*
 * Appends text to a file and deletes files or whole directory trees, logging each outcome through
 * Logger. deleteFile dispatches to deleteSingleFile or to deleteDirectory, which recurses
 * depth-first and stops at the first entry it cannot remove.
 */
package com.alnolin.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class FileUtils
{
  public static String appendToFile(String fileName, String strContent)
    throws IOException
  {
    String result = null;

    StringBuffer sbr = new StringBuffer();
    File file = new File(fileName);

    // createNewFile creates only the file, so its parent directory must already exist or an
    // IOException follows.
    if (!file.exists()) {
      file.createNewFile();
    }

    FileWriter writer = null;
    try {
      // The true flag opens the writer in append mode, keeping the existing contents.
      writer = new FileWriter(file, true);

      writer.write(strContent);
      writer.flush();
      result = sbr.toString();
    } catch (Exception e) {
      Logger.error("FileUtils", e.getMessage(), e);
      // Non-IO failures are rethrown wrapped in an IOException, so callers handle only that type;
      // the finally block still closes the writer.
      throw (e instanceof IOException) ? (IOException) e : new IOException(e.getMessage(), e);
    } finally {
      if (writer != null)
        writer.close();
    }
    return result;
  }

  public static boolean deleteFile(String sPath)
  {
    boolean flag = false;
    File file = new File(sPath);

    if (!file.exists()) {
      Logger.debug("FileUtils", "删除文件失败：" + sPath + "文件不存在");
      return flag;
    }

    if (file.isFile()) {
      flag = deleteSingleFile(sPath);
    }
    else
    {
      flag = deleteDirectory(sPath);
    }
    return flag;
  }

  public static boolean deleteSingleFile(String filePath)
  {
    File file = new File(filePath);

    if ((file.isFile()) && (file.exists()) && (file.delete())) {
      Logger.debug("FileUtils", "删除单个文件" + filePath + "成功！");
      return true;
    }
    Logger.debug("FileUtils", "删除单个文件" + filePath + "失败！");
    return false;
  }

  public static boolean deleteDirectory(String filePath)
  {
    boolean result = false;

    if (!filePath.endsWith(File.separator)) {
      filePath = filePath + File.separator;
    }

    File dirFile = new File(filePath);
    if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
      Logger.debug("FileUtils", "删除目录失败" + filePath + "目录不存在！");
      return result;
    }
    boolean flag = true;

    // listFiles returns null on an I/O error, which is reported as a failed delete.
    File[] files = dirFile.listFiles();
    if (files == null) {
      Logger.debug("FileUtils", "删除目录失败");
      return result;
    }

    // Example: for dir holding a.txt and sub/b.txt, a.txt is deleted, then the recursion removes
    // b.txt and sub, and finally dir itself; a failure at any step leaves the rest in place and
    // returns false.
    for (int i = 0; i < files.length; i++)
    {
      if (files[i].isFile())
      {
        flag = deleteSingleFile(files[i].getAbsolutePath());
        if (!flag)
        {
          break;
        }
      }
      else
      {
        flag = deleteDirectory(files[i].getAbsolutePath());
        if (!flag)
        {
          break;
        }
      }
    }

    if (!flag) {
      Logger.debug("FileUtils", "删除目录失败");
      return result;
    }

    if (dirFile.delete()) {
      Logger.debug("FileUtils", "删除目录" + filePath + "成功！");
      return true;
    }
    Logger.debug("FileUtils", "删除目录" + filePath + "失败！");

    return result;
  }
}
