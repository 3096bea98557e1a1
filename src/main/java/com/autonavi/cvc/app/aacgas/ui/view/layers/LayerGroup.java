package com.autonavi.cvc.app.aacgas.ui.view.layers;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.autonavi.cvc.app.aacgas.ui.view.AsMapViewBase;
import com.autonavi.minimap.map.MapView;

/**
 * 图层组
 * 
 */
public class LayerGroup extends com.autonavi.minimap.map.MapOverlay {

	/**
	 * 图层列表
	 */
	OverlayBase[] layers;

	/** 地图视图 */
	AsMapViewBase mapView;

	/**
	 * 获取指定图层
	 * 
	 * @param which
	 *            图层标识
	 * @return 图层对象
	 */
	public OverlayBase getLayer(final int which) {
		// Returns null outside the range 0 to length-1; callers that chain a call onto the result
		// will throw.
		return which < layers.length && which >= 0 ? layers[which] : null;
	}

	/**
	 * 设置图层可见性
	 * 
	 * @param which
	 *            图层标识
	 * @param visible
	 *            是否可见
	 */
	public void setLayerVisible(int which, boolean visible) {
		
	}

	/**
	 * 重绘地图<br>
	 * 
	 * @param c
	 *            画板
	 * @param view
	 *            地图视图
	 * @param shadow
	 *            是否为阴影层
	 */
	@Override
	public final void draw(final Canvas c, final MapView view, final boolean shadow) {
		// The base class draws first, and the layers are drawn after it, on top.
		super.draw(c, view, shadow);
		// 逆序绘制各个启用的图层
		for (int i = layers.length - 1; i >= 0; i--) {
			// The layers are painted from the highest index down, so index 0 is painted last and
			// appears on top; every slot must be filled.
			if (layers[i].enabled) {
				layers[i].draw(c, view, shadow);
			}
		}
	}

	/**
	 * 事件传递<br>
	 */
	public void dispatchTouchEvent(MotionEvent e) {
		// Every enabled layer gets the event; none of them can stop it from reaching the others.
		for (int i = 0; i < layers.length; i++) {
			if (layers[i].enabled) {
				layers[i].onTouchEvent(e);
			}
		}
	}

	/**
	 * 点击地图时隐藏漂浮菜单
	 * 
	 * @param e
	 *            坐标参数
	 * @param mapView
	 *            地图视图
	 */
	public boolean onMapTouch(MotionEvent e, MapView mapView) {
		/** 隐藏漂浮菜单 */
		this.mapView.hideBubble();

		// Always reports the tap as handled.
		return true;
	}

	public void setMode(int tag) {
	}
	}
