/*
 * Details of one gas station: identity and address text, coordinates and prices as strings, a
 * picture, lists of prices and entrance coordinates, and good and bad vote counts.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 加油站详情
 */
public class TRet_Gas_Query_Detail extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	public String f_id;
	public String f_poiid;
	public String f_adcode;
	public String f_name;
	public String f_address;
	public String f_type;
	public String f_landmark;
	public String f_tag;
	/**
	 * Coordinates are text here, unlike the doubles in the list item Gas, so they must be parsed
	 * before any arithmetic.
	 */
	public String f_latitude;
	public String f_longitude;
	public String f_data_source;
	public String f_verified;
	public String f_reliablility;
	public String f_price93;
	public String f_price97;
	public String f_telephone;
	public String f_TimeStamp;
	/**
	 * Created up front, so f_image is non-null after construction.
	 */
	public TShare_Picture f_image = new TShare_Picture();
	/** 油价（TShare_GasPrice） */
	public List f_price = new ArrayList();
	/** 出入口（TShare_GasLatLon） */
	public List latlons = new ArrayList();
	/** 好评、差评数 */
	public Integer f_yes;
	/**
	 * Integer counts stay null when nothing is filled, which keeps "no value" distinct from 0.
	 */
	public Integer f_no;
}
