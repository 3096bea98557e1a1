/*
 * Input suggestions: a total and a raw list whose items are plain strings, not objects.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 输入提示
 */
public class TRet_Mapapi_Suggestion extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	public int f_total;
	/** 提示文本（String） */
	public List tip_list = new ArrayList();
}
