package unnamed;

import com.autonavi.minimap.map.vmap.VMapView;

import java.util.Hashtable;

/**
 * Background thread that, while requests are pending and it has not been
 * touched for more than 300 ms, asks the map to request the tiles in view.
 * It also keeps a set of keys.
 */
public final class VMapFlushThread extends Thread {
	
	public int pending = 0;
	VMapView listener;
	private Hashtable keys = new Hashtable();
	long lastTouched;
	public boolean running = true;

	public VMapFlushThread(VMapView listener) {
		this.listener = listener;
		lastTouched = System.currentTimeMillis();
	}
	
	public final synchronized void clearEntries() {
		keys.clear();
	}
	public final synchronized void removeKey(String key) {
		keys.remove(key);
	}
	
	public final void touch() {
		lastTouched = System.currentTimeMillis();
	}
	
	public final synchronized boolean hasKey(String key) {
		return keys.get(key) != null;
	}
	public final synchronized void addKey(String key) {
		keys.put(key, "");
	}
	
	@Override
	public final void run() {
		while(running) {
			// Tiles are requested only after 300 ms without a touch, so bursts of touches delay
			// the request until input settles.
			if(pending > 0) {
				long diff = System.currentTimeMillis() - lastTouched;
				if(diff > 300) {
					// This repeats every 50 ms while pending stays above zero; the loop itself
					// never lowers pending.
					listener.requestTiles(listener.getTilesInView(), true);
				}
			}
			// An interrupt only cuts one sleep short; the loop stops only when running is set to
			// false.
			try { sleep(50); } catch(Exception e) { }
		}
	}
}
