/*
 * Form for typing the check code that is shown as an image for a car's violation query. setCarInfo
 * with a car, or a tap on the new-code text, shows the loading overlay and starts a new thread
 * running a CheckCodeRunnable built with this view. loadCheckCode, showCheckCode and setLoading
 * are package-visible. Passing a null car clears the image and the typed text instead.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.FileDownloader;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.lib.task.JsonHelper2;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_User_Cars;
import com.autonavi.cvc.lib.tservice.type.TRet_Violation_Query2Condition;

public class VwInputCheckCode extends FrameLayout implements View.OnClickListener {
	TextView txvNewCode = null;
	EditText edtCheckCode = null;
	ImageView imgCheckCode = null;

	ViewGroup rlyLoading = null;

	TRet_Archive_User_Cars.TCarInfo carInfo = null;

	public VwInputCheckCode(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		JsonHelper2.inflate(getContext(), this, R.layout.vw_input_checkcode);

		txvNewCode = (TextView) findViewById(R.id.txt_new_code);
		txvNewCode.setOnClickListener(this);

		edtCheckCode = (EditText) findViewById(R.id.edt_checkcode);
		imgCheckCode = (ImageView) findViewById(R.id.img_checkcode);

		rlyLoading = (ViewGroup) findViewById(R.id.rly_loading);
	}

	public final void setCarInfo(TRet_Archive_User_Cars.TCarInfo carInfo) {
		this.carInfo = carInfo;
		if (this.carInfo == null) {
			// Resource id 0 removes the current image.
			imgCheckCode.setImageResource(0);
			edtCheckCode.setText("");
		} else {
			setLoading(true);
			// Each call starts its own thread, so the download does not run on the calling thread.
			new Thread(new CheckCodeRunnable(this)).start();
		}
	}

	/**
	 * Downloads the check code image of the car's query condition on the calling thread; null when
	 * there is no condition or no image.
	 */
	final Bitmap loadCheckCode() {
		// The query condition comes from the global list store for the current carInfo.
		TRet_Violation_Query2Condition condition = AppGlobals.listStore
				.getCondition(carInfo);
		if (condition == null) {
			return null;
		}
		String url = condition.getCheckCodeField().f_imageurl;
		// A relative image path, which starts with "/", is joined to the server URL.
		if (url.startsWith("/")) {
			url = String.format("%s%s", AppGlobals.server.getServerURL(), url);
		}
		return FileDownloader.loadBitmap(url);
	}

	/**
	 * A null bitmap leaves the previous image in place.
	 */
	final void showCheckCode(Bitmap bm) {
		if (bm != null) {
			imgCheckCode.setImageBitmap(bm);
		}
	}

	final void setLoading(boolean loading) {
		// INVISIBLE hides the overlay but keeps its space in the layout.
		rlyLoading.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the new-code text is wired to this listener.
		case R.id.txt_new_code:
			setLoading(true);
			new Thread(new CheckCodeRunnable(this)).start();
			break;
		}

	}
}
