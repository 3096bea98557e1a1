/*
 * Loads remote images into ImageViews through a file cache and merges concurrent requests for one
 * URL. display resolves the URL, maps it to an MD5-named file and shows that file when usable.
 * Otherwise it adds the view to pending, keyed by the lower-cased URL, and only the first
 * requester submits an ImageLoadTask. That task downloads, takes the waiting set through
 * removePending and posts an ImageDisplayTask per view.
 */
package com.autonavi.cvc.app.aacgas;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.autonavi.cvc.lib.task.Md5Digest;
import com.autonavi.cvc.lib.task.PathUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class RequestQueue {
	/**
	 * With core size 0 the executor runs queued tasks on one worker and adds more, up to 5, only
	 * once these 200 slots are full. Past that, execute throws RejectedExecutionException. Idle
	 * workers end after 30 seconds.
	 */
	BlockingQueue taskQueue = new ArrayBlockingQueue(200);
	ThreadPoolExecutor executor;
	/**
	 * Maps a lower-cased URL to its Set of waiting ImageTargets; every access synchronizes on this
	 * map.
	 */
	Map pending;

	public RequestQueue() {
		this.executor = new ThreadPoolExecutor(0, 5, 30L, TimeUnit.SECONDS,
				this.taskQueue);
		this.pending = new HashMap();
	}

	public static boolean setImageFromFile(final ImageView view, final File file) {
		boolean result = false;
		final Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
		if (bmp != null) {
			view.setImageBitmap(bmp);
			result = true;
		}
		return result;
	}

	/**
	 * Returns true when the URL's set already existed, so a download is in flight and the caller
	 * must not submit another. False means the caller must start it.
	 */
	private boolean addPending(final String url, final ImageView view,
			final Bitmap placeholder) {
		boolean result = false;
		if (placeholder != null) {
			view.setImageBitmap(placeholder);
		}
		synchronized (this.pending) {
			Set targets = (Set) this.pending.get(url.toLowerCase());
			if (targets == null) {
				targets = new HashSet();
				this.pending.put(url.toLowerCase(), targets);
				result = false;
			} else {
				result = true;
			}
			final ImageTarget target = new ImageTarget(this);
			target.view = view;
			target.bitmap = placeholder;
			targets.add(target);
		}
		return result;
	}

	/**
	 * Removing the whole set makes later display calls for the URL start a fresh download; returns
	 * an empty set, never null, when nothing waited.
	 */
	public final Set removePending(final String url) {
		Set result;
		synchronized (this.pending) {
			result = (Set) this.pending.remove(url.toLowerCase());
		}
		if (result == null) {
			result = new HashSet();
		}
		return result;
	}

	/**
	 * length chooses cache use: -2 always downloads, -1 accepts any cached file, any other value
	 * requires exactly that byte size.
	 */
	public final void display(final ImageView view, final String url,
			final int length, final Bitmap placeholder) {
		if (url == null || url.trim().equals("")) {
			if (placeholder != null) {
				view.setImageBitmap(placeholder);
			}
			return;
		}
		String targetUrl;
		if (url.toLowerCase().startsWith("http://")
				|| url.toLowerCase().startsWith("https://")) {
			targetUrl = url;
		} else {
			// A relative path is joined to the server URL with one slash, e.g. "img/a.png" becomes
			// the server URL + "/img/a.png".
			String str = "";
			if (!url.startsWith("/")) {
				str = "/";
			}
			targetUrl = String.format("%s%s%s", AppGlobals.server
					.getServerURL(), str, url);
		}

		final String urlHash = Md5Digest.digest(targetUrl);
		final String targetFile = String.format("%s/%s.%s",
				StoragePaths.getImageDir(), urlHash, PathUtils
						.getExtension(targetUrl, "jpg"));
		final File cachedFile = new File(targetFile);
		boolean needDownloading = true;
		// Set before loading so ImageDisplayTask can check whether the view still wants this URL.
		view.setTag(targetUrl);
		if (length != -2 && cachedFile.exists() && cachedFile.isFile()
				&& (length == -1 || cachedFile.length() == length)
				&& view.getTag().toString().equalsIgnoreCase(targetUrl)) {
			// A cached file that BitmapFactory cannot decode falls through to a download.
			needDownloading = !setImageFromFile(view, cachedFile);
		}
		if (needDownloading) {
			if (!addPending(targetUrl, view, placeholder)) {
				try {
					executor.execute(new ImageLoadTask(this, targetUrl, cachedFile));
				} catch (final RejectedExecutionException e) {
					// The view keeps its placeholder, and a later display of the URL tries again.
					removePending(targetUrl);
				}
			}
		}
	}
}
