/*
 * Clickable item view pairing an image with a black text label, inflated from vw_image_item by
 * both constructors; setItem fills both parts.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.autonavi.cvc.app.aacgas.R;

public class VwImageItem extends LinearLayout {
	LinearLayout itemLayout;
	ImageView imgLogo = null;
	TextView txvName = null;

	public VwImageItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public VwImageItem(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater
				.from(context)
				.inflate(
						com.autonavi.cvc.app.aacgas.R.layout.vw_image_item,
						this);
		setClickable(true);
		// Replaces any size from XML attributes with wrap_content in both directions.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(params);
		
		itemLayout = (LinearLayout) findViewById(R.id.image_item);
		imgLogo = (ImageView) findViewById(R.id.imgitem_logo);
		txvName=(TextView)findViewById(R.id.txvitem_name);
		txvName.setTextColor(Color.BLACK);
	}
	/**
	 * logo is a drawable resource id, and CENTER_CROP scales it to fill the image view and crops
	 * the overflow. The null checks skip any part whose id is absent from the layout.
	 */
	public final void setItem(int logo,String itemName){
		if(imgLogo!=null){
			imgLogo.setImageResource(logo);
			imgLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		if(txvName!=null){
			txvName.setText(itemName);
		}
		
	}
	
}
