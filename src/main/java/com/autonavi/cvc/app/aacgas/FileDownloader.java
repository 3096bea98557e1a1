/*
 * Downloads a URL to a file on a worker thread, resuming from the bytes already on disk with an
 * HTTP Range request. When no path is given, the file goes in the temp directory, named from the
 * URL digest and the total size, so a later instance for the same URL finds it and continues.
 * Progress, pause, completion and error events reach the DownloadListener objects from the
 * registry, called on the worker thread. verify checks the finished file's MD5.
 */
package com.autonavi.cvc.app.aacgas;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.autonavi.cvc.lib.task.FileNameUtil;
import com.autonavi.cvc.lib.task.JsonHelper2;
import com.autonavi.cvc.lib.task.Md5Digest;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.List;

/**
 * 文件下载器
 */
public final class FileDownloader extends ListenerRegistry implements Runnable {
  private String url;
  /**
   * 要保存的文件路径
   */
  private String filePath;
  /**
   * 文件大小
   */
  private int totalSize = -1;

  /**
   * 下载大小
   */
  private int downloadedSize = 0;
  /**
   * This thread runs run(); start replaces it only when it is not alive.
   */
  Thread worker = null;
  /**
   * 下载开始与暂停标志
   */
  boolean paused = false;

  private void notifyError() {
    for (DownloadListener abListener : (List<DownloadListener>) snapshotListeners()) {
      abListener.onError();
    }
  }

  /**
   * Compares canonical paths with a trailing separator, so a sibling path like /a/temp2/x does not
   * pass for the directory /a/temp.
   */
  private static boolean isInsideDir(File dir, File file) throws IOException {
    String dirPath = dir.getCanonicalPath();
    String filePath = file.getCanonicalPath();
    return filePath.startsWith(dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator);
  }

  /**
   * 构造方法
   */
  public FileDownloader(String url, String filePath) {
    // With no path given, looks in the temp directory for a file left by an earlier run for the
    // same URL.
    if (filePath == null) {
      String tempDir = StoragePaths.getTempDir();
      File tempDirFile = new File(tempDir);
      tempDirFile.mkdirs();
      String md5File = Md5Digest.digest(url);
      File[] files = tempDirFile.listFiles(new PrefixFileFilter(this, md5File));
      if (files != null && files.length > 0) {
        String temp = FileNameUtil.removeExtension(files[0].getName());
        // For example, a file named <digest>_1024.apk becomes <digest>_1024, which gives 1024 as
        // totalSize, and downloadedSize is taken from the file's length. A parsed value of -1
        // leaves filePath null, so run picks a new name.
        String[] array = temp.split("_");
        if (array.length > 1) {
          String s = array[1];
          totalSize = JsonHelper2.parseInt(s);
          if (totalSize != -1) {
            this.filePath = files[0].getAbsolutePath();
            downloadedSize = (int) (files[0].length());
          }
        }
      }
    } else {
      this.filePath = filePath;
    }

    this.url = url;
  }

