/*
 * One listener can serve both a show and a hide animation of the panel; hideOnEnd carries the
 * choice made at start through to the end.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.View;
import android.view.animation.Animation;

/**
 * 控件可见性切换动画的回调: <br/>
 * 动画开始时若控件不可见则显示它, 否则在动画结束后设置控件为不可见.
 */
final class VisibilityToggleListener implements Animation.AnimationListener {

	VisibilityToggleListener(ActvyPOIDetail poiDetail) {
		this.poiDetail = poiDetail;
	}

	final ActvyPOIDetail poiDetail;

	boolean hideOnEnd;

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (hideOnEnd) poiDetail.panelView.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {
		// The panel is shown at start so it is visible while the animation runs; hiding waits
		// until the end for the same reason.
		if (poiDetail.panelView.getVisibility() == View.GONE) {
			hideOnEnd = false;
			poiDetail.panelView.setVisibility(View.VISIBLE);
		} else
			hideOnEnd = true;
	}
}
