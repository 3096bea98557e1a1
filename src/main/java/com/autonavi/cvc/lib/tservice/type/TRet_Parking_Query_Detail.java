/*
 * Details of one parking lot. It reuses Info from the list reply and a nested star count result,
 * and adds a picture and lists of entrances and prices.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 停车场详情
 */
public class TRet_Parking_Query_Detail extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	public String f_id;
	/**
	 * Shares the Info type with TRet_Parking_Query_List, so a change to Info affects both replies.
	 */
	public TRet_Parking_Query_List.Info f_info = new TRet_Parking_Query_List.Info();
	/**
	 * Created up front, so f_image is non-null after construction.
	 */
	public TShare_Picture f_image = new TShare_Picture();
	/** 出入口（TShare_ParkingLatLon） */
	public List latlons = new ArrayList();
	/** 价格（TShare_ParkingPrice） */
	public List prices = new ArrayList();
	/** 好评、差评数 */
	public TRet_Parking_Query_Star star = new TRet_Parking_Query_Star();
}
