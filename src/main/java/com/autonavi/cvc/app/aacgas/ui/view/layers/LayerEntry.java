package com.autonavi.cvc.app.aacgas.ui.view.layers;

import com.autonavi.cvc.app.aacgas.ui.view.MapItemProvider;

/**
 * POI图层包装
 */
final class LayerEntry {
	
	/** 所属实例 */
	final PoiLayer owner;
	
	/** 图层标题 */
	String title;
	
	/** POI搜索代码 */
	String poiCode;
	
	/** 图层标识 */
	int layerId;
	
	/** POI图层视图对象 */
	MapItemProvider layer;
	
	/**
	 * 构造器
	 * @param owner 所属实例
	 * @param title 标题
	 * @param poiCode
	 * @param layerId 图层标识
	 * @param layer 图层实例
	 */
	public LayerEntry(final PoiLayer owner, final String title, final String poiCode, final int layerId, final MapItemProvider layer) {
		// The entry only holds references; the layer object is shared with its owner.
		this.owner = owner;
		this.title = title;
		this.poiCode = poiCode;
		this.layerId = layerId;
		this.layer = layer;
	}
}
