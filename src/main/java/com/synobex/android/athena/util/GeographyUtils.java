/*
 * Converts two latitude/longitude pairs in degrees to a great-circle distance in whole metres with
 * the haversine formula, logging and returning 0 if anything throws.
 */
package com.synobex.android.athena.util;

/**
 * 地理位置工具类
 *
 */
public class GeographyUtils {
	
	private GeographyUtils() {
		
	}

	/**
	 * 通过经度和纬度，计算距离 单位：M
	 * @param lat1
	 * @param lng1
	 * @param lat2
	 * @param lng2
	 * @return
	 */
	public static int calculateDistance(double lat1, double lng1, double lat2, double lng2){
		double s = 0;
		double EARTH_RADIUS = 6378.137;
		double a, b, radLat1, radLat2;
		try {
			radLat1 = Math.PI * lat1 / 180;
			radLat2 = Math.PI * lat2 / 180;
			a = radLat1 - radLat2;
			b = Math.PI * lng1 / 180 - Math.PI * lng2 / 180;
			s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
			s = s * EARTH_RADIUS;
			// Rounds kilometres to four decimals, then converts to metres and truncates: one
			// degree of latitude apart gives 111.31949 km, rounded to 111.3195, times 1000 is
			// 111319.5, returned as 111319.
			s = Math.round(s * 10000) / 10000.0;
			return (int) (s * 1000);
		} catch (Exception e) {
			L.e(e.toString());
			return 0;
		}
	}
	
}
