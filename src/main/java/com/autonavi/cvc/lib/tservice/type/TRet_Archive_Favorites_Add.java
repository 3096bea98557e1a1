/*
 * Carries the reply to adding a favourite: the base status plus the new record id.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 添加收藏结果
 */
public class TRet_Archive_Favorites_Add extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	/**
	 * Id of the stored record, null until filled.
	 */
	public String f_record_id;
}
