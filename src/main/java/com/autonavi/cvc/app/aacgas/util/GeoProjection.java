/*
 * Scales a point by factors chosen from its y value. findLatitudeIndex finds y's row in the
 * descending scaleTable. That row picks the y factor in latitudeFactors and serves as the angle,
 * in degrees, whose cosine scales x. Both tables are read with one index and the search bounds
 * scaleTable by latitudeFactors.length, so they must keep equal length and scaleTable must stay
 * strictly descending.
 */
package com.autonavi.cvc.app.aacgas.util;

import android.graphics.Point;

public final class GeoProjection {
	
	static long scaleTable[] = new long[]{
		134217728, 133472036, 132726116, 131979743, 
		131232686, 130484716, 129735604, 128985116,
		128233018, 127479072, 126723040, 125964677,
		125203736, 124439967, 123673115, 122902917,
		122129109, 121351419, 120569567, 119783268, 
		118992229, 118196149, 117394717, 116587613,
		115774507, 114955058, 114128911, 113295701,
		112455048, 111606556, 110749815, 109884396,
		109009853, 108125719, 107231505, 106326701,
		105410771, 104483151, 103543249, 102590440,
		101624068, 100643438, 99647814, 98636418, 
		97608424, 96562954, 95499074, 94415789,
		93312034, 92186671, 91038482, 89866155, 
		88668282, 87443343, 86189696, 84905561, 
		83589009, 82237936, 80850051, 79422844, 
		77953560, 76439167, 74876316, 73261296, 
		71589975, 69857740, 68059411, 66189153,
		64240352, 62205473, 60075881, 57841611,
		55491086, 53010741, 50384548, 47593370,
		44614112, 41418536, 37971621, 34229187,
		30134402, 25612431, 20561922, 14840782, 8240909, 439674
	};

	static double latitudeFactors[] = new double[] {
		0.149283, 0.149238, 0.149147, 0.149011,
		0.148829, 0.148602, 0.148329, 0.148012,
		0.147649, 0.147242, 0.146789, 0.146292,
		0.14575, 0.145164, 0.144534, 0.143859,
		0.143141, 0.142379, 0.141574, 0.140726,
		0.139835, 0.138901, 0.137925, 0.136906,
		0.135847, 0.134745, 0.133603, 0.13242,
		0.131197, 0.129934, 0.128631, 0.127289,
		0.125908, 0.124489, 0.123032, 0.121537,
		0.120005, 0.118437, 0.116833, 0.115193,
		0.113518, 0.111809, 0.110065, 0.108288,
		0.106478, 0.104635, 0.102761, 0.100855,
		0.098919, 0.096952, 0.094956, 0.092931,
		0.090878, 0.088797, 0.086688, 0.084554,
		0.082393, 0.080208, 0.077998, 0.075764,
		0.073508, 0.071228, 0.068928, 0.066606,
		0.064264, 0.061902, 0.059521, 0.057122,
		0.054706, 0.052273, 0.049824, 0.047359,
		0.044881, 0.042388, 0.039883, 0.037365,
		0.034836, 0.032295, 0.029745, 0.027186,
		0.024617, 0.022041, 0.019458, 0.016867,
		0.014269, 0.011665
	};
	/**
	 * 
	 * @return 在递减的刻度表中查找value对应的行号
	 */
	private static int findLatitudeIndex(int value){
		// A y at or above scaleTable[0] returns 0; a y below the last entry, including zero and
		// negatives, returns the last index.
		int mid = 0;
		if(value < scaleTable[0]){
			if(value >= scaleTable[latitudeFactors.length - 1]){
				int low = 0;
				int high = latitudeFactors.length - 1;
				while(low < high){
					mid = (low + high) >> 1;
					if(value > scaleTable[mid]){
						high = mid - 1;
					}
					else if(value < scaleTable[mid]){
						low = mid + 1;
					}
					else{
						return mid;
					}
				}
				// Without an exact match, returns the smaller of the last probe and low: y =
				// 133000000, between entries 1 and 2, ends with both at 2 and returns 2.
				return (mid < low) ? mid : low;
			}
			mid = latitudeFactors.length - 1;
		}
		return mid;
	}
	/**
	 * @param point
	 * @return 按纬度行缩放后的点
	 */
	public static Point projectPoint(Point point) {

		Point target = new Point();

		int index = findLatitudeIndex(point.y);
		target.y = (int) (latitudeFactors[index] * point.y);
		// The row number itself is used as degrees, and the int casts truncate toward zero.
		target.x = (int) (0.14929107976792666 * point.x * Math.cos(index * Math.PI / 180));

		return target;

	}
}