  /**
   * 根据URL，加载网络图片并生成Bitmap
   */
  public static Bitmap loadBitmap(String urlString) {
    Bitmap bmp = null;
    try {
      URL url = new URL(urlString);
      // Reads on the calling thread and returns null when the URL or the read fails.
      URLConnection hc = url.openConnection();
      BufferedInputStream bis = new BufferedInputStream(hc.getInputStream());
      bmp = BitmapFactory.decodeStream(bis);
      bis.close();
    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return bmp;
  }

  /**
   * 返回文件路径
   */
  public final String getFilePath() {
    return filePath;
  }

  /**
   * Whether the downloaded file's MD5 is the given one (hex, as the update check sends it). A file
   * that differs is deleted and the download starts again from zero.
   */
  public final boolean verify(String md5) {
    try {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      InputStream in = new FileInputStream(filePath);
      byte[] buff = new byte[8192];
      for (int size; (size = in.read(buff)) != -1;) {
        digest.update(buff, 0, size);
      }
      in.close();
      // Both sides are compared as numbers, so hex case and leading zeros do not matter. A string
      // that is not hex throws and counts as a mismatch.
      if (new BigInteger(1, digest.digest()).equals(new BigInteger(md5, 16))) {
        return true;
      }
    } catch (Exception e) {
    }
    new File(filePath).delete();
    downloadedSize = 0;
    return false;
  }

  /**
   * 下载是否完成
   */

  public final boolean isComplete() {
    // False before any size is known, since totalSize starts at -1 and downloadedSize at 0.
    return downloadedSize == totalSize;
  }

  /**
   * 开始下载
   *
   * @return 成功开始则返回true
   */
  public final boolean start() {
    if (worker == null) {
      worker = new Thread(this);
    }
    if (worker.isAlive()) {
      return false;
    }

    worker = new Thread(this);
    worker.start();
    return true;
  }

  /**
   * 暂停下载
   */
  public final void pause() {
    paused = true;
  }

  /**
   * 下载任务
   */
  @Override
  public final void run() {
    URL url = null;
    try {
      url = new URL(this.url);
    } catch (MalformedURLException e1) {
      notifyError();
      return;
    }
    HttpURLConnection conn = null;
    try {
      conn = (HttpURLConnection) url.openConnection();
      conn.setRequestMethod("GET");
      conn.setConnectTimeout(20 * 1000);
      conn.setReadTimeout(20 * 1000);
      conn.addRequestProperty("Accept-Charset", "utf-8");
      conn.addRequestProperty("User-Agent", "ACC");
      conn.setDoInput(true);

    } catch (IOException e1) {
      notifyError();
      return;
    }

    // Asks only for the bytes after those already saved; a fresh start sends bytes=0-.
    conn.setRequestProperty("Range", "bytes=" + downloadedSize + "-");

    try {
      conn.connect();
      int rspCode = 0;
      rspCode = conn.getResponseCode();
      // Any 2xx code passes, such as 206 for a partial reply; 416 divides to 4 and is reported as
      // an error.
      if (rspCode / 100 != 2) {
        notifyError();
        return;
      }
      // A 200 reply carries the whole body, so writing restarts from zero.
      if (rspCode == HttpURLConnection.HTTP_OK) {
        downloadedSize = 0;
        totalSize = -1;
      }
    } catch (IOException e) {
      notifyError();
      return;
    }

    // For a 206 reply this is the remaining length, which is why an existing totalSize is kept and
    // only a value of -1 is replaced.
    int contentSize = conn.getContentLength();

    if (contentSize <= 0) {
      notifyError();
      return;
    }

    if (totalSize == -1) {
      totalSize = contentSize;
    }
    if (filePath == null) {
      String ext = null;
      String raw = conn.getHeaderField("Content-Disposition");
      if (raw == null) // 扩展名
      {
        ext = FileNameUtil.getExtension(this.url);
      } else {
        ext = FileNameUtil.getExtension(raw);
      }

      String md5File = Md5Digest.digest(this.url);
      String tempDir = StoragePaths.getTempDir();
      // The name matches what the constructor parses back; for example, a 1024-byte file becomes
      // temp/<digest>_1024.apk.
      String candidate = String.format("%s/%s_%d.%s",
          tempDir, md5File, totalSize, ext);
      try {
        if (!isInsideDir(new File(tempDir), new File(candidate))) {
          notifyError();
          return;
        }
      } catch (IOException e) {
        notifyError();
        return;
      }
      filePath = candidate;
    }
    if (filePath == null) {
      String fileName = url.getFile();
      fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
      filePath = fileName;
    }

    RandomAccessFile outStream = null;
    try {
      outStream = new RandomAccessFile(filePath, "rw");
    } catch (FileNotFoundException ex) {
      notifyError();
      return;
    }

    InputStream inStream = null;

    try {
      // Writing starts at the current offset, so a resumed download appends after the saved bytes.
      outStream.seek(downloadedSize);
      inStream = conn.getInputStream();
    } catch (IOException e) {
      notifyError();
      return;
    }

    // 初始化
    paused = false;

    byte[] buff = new byte[8192];
    int size = 0;

    for (DownloadListener abListener : (List<DownloadListener>) snapshotListeners()) {
      abListener.onStart(downloadedSize, totalSize);
    }

    // The loop checks paused between reads, so a pause from another thread stops it after the
    // current chunk.
    while (!paused) {
      try {
        size = inStream.read(buff);
        if (size == -1) {
          break;
        }
        outStream.write(buff, 0, size);
      } catch (IOException e) {
        notifyError();
        return;
      }
      downloadedSize += size;
      for (DownloadListener abListener : (List<DownloadListener>) snapshotListeners()) {
        abListener.onProgress(downloadedSize, totalSize);
      }
    }

    if (paused) {
      for (DownloadListener abListener : (List<DownloadListener>) snapshotListeners()) {
        abListener.onPause();
      }
    } else {
      for (DownloadListener abListener : (List<DownloadListener>) snapshotListeners()) {
        abListener.onComplete();
      }
    }

    try {
      // Cuts off stale bytes left by a longer earlier file; for example, 5000 bytes on disk
      // overwritten by a 3000-byte 200 reply are trimmed to 3000.
      outStream.setLength(downloadedSize);
      outStream.close();
    } catch (IOException e) {

    }
    if (inStream != null) {
      try {
        inStream.close();
      } catch (IOException e) {

      }
    }
  }
}
