/*
 * Runs the TileManager data source's queryTileData off the UI thread and reports back on it,
 * tracking the key in the static refreshState map: true while running, removed on success, false
 * on failure.
 */
package com.autonavi.cvc.app.aacgas.util;

import android.os.AsyncTask;

import com.autonavi.cvc.lib.tservice._CmdRet;

final class RefreshTask extends AsyncTask {

	final TileManager owner;

	String key;

	Object params;

	RefreshTask(TileManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object[] _params) {
		_CmdRet ret;
		params = _params[0];
		key = (String) _params[1];
		// The map is static, so keys are shared by all TileManager instances.
		TileManager.refreshState.put(key, true);
		ret = owner.listener.queryTileData(params);
		return ret;
	}

	@Override
	protected final void onPostExecute(Object result) {
		_CmdRet ret = (_CmdRet) result;
		if (ret.IsDataUseable()) {
			TileManager.refreshState.remove(key);
			owner.listener.onQueryResult(params, ret);
			owner.listener.onTileLoaded(null, true);
		} else {
			TileManager.refreshState.put(key, false);
		}
	}

}
