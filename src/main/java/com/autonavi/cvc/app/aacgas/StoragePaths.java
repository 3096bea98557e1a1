/*
 * Builds the app's storage paths under external storage and creates them. Every directory derives
 * from getAppRoot, which falls back to a fixed path when storage is not mounted. As a result, the
 * image, cache and temp paths are always non-null.
 */
package com.autonavi.cvc.app.aacgas;

import android.os.Environment;

import com.autonavi.cvc.lib.task.FileHelper;

import java.io.File;

/**
 * 存储空间管理器
 * 
 */
public final class StoragePaths {

  /**
   * Application root
   */
  static String cachedRoot = null;

  /**
   * Returns FileHelper.check's result for the path as it was before mkdirs ran, so it reflects the
   * state prior to creation.
   */
  public static int ensureDirectory(String path) {
    File current = new File(path);
    int result = FileHelper.check(current);
    current.mkdirs();
    return result;

  }

  /**
   * Returns external storage directory
   *
   * @return directory path, or an empty string if not mounted
   */
  public static String getStorageRoot() {
    String state = Environment.getExternalStorageState();
    if (state.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
      return Environment.getExternalStorageDirectory().getAbsolutePath();
    } else {
      return "";
    }
  }

  /**
   * 根目录
   *
   * @return 目录
   */
  public static String getAppRoot() {

    String root = getStorageRoot();
    // For example, a mounted root /storage/emulated/0 gives /storage/emulated/0/autonavi/AAC, and
    // an empty root gives /mnt/sdcard/autonavi/AAC. cachedRoot is overwritten on each call.
    cachedRoot = String.format("%s/autonavi/AAC", root.equals("") ? "/mnt/sdcard" : root);
    return cachedRoot;
  }

  /**
   * 图片目录
   *
   * @return
   */
  public static String getImageDir() {
    String root = getAppRoot();
    if (root == null) {
      return null;
    }

    return String.format("%s/public/image", root);
  }

  /**
   * 缓存文件目录
   *
   * @return
   */
  public static String getCacheDir() {
    String root = getAppRoot();
    if (root == null) {
      return null;
    }

    return String.format("%s/public/cache", root);
  }

  /**
   * 临时文件目录
   *
   * @return
   */
  public static String getTempDir() {
    String root = getAppRoot();
    if (root == null) {
      return null;
    }

    // For example, /mnt/sdcard/autonavi/AAC/public/temp, the directory where FileDownloader names
    // and looks up partial files.
    return String.format("%s/public/temp", root);
  }

  /**
   * 创建所有目录
   *
   */
  public static void createAllDirs() {
    String imageDir = getImageDir();
    if (imageDir != null) {
      File file = new File(imageDir);
      file.mkdirs();
    }

    String cacheDir = getCacheDir();
    if (cacheDir != null) {
      File file = new File(cacheDir);
      file.mkdirs();
    }

    String tempDir = getTempDir();
    if (tempDir != null) {
      File file = new File(tempDir);
      file.mkdirs();
    }
  }
}
