/*
 * POI search results: a total and a raw list whose item type, TShare_Poi, is defined outside this
 * class.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣点搜索结果
 */
public class TRet_Mapapi_Poi_ extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	public int f_total;
	/** 兴趣点列表（TShare_Poi） */
	public List pois = new ArrayList();
}
