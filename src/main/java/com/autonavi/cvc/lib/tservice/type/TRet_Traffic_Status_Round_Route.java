package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 周边路况
 */
public class TRet_Traffic_Status_Round_Route extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	/** 路况描述（String） */
	public List descriptions = new ArrayList();
}
