/*
 * Serializable holder for one parking result with its index, total and status, each zero by
 * default.
 */
package com.autonavi.cvc.app.aacgas.util;

import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List;

import java.io.Serializable;

public final class ParkingInfo implements Serializable {
	public int index = 0;
	public int total = 0;
	public int status = 0;
	public TRet_Parking_Query_List.Parking parking = null;
}
