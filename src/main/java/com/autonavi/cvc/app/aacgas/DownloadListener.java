package com.autonavi.cvc.app.aacgas;

/**
 * 文件下载监听器
 */
public interface DownloadListener {
	/**
	 * 出错
	 */
	void onError();

	/**
	 * 开始下载
	 * 
	 * @param downloadedSize
	 *            已经下载的大小
	 * @param totalSize
	 *            完整文件大小
	 */
	void onStart(int downloadedSize, int totalSize);

	/**
	 * 暂停
	 */
	void onPause();

	/**
	 * 下载中回调
	 * 
	 * @param downloadedSize
	 *            已经下载的大小
	 * @param totalSize
	 *            完整文件大小
	 */
	void onProgress(int downloadedSize, int totalSize);

	/**
	 * 完成
	 */
	void onComplete();
}
