/*
 * Follows the CityCache load pattern: a JSON map read at construction from the cache directory
 * under the MD5 of this class's canonical name, or an empty HashMap when loading yields null.
 */
package com.autonavi.cvc.app.aacgas.manager;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.StoragePaths;
import com.autonavi.cvc.lib.task.JsonHelper2;
import com.autonavi.cvc.lib.task.Md5Digest;

import java.util.HashMap;
import java.util.Map;

final class CityIndexCache
{
	/**
	 * Field initializers run before the constructor body, so the constructor replaces this path
	 * with the one built from the class name.
	 */
	String cachePath = StoragePaths.getCacheDir()+"/"+Md5Digest.digest(this.toString());
	Map cache = null;
	public CityIndexCache(){
		String path = this.getClass().getCanonicalName();
		this.cachePath = String.format("%s/%s",StoragePaths.getCacheDir(),Md5Digest.digest(path));
		cache = (Map) JsonHelper2.load(this.cachePath,AppGlobals.application);
		if (this.cache == null)
		  this.cache = new HashMap();
	}
}
