/*
 * Serializable holder for one gas station entry with its count and index values.
 */
package com.autonavi.cvc.app.aacgas.util;

import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;

import java.io.Serializable;

public final class GasItem implements Serializable {
	public TRet_Gas_Query_List.Gas gas;

	public int count;

	public int index;

}
