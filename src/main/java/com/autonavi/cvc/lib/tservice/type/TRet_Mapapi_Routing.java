package com.autonavi.cvc.lib.tservice.type;

import com.autonavi.route.RoutePath;

import java.io.Serializable;

/**
 * 路径规划结果
 */
public class TRet_Mapapi_Routing extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	/** 规划出的路径方案 */
	public RoutePath[] paths = new RoutePath[0];
}
