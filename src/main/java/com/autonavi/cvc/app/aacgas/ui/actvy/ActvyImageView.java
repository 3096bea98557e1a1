/*
 * Picture screen that reads the display_type and display_picutre extras. It asks
 * AppGlobals.requestQueue to load the picture's f_url into pictureView, passing the logo that
 * matches the type as a decoded bitmap. The navigation bar button closes the screen.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;
import com.autonavi.cvc.lib.tservice.type.TShare_Picture;

/**
 * Shows a gas station's (display_type 1) or a parking lot's (0) picture, with a close button.
 */
public class ActvyImageView extends ActvyBase {
	ImageView pictureView = null;

	@Override
	public final void initViews() {
		getNaviBar().setNaviButtonText(1, getResources().getString(R.string.GUANBI), new CloseClickListener(this));
		pictureView = (ImageView) findViewById(R.id.img_picture);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actvy_image_view);
		// When the extra is missing the default of 1 applies, giving the gas logo. Every value
		// other than 1 gives the parking logo.
		int logo = getIntent().getIntExtra("display_type", 1) == 1 ? R.drawable.img_gas_logo : R.drawable.img_parking_logo;
		// The senders open this screen only for a picture whose url is not blank.
		TShare_Picture picture = (TShare_Picture) getIntent().getSerializableExtra("display_picutre");
		// The cast would fail if display_picutre held a different type, and picture is
		// dereferenced without a null check.
		AppGlobals.requestQueue.display(pictureView, picture.f_url, -1, BitmapFactory.decodeResource(getResources(), logo));
	}
}
