/*
 * Loads, at construction, a map saved as JSON in the cache directory under a file named by the MD5
 * digest of this class's canonical name, and falls back to an empty HashMap when nothing loads.
 * UpdateCarTask writes the map back to the same cachePath.
 */
package com.autonavi.cvc.app.aacgas.manager;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.StoragePaths;
import com.autonavi.cvc.lib.task.JsonHelper2;
import com.autonavi.cvc.lib.task.Md5Digest;

import java.util.HashMap;
import java.util.Map;

final class CityCache
{
	public Map cache = null;
	String cachePath = null;
	public CityCache(){
		String path = this.getClass().getCanonicalName();
		this.cachePath = String.format("%s/%s",StoragePaths.getCacheDir(),Md5Digest.digest(path));
		cache = (Map) JsonHelper2.load(this.cachePath,AppGlobals.application);
		if (this.cache == null)
		  this.cache = new HashMap();
	}
}
