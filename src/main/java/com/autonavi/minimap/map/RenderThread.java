/*
 * Single consumer thread over a queue of (what, obj) pairs: post appends under the object's lock
 * and wakes run, which takes one message at a time, handles it outside the lock, then asks the
 * view to redraw. scale and animating are written here and read from other threads, hence
 * volatile. zoomIn and zoomOut only enqueue and return at once; nothing plays until the thread is
 * started.
 */
package com.autonavi.minimap.map;

import android.graphics.Point;

import java.util.LinkedList;

/**
 * Runs a map view's animations off the UI thread, one message at a time in the order posted:
 * 1 (Point) a new centre, one step of a fling, about 20 ms each;
 * 7 (Float) a frame of a zoom animation, the canvas scale, about 40 ms each;
 * 8 (Integer) the zoom level that ends the animation. It is set on the UI thread, which tells the
 * listener, so the layers see the new level;
 * 9 (Float) the live scale of a pinch.
 * Every message redraws the view.
 */
public class RenderThread extends Thread {
	protected final MapView view;
	private final LinkedList queue = new LinkedList();
	private boolean running = true;
	private volatile boolean animating = false;
	private volatile float scale = 1.0F;

	public RenderThread(MapView view) {
		this.view = view;
	}

	public final boolean isAnimating() {
		return animating;
	}

	public final float getScale() {
		return scale;
	}

	public final synchronized void post(int what, Object obj) {
		queue.add(new Object[] { Integer.valueOf(what), obj });
		notify();
	}

	/**
	 * Scales the map up to 2 in four frames, then moves to the next level.
	 */
	public final void zoomIn() {
		animateZoom(2.0F, view.zoomLevel + 1);
	}

	public final void zoomOut() {
		animateZoom(0.5F, view.zoomLevel - 1);
	}

	private void animateZoom(float endScale, int zoom) {
		for(int i = 1; i <= 4; i++)
			post(7, Float.valueOf(1.0F + (endScale - 1.0F) * i / 4));
		post(8, Integer.valueOf(zoom));
	}

	/**
	 * Ends the thread once the message at hand is done; what is still queued is dropped.
	 */
	public final synchronized void stopRendering() {
		running = false;
		notify();
	}

	@Override
	public final void run() {
		while(true) {
			Object[] msg;
			synchronized(this) {
				// A while, not an if, so a wake-up with an empty queue waits again; an interrupt
				// is swallowed the same way.
				while(running && queue.isEmpty())
					try { wait(); } catch(InterruptedException e) { }
				if(!running)
					return;
				msg = (Object[])queue.removeFirst();
			}
			// Handling runs outside the lock so post can keep enqueuing during the pauses.
			handle(((Integer)msg[0]).intValue(), msg[1]);
			view.postInvalidate();
		}
	}

	protected void handle(int what, Object obj) {
		switch(what) {
		case 1:
			Point center = (Point)obj;
			view.setCenter(center.x, center.y);
			pause(20);
			break;
		case 7:
			scale = ((Float)obj).floatValue();
			animating = true;
			pause(40);
			break;
		case 8:
			final int zoom = ((Integer)obj).intValue();
			// The level change and the reset of scale to 1 happen in one UI-thread task, so a draw
			// on the UI thread sees either the old level with the last frame's scale or the new
			// level at scale 1.
			view.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					view.setZoomLevel(zoom);
					scale = 1.0F;
					animating = false;
					view.invalidate();
				}
			});
			break;
		case 9:
			scale = ((Float)obj).floatValue();
			animating = true;
			break;
		default:
			break;
		}
	}

	private static void pause(long millis) {
		try { sleep(millis); } catch(InterruptedException e) { }
	}
}
