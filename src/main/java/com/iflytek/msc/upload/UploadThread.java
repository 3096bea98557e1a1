/*
 * Runs a one-shot text upload on a background thread. upload stores the text, parameters and
 * listener, then starts the thread. run opens a session, writes the text encoded as gb2312, and
 * polls the session for result chunks. Chunks sharing a position are passed to the listener in
 * batches with a progress percentage, and a final batch at 100 follows when the session is done.
 * cancel clears the listener and sets the aborted flag that the loops check. Any failure is
 * stored, the traffic counters are copied into static fields, the session is closed, and onEnd
 * reports the result.
 */
package com.iflytek.msc.upload;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.iflytek.msc.MscState;
import com.iflytek.msc.util.ChunkTracker;
import com.iflytek.msc.util.CommonUtil;
import com.iflytek.msc.util.LogUtil;
import com.iflytek.msc.util.NetworkChecker;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.UploadListener;

import java.util.ArrayList;

public class UploadThread extends Thread {
	/**
	 * Traffic counters from the most recently finished run, overwritten in the finally block of
	 * run and shared by all instances.
	 */
	public static int uploadFlow = 0;
	public static int downloadFlow = 0;
	
	protected Context context = null;
	private String text = "";
	private String params = "";
	private boolean aborted = false;
	private UploadSession session = null;
	private UploadListener listener = null;
	private ArrayList pendingChunks = null;
	private int chunkIndex = 0;
	private int lastChunkIndex = 0;
	private long currentTime = 0L;
	private SpeechError error = null;
	private int timeout = 20000;

	public UploadThread(Context context) {
		this.context = context;
		this.session = new UploadSession();
		this.pendingChunks = new ArrayList();
	}

	/**
	 * Uses the monotonic clock, so wall-clock changes do not matter; throws once more than timeout
	 * milliseconds have passed since startTime.
	 */
	public static void checkTimeout(long startTime, int timeout)
			throws SpeechError {
		if (SystemClock.elapsedRealtime() - startTime > timeout)
			throw new SpeechError(2, 30000);
	}

	/**
	 * Clearing the listener also makes run close the session with the user-abort reason and skip
	 * onEnd.
	 */
	public synchronized void cancel() {
		this.listener = null;
		this.aborted = true;
	}

	/**
	 * Null or empty text ends at once through onEnd without starting the thread; a Thread can be
	 * started only once, so each instance serves one upload.
	 */
	public void upload(String textData, String params, UploadListener listener) {
		this.text = textData;
		this.params = params;
		this.listener = listener;

		if ((textData == null) || (TextUtils.isEmpty(textData))) {
			listener.onEnd(new SpeechError(13, 30000));
			return;
		}

		start();
	}

	public void run() {
		try {
			if (!MscState.isReady(this.params)) {
				NetworkChecker.check(this.context);
			}
			UploadSession.init(this.context, SpeechConfig.get());

			// A "timeout=" value in params replaces the 20000 ms default.
			this.timeout = CommonUtil.getIntParam(this.params, "timeout=", this.timeout);

			// The clock restarts here and again on every received chunk, so the limit bounds idle
			// time, not total time.
			this.currentTime = SystemClock.elapsedRealtime();
			// retry opening the session until it succeeds, is aborted or times out
			while (!this.aborted && !this.session.open(this.context, this.params, "gb2312")) {
				sleep(50L);
				checkTimeout(this.currentTime, this.timeout);
			}
			if (!this.aborted) {
				this.session.write(this.text.getBytes("gb2312"));
			}
			while (!this.aborted && !this.session.isDone()) {
				byte[] chunk = this.session.read();
				UploadListener currentListener = this.listener;
				if ((chunk != null) && (currentListener != null)) {
					// Position 10 gives index 10 / 2 - 1 = 4.
					int index = this.session.getPosition() / 2 - 1;
					// a new position was reached: hand the collected chunks to the listener
					if ((this.chunkIndex != 0)
							&& (index != this.chunkIndex)
							&& (this.pendingChunks.size() > 0)) {
						// With chunkIndex 4 and a 20-character text, percent is 4 * 100 / 20 = 20.
						// A new list is started afterwards, so the listener keeps the one it
						// received.
						int percent = this.chunkIndex * 100
								/ this.text.length();
						currentListener.onData(this.pendingChunks, percent,
								this.lastChunkIndex, this.chunkIndex);
						this.pendingChunks = new ArrayList();
						this.lastChunkIndex = this.chunkIndex;
					}
					this.currentTime = SystemClock.elapsedRealtime();
					// Chunks collect while the index stays the same; while chunkIndex is still 0,
					// nothing is delivered.
					this.chunkIndex = index;
					this.pendingChunks.add(chunk);
					ChunkTracker.onChunkReceived();
				}
				checkTimeout(this.currentTime, this.timeout);
				sleep(30L);
			}
			// The remaining chunks go out at 100 percent, ending at the text length; the list is
			// empty if nothing arrived after the last batch.
			UploadListener finalListener = this.listener;
			if (!this.aborted && finalListener != null) {
				finalListener.onData(this.pendingChunks,
						100,
						this.lastChunkIndex,
						this.text.length());
			}
		} catch (SpeechError speechError) {
			this.error = speechError;
		} catch (Exception exception) {
			LogUtil.log("Exception = " + exception.toString());
			this.error = new SpeechError(exception);
		} finally {
			// Runs on success, error and abort alike; the close reason comes from the listener
			// first, then from error.
			uploadFlow = this.session.getIntInfo("upflow\000");
			downloadFlow = this.session.getIntInfo("downflow\000");
			UploadListener endListener = this.listener;
			if (endListener == null) {
				this.session.close("user abort");
			} else if (this.error != null) {
				this.session.close("error" + this.error.getErrorCode());
			} else {
				this.session.close("success");
			}
			if (endListener != null)
				endListener.onEnd(this.error);
		}
	}
}
