/*
 * Wraps a HashMap of values by string key; getValue returns null for a missing key, and toString
 * prints the map inside AsBundle[...].
 */
package com.autonavi.cvc.app.aacgas.util;

import java.util.HashMap;
import java.util.Map;

public final class AsBundle {
		Map map = null;
		
		public AsBundle(){
			map = new HashMap();
		}
		public final void remove(String key){
			map.remove(key);
		}
		public final void putValue(String key, Object obj){
			map.put(key, obj);
		}
		public final Object getValue(String key){
			return (Object)map.get(key);
		}
		@Override
		public final synchronized String toString(){
			return "AsBundle[" + map.toString() + "]";
		}
}
