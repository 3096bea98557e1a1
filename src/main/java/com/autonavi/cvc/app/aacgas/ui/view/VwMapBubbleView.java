/*
 * A map bubble that shows one place at a time. Each bind method fills either the name/address row
 * or the price row from one result type and stores the record as this view's tag. It also writes a
 * matching type code (1 to 7) into the search and detail buttons and the active detail layout, so
 * their click handlers can cast the tag back. showText and showLocating switch to states without a
 * record; in its lookup mode, showLocating hands the point, this view and a handler to a
 * background ReverseGeoThread. Callers choose which row is visible through showPriceDetail,
 * because no bind method does so.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_User_Contribute;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Geo_Reverse;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Vehicle_Search;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List;
import com.autonavi.cvc.lib.tservice.type.TShare_Poi;

public class VwMapBubbleView extends LinearLayout implements
		View.OnClickListener {
	
	TextView addressText;
	ImageButton searchButton;
	ImageButton detailButton;
	TextView contentText;
	TextView priceText;
	TextView priceSuffixText;

	/**
	 * Starts at -1 from the constructor. Every bind method sets 2, showText sets 1, and
	 * showLocating sets 3 or 0 depending on its flag.
	 */
	int state;// 0查询 1文本 2POI 3地图点
	View detailLayout;
	View priceDetailLayout;
	/**
	 * Field initializers run after the LinearLayout super constructor, so getContext() already
	 * returns the real context here. getShowAnimation hands out this one shared instance.
	 */
	private Animation animation = AnimationUtils.loadAnimation(getContext(),
			R.anim.bubble_anim);

	public VwMapBubbleView(Context context, AttributeSet attrSet) {
		super(context, attrSet);

		LayoutInflater.from(context).inflate(
				R.layout.vw_map_bubble_view, this);
		// -1 marks that nothing has been bound yet.
		state = -1;
		priceDetailLayout = findViewById(R.id.content_Price_detail_layout);
		detailLayout = findViewById(R.id.content_detail_layout);
		// clickListener is declared at the bottom of the class, but all field initializers run
		// before the constructor body, so it is already set here.
		priceDetailLayout.setOnClickListener(clickListener);
		detailLayout.setOnClickListener(clickListener);
		searchButton = (ImageButton) findViewById(R.id.btn_search);
		detailButton = (ImageButton) findViewById(R.id.btn_detail);
		contentText = (TextView) findViewById(R.id.txv_content);
		addressText = (TextView) findViewById(R.id.txv_address);
		priceText = (TextView) findViewById(R.id.txv_PriceContent);
		priceSuffixText = (TextView) findViewById(R.id.txv_PriceSuffix);
		// Search opens the category screen through the type code in its tag, and detail goes to
		// BubbleTagClickListener.
		searchButton.setOnClickListener(new NavigateToPoiListener(this));
		detailButton.setOnClickListener(new BubbleTagClickListener(this));
	}

	public final Animation getShowAnimation() {
		return animation;
	}

	/**
	 * The names cross over: setCallback stores the BubbleListener in callback, and setListener
	 * stores the BubbleActionCallback in listener.
	 */
	public final void setCallback(BubbleListener listener) {
		this.callback = listener;
	}

	public final void setListener(BubbleActionCallback listener) {
		this.listener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	/**
	 * On null, it hides both buttons and shows R.string.WNR, but leaves the address row, the tags
	 * and the view tag from any earlier bind as they were. Otherwise it uses code 6 on the buttons
	 * and detailLayout.
	 */
	public final void bindFavorite(
			TRet_Archive_Favorites_Browse.Favor_Browse favor_Browse) {

		this.state = 2;
		String name;
		if (favor_Browse == null) {
			this.searchButton.setVisibility(View.GONE);
			this.detailButton.setVisibility(View.GONE);
			this.contentText.setText(AppGlobals.application.getResources()
					.getString(R.string.WNR));
		} else {
			this.searchButton.setVisibility(View.VISIBLE);
			this.searchButton.setTag(6);
			this.detailButton.setVisibility(View.VISIBLE);
			this.detailButton.setTag(6);
			this.detailLayout.setTag(6);

			name = favor_Browse.f_name;
			// A name that is blank after trimming falls back to R.string.WMMPOI; a null f_name
			// throws NullPointerException here.
			if (name.trim().equals(""))
				name = AppGlobals.application.getResources().getString(
						R.string.WMMPOI);

			this.contentText.setText(name);

			// A blank address hides the row instead of showing empty text. A null address throws.
			if (favor_Browse.f_address.trim().equals(""))
				this.addressText.setVisibility(GONE);
			else {
				this.addressText.setVisibility(VISIBLE);
				this.addressText.setText(favor_Browse.f_address);
			}

			// NavigateToPoiListener casts this tag back according to code 6, so the tag and the
			// code must always be set together.
			this.setTag(favor_Browse);
		}

	}

	/**
	 * Same flow as bindFavorite, with code 7 and a Contributes record.
	 */
	public final void bindContribute(
			TRet_Archive_User_Contribute.Contributes contributes) {
		this.state = 2;
		String name;
		if (contributes == null) {
			this.searchButton.setVisibility(View.GONE);
			this.detailButton.setVisibility(View.GONE);
			this.contentText.setText(AppGlobals.application.getResources()
					.getString(R.string.WNR));
		} else {
			this.searchButton.setVisibility(View.VISIBLE);
			this.searchButton.setTag(7);
			this.detailButton.setVisibility(View.VISIBLE);
			this.detailButton.setTag(7);
			this.detailLayout.setTag(7);

			name = contributes.f_name;
			if (name.trim().equals(""))
				name = AppGlobals.application.getResources().getString(
						R.string.WMMPOI);
			this.contentText.setText(name);

			if (contributes.f_address.trim().equals(""))
				this.addressText.setVisibility(GONE);
			else {
				this.addressText.setVisibility(VISIBLE);
				this.addressText.setText(contributes.f_address);
			}

			this.setTag(contributes);
		}

	}

	/**
	 * Price-row variant: code 2 goes to priceDetailLayout instead of detailLayout, and the name
	 * and address views are not touched.
	 */
	public final void bindGas(TRet_Gas_Query_List.Gas gas) {

		this.state = 2;
		if (gas == null) {
			this.searchButton.setVisibility(View.GONE);
			this.detailButton.setVisibility(View.GONE);
			this.priceSuffixText.setVisibility(View.GONE);
			this.priceText.setText(getResources().getString(
					R.string.SHENHEZHONG));
		} else {
			this.priceSuffixText.setVisibility(View.VISIBLE);
			this.searchButton.setVisibility(View.VISIBLE);
			this.searchButton.setTag(2);
			this.detailButton.setVisibility(View.VISIBLE);
			this.detailButton.setTag(2);
			this.priceDetailLayout.setTag(2);

			// With no 93 price, it shows the R.string.SHENHEZHONG text and hides the unit suffix.
			if (gas.f_price93.trim().equals("")) {
				this.priceSuffixText.setVisibility(View.GONE);
				this.priceText.setText(getResources().getString(
						R.string.SHENHEZHONG));
			} else {
				// A numeric price is shown with two decimals, for example "7.5" becomes "7.50".
				// String.format uses the default locale, so the separator may be a comma. Text
				// that does not parse falls into the catch and is shown as it is.
				try {
					priceText.setText(String.format("%.2f",
							Double.valueOf(gas.f_price93)));
				} catch (Exception e) {
					priceText.setText(gas.f_price93);
				}

				this.priceSuffixText.setVisibility(View.VISIBLE);
				this.priceSuffixText.setText(getResources().getString(
						R.string.YMS));
			}

			this.setTag(gas);

		}

	}

	/**
	 * Same flow as bindFavorite, with code 5 for reverse-geocode results.
	 */
	public final void bindGeoPoi(TRet_Mapapi_Geo_Reverse.Poi_list poi_list) {
		this.state = 2;

		String name;
		if (poi_list == null) {
			this.searchButton.setVisibility(View.GONE);
			this.detailButton.setVisibility(View.GONE);
			this.contentText.setText(AppGlobals.application.getResources()
					.getString(R.string.WNR));
		} else {
			this.searchButton.setVisibility(View.VISIBLE);
			this.searchButton.setTag(5);
			this.detailButton.setVisibility(View.VISIBLE);
			this.detailButton.setTag(5);
			this.detailLayout.setTag(5);

			name = poi_list.f_name;
			if (name.trim().equals(""))
				name = AppGlobals.application.getResources().getString(
						R.string.WMMPOI);
			this.contentText.setText(name);

			if (poi_list.f_address.trim().equals(""))
				this.addressText.setVisibility(GONE);
			else {
				this.addressText.setVisibility(VISIBLE);
				this.addressText.setText(poi_list.f_address);
			}

			this.setTag(poi_list);
		}
	}

	/**
	 * Same flow as bindFavorite, with code 4 for vehicle search results.
	 */
	public final void bindVehiclePoi(TRet_Mapapi_Vehicle_Search.Poi_list poi_list) {
		this.state = 2;
		String name;
		if (poi_list == null) {
			this.searchButton.setVisibility(View.GONE);
			this.detailButton.setVisibility(View.GONE);
			this.contentText.setText(AppGlobals.application.getResources()
					.getString(R.string.WNR));
		} else {
			this.searchButton.setVisibility(View.VISIBLE);
			this.searchButton.setTag(4);
			this.detailButton.setVisibility(View.VISIBLE);
			this.detailButton.setTag(4);
			this.detailLayout.setTag(4);

			name = poi_list.f_name;
			if (name.trim().equals(""))
				name = AppGlobals.application.getResources().getString(
						R.string.WMMPOI);
			this.contentText.setText(name);

			if (poi_list.f_address.trim().equals(""))
				this.addressText.setVisibility(GONE);
			else {
				this.addressText.setVisibility(VISIBLE);
				this.addressText.setText(poi_list.f_address);
			}

			this.setTag(poi_list);
		}

	}

	/**
	 * Price-row variant for parking with code 3. The flag only gates the reflective map view
	 * lookup below, and the displayed values come from parking alone.
	 */
	public final void bindParking(TRet_Parking_Query_List.Parking parking, boolean flag) {

		this.state = 2;
		AsMapView asmapview = null;
		int i = 0;
		if (parking == null) {
			this.searchButton.setVisibility(View.GONE);
			this.detailButton.setVisibility(View.GONE);
			this.priceSuffixText.setVisibility(View.GONE);
			this.priceText.setText(getResources().getString(
					R.string.SHENHEZHONG));
		} else {
			// 通过反射从宿主Activity取得地图视图
			if (flag)
				try {
					// Any exception is swallowed and leaves asmapview null: a missing public
					// no-arg getMapView, or a result that is not an AsMapView. A host without that
					// method is therefore tolerated.
					asmapview = ((AsMapView) (getContext().getClass()
							.getMethod("getMapView").invoke(getContext())));
				} catch (Exception e) {
					asmapview = null;
				}
			if (flag && asmapview != null)
				i = asmapview.mode;
			this.searchButton.setVisibility(View.VISIBLE);
			this.searchButton.setTag(3);
			this.detailButton.setVisibility(View.VISIBLE);
			this.detailButton.setTag(3);
			this.priceDetailLayout.setTag(3);

			// Unlike gas, the parking price is shown exactly as received, with no reformatting,
			// and uses the R.string.YMXS suffix.
			if (parking.f_info.f_price.trim().equals("")) {
				this.priceSuffixText.setVisibility(View.GONE);
				this.priceText.setText(getResources().getString(
						R.string.SHENHEZHONG));
			} else {
				this.priceSuffixText.setVisibility(View.VISIBLE);
				this.priceText.setText(parking.f_info.f_price);
				this.priceSuffixText.setText(getResources().getString(
						R.string.YMXS));
			}

			this.setTag(parking);
		}
	}

	/**
	 * Same flow as bindFavorite with code 1, plus a reset of the view id at the end.
	 */
	public final void bindSharePoi(TShare_Poi sharePoi) {
		this.state = 2;
		String name;
		if (sharePoi == null) {
			this.searchButton.setVisibility(View.GONE);
			this.detailButton.setVisibility(View.GONE);
			this.contentText.setText(AppGlobals.application.getResources()
					.getString(R.string.WNR));
		} else {
			this.searchButton.setVisibility(View.VISIBLE);
			this.searchButton.setTag(1);
			this.detailButton.setVisibility(View.VISIBLE);
			this.detailButton.setTag(1);
			this.detailLayout.setTag(1);

			name = sharePoi.f_name;
			if (name.trim().equals(""))
				name = AppGlobals.application.getResources().getString(
						R.string.WMMPOI);
			this.contentText.setText(name);

			if (sharePoi.f_address.trim().equals(""))
				this.addressText.setVisibility(GONE);
			else {
				this.addressText.setVisibility(VISIBLE);
				this.addressText.setText(sharePoi.f_address);
			}

			this.setTag(sharePoi);
		}

		// Only this bind resets the view id, clearing whatever id showText last set.
		this.setId(0);
	}

	/**
	 * When flag is true, the GeoPoint itself becomes both the view tag and detailLayout's tag, so
	 * detailLayout's click handler receives a GeoPoint rather than an Integer code. When flag is
	 * false, the bubble shows the R.string.ZZCX text and starts a reverse lookup for the point.
	 */
	public final void showLocating(com.autonavi.minimap.map.GeoPoint geopoint, boolean flag) {

		if (flag) {
			this.state = 3;
			this.searchButton.setVisibility(View.GONE);
			this.detailButton.setVisibility(View.GONE);
			this.setTag(geopoint);
			this.detailLayout.setTag(geopoint);
			this.addressText.setVisibility(View.GONE);
			this.contentText.setText(AppGlobals.application.getResources()
					.getString(R.string.DJXZCD));
		} else {
			this.state = 0;
			this.searchButton.setVisibility(View.GONE);
			this.detailButton.setVisibility(View.GONE);
			this.contentText.setText(AppGlobals.application.getResources()
					.getString(R.string.ZZCX));
			this.addressText.setVisibility(View.GONE);

			// A still-running previous lookup is interrupted before a new one starts, so only the
			// new one posts its result.
			if (this.searchThread != null && this.searchThread.isAlive()) {
				searchThread.interrupt();
			}
			this.searchThread = null;

			// The new thread is kept in searchThread so that the next call can interrupt it.
			searchThread = new ReverseGeoThread(this, handler, geopoint);
			searchThread.start();
		}

	}

	/**
	 * Uses state 1 with both buttons and the address hidden. A null or empty content falls back to
	 * R.string.WMMDL. The id becomes the view id until bindSharePoi resets it to 0.
	 */
	public final void showText(String content, int id) {

		this.state = 1;
		this.searchButton.setVisibility(View.GONE);
		this.detailButton.setVisibility(View.GONE);
		this.addressText.setVisibility(View.GONE);

		if (content == null || content.equals(""))
			content = AppGlobals.application.getResources().getString(
					R.string.WMMDL);
		this.contentText.setText(content);

		this.setId(id);
	}

	/**
	 * Exactly one of the two rows is visible after each call. Gas and parking fill the price row,
	 * and the other binds fill detailLayout.
	 */
	public final void showPriceDetail(boolean isPrice) {
		if (isPrice) {
			this.priceDetailLayout.setVisibility(View.VISIBLE);
			this.detailLayout.setVisibility(View.GONE);
		} else {
			this.priceDetailLayout.setVisibility(View.GONE);
			this.detailLayout.setVisibility(View.VISIBLE);
		}
	}

	public final ImageButton getSearchButton() {
		return searchButton;
	}

	/**
	 * Same as bindGas, except that both buttons stay hidden and keep their old tags; only
	 * priceDetailLayout receives code 2.
	 */
	public final void bindGasNoSearch(TRet_Gas_Query_List.Gas gas) {
		this.state = 2;
		if (gas == null) {
			this.searchButton.setVisibility(View.GONE);
			this.detailButton.setVisibility(View.GONE);
			this.priceSuffixText.setVisibility(View.GONE);
			this.priceText.setText(getResources().getString(
					R.string.SHENHEZHONG));
		} else {
			this.priceSuffixText.setVisibility(View.VISIBLE);

			this.searchButton.setVisibility(View.GONE);
			this.detailButton.setVisibility(View.GONE);
			this.priceDetailLayout.setTag(2);

			if (gas.f_price93.trim().equals("")) {
				this.priceSuffixText.setVisibility(View.GONE);
				this.priceText.setText(getResources().getString(
						R.string.SHENHEZHONG));
			} else {
				this.priceSuffixText.setVisibility(View.VISIBLE);
				try {
					priceText.setText(String.format("%.2f",
							Double.valueOf(gas.f_price93)));
				} catch (Exception e) {
					priceText.setText(gas.f_price93);
				}
				this.priceSuffixText.setText(getResources().getString(
						R.string.YMS));
			}

			this.setTag(gas);

		}

	}

	/**
	 * Same as bindParking, including the reflective lookup, except that both buttons stay hidden
	 * and only priceDetailLayout receives code 3.
	 */
	public final void bindParkingNoSearch(TRet_Parking_Query_List.Parking parking, boolean flag) {

		this.state = 2;
		AsMapView asmapview = null;
		int i = 0;
		if (parking == null) {
			this.searchButton.setVisibility(View.GONE);
			this.detailButton.setVisibility(View.GONE);
			this.priceSuffixText.setVisibility(View.GONE);
			this.priceText.setText(getResources().getString(
					R.string.SHENHEZHONG));
		} else {
			// 通过反射从宿主Activity取得地图视图
			if (flag)
				try {
					asmapview = ((AsMapView) (getContext().getClass()
							.getMethod("getMapView").invoke(getContext())));
				} catch (Exception e) {
					asmapview = null;
				}
			if (flag && asmapview != null)
				i = asmapview.mode;
			this.searchButton.setVisibility(View.GONE);
			this.detailButton.setVisibility(View.GONE);
			this.priceDetailLayout.setTag(3);

			if (parking.f_info.f_price.trim().equals("")) {
				this.priceSuffixText.setVisibility(View.GONE);
				this.priceText.setText(getResources().getString(
						R.string.SHENHEZHONG));
			} else {
				this.priceText.setText(parking.f_info.f_price);
				this.priceSuffixText.setVisibility(View.VISIBLE);
				this.priceSuffixText.setText(getResources().getString(
						R.string.YMXS));
			}

			this.setTag(parking);
		}
	}

	public final ImageButton getDetailButton() {
		return detailButton;
	}

	/**
	 * Empty body; the constructor gives its child views other listeners and never registers this
	 * view as one.
	 */
	@Override
	public void onClick(View arg0) {
	}

	/**
	 * Shared by both detail layouts, whose tags carry the type code or the GeoPoint set by the
	 * bind and show methods.
	 */
	OnClickListener clickListener = new BubbleCallbackClickListener(this);
	BubbleListener callback;
	BubbleActionCallback listener;
	/**
	 * Passed to every ReverseGeoThread that showLocating starts.
	 */
	Handler handler = new GeoReverseHandler(this);
	/**
	 * The most recently started lookup, kept so that a newer showLocating call can interrupt it.
	 */
	ReverseGeoThread searchThread = null;
}
