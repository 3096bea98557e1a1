package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 所有接口返回数据的基类，由 def_Abstract_Base_V20 填充状态
 */
public class TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	/** 返回码，1 为成功 */
	public int f_code;
	/** 结果标志（"true"/"false"） */
	public String f_Result = "";
}
