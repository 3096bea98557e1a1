/*
 * Runs one add-or-remove round for the favorite button on the detail screen. accept shows the
 * progress bar, getPayload makes the store call, and dispatch reacts to its Boolean result. The
 * button's tag, an Integer drawable id, is the only state that says which action to take.
 * getPayload does not change the tag, so dispatch still sees the tag from before the action and
 * flips it only on success. The favorite field must be set before getPayload runs.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.View;
import android.widget.Toast;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse;
import com.autonavi.cvc.lib.task.ResultHandler;
import com.autonavi.cvc.lib.task.ResultHolder;

/**
 * 本界面“收藏”按钮的后台任务.
 * 按收藏按钮的当前状态添加或删除收藏项, 完成后更新按钮并提示结果.
 */
final class FavoriteToggleCallback implements ResultHandler {

	FavoriteToggleCallback(ActvyPOIDetail poiDetail) {
		this.poiDetail = poiDetail;
	}

	final ActvyPOIDetail poiDetail;

	TRet_Archive_Favorites_Browse.Favor_Browse favorite;

	@Override
	public final void dispatch(final Object payload) {
		final boolean status = ((Boolean) payload).booleanValue();

		// On success the tag tells which action just ran: normal means an add, so the button flips
		// to selected with the add-success toast; selected means a removal, so it flips back to
		// normal.
		if (status) {
			if (Integer.parseInt(poiDetail.favoriteButton.getTag().toString()) == R.drawable.img_favorit_normal) {
				poiDetail.favoriteButton.setImageResource(R.drawable.img_favorit_selected);
				poiDetail.favoriteButton.setTag(Integer.valueOf(R.drawable.img_favorit_selected));
				Toast.makeText(poiDetail,
						AppGlobals.application.getResources().getString(R.string.TJSCCG), Toast.LENGTH_SHORT).show();
			} else {
				poiDetail.favoriteButton.setImageResource(R.drawable.img_favorit_normal);
				poiDetail.favoriteButton.setTag(Integer.valueOf(R.drawable.img_favorit_normal));
				Toast.makeText(poiDetail,
						AppGlobals.application.getResources().getString(R.string.QXSCCG), Toast.LENGTH_SHORT).show();
			}
		} else {
			// On failure the button keeps its state and only the matching add or remove failure
			// toast is shown.
			if (Integer.parseInt(poiDetail.favoriteButton.getTag().toString()) == R.drawable.img_favorit_normal)
				Toast.makeText(poiDetail,
						AppGlobals.application.getResources().getString(R.string.TJSCSB), Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(poiDetail,
						AppGlobals.application.getResources().getString(R.string.QXSCSB), Toast.LENGTH_SHORT).show();
		}

		poiDetail.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final boolean accept(final ResultHolder result) {
		poiDetail.progressBar.setVisibility(View.VISIBLE);
		return false;
	}

	@Override
	public final boolean isReady() {
		return false;
	}

	/**
	 * 在后台添加或删除收藏项, 返回是否成功.
	 */
	@Override
	public final Object getPayload() {
		boolean result = false;

		if (Integer.parseInt(poiDetail.favoriteButton.getTag().toString()) == R.drawable.img_favorit_normal) {
			// A null id from addFavorite is taken as failure.
			String id = AppGlobals.favoriteStore.addFavorite(favorite);
			if (id == null)
				result = false;
			else {
				// 收藏项收藏成功, 记录返回的 ID
				favorite.f_id = id;
				result = true;
			}
		} else {
			result = AppGlobals.favoriteStore.removeFavorite(favorite);
		}

		return Boolean.valueOf(result);
	}

}
