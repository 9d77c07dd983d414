/*
 * Static helpers that read device and network details from system services and Build fields. Each
 * helper that calls a service catches any exception, logs it through L.e and returns a fallback.
 * The fallbacks are false for Wi-Fi, true for the network check, and an empty string for the phone
 * number and IMEI. getDeviceInfo falls back to a fixed placeholder text. The private constructor
 * keeps the class from being instantiated.
 */
package com.synobex.android.athena.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 手机软硬件工具类
 *
 */
public class HardwareUtils {
	
	private HardwareUtils() {
		
	}
	
	/**
	 * 检测当前Wi-Fi状态是否可用
	 * 
	 * @param context 
	 * @return
	 */
	public static boolean isWifiAvailable(Context context) {
		// The result is true only when connection info exists and reports a non-null MAC address;
		// nothing else about the connection is checked.
		boolean available = false;
		try {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			String physicalAddress = wifiInfo == null ? null : wifiInfo.getMacAddress();
			if (physicalAddress != null) {
				available = true;
			} else {
				available = false;
			}
		} catch (Exception e) {
			L.e(e.toString());
		}
		return available;
	}

	/**
	 * 检测当前网络状态是否可用
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Asks for the active network twice; true needs it to be non-null and to report
			// isAvailable.
			if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			L.e(e.toString());
			// On an exception the method answers true, so callers treat an unknown state as
			// connected.
			return true;
		}
	}
	
	/**
	 * 获取手机号码
	 * @param context
	 * @return
	 */
	public static String getPhoneNumber(Context context) {
		String phoneNumber = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String line1Number = telephonyManager.getLine1Number();
			// Keeps the last 11 characters, e.g. a 14-character value gives substring(3, 14). A
			// value shorter than 11 gives a negative start and throws, and a null value throws
			// too; both leave the result as "".
			phoneNumber = line1Number.substring(line1Number.length() - 11, line1Number.length());
		} catch (Exception e) {
			L.e(e.toString());
		}
		return phoneNumber;
	}
	
	/**
	 * 获取手机IMEI
	 * @return imei
	 */
	public static String getImei(Context context) {
		String imei = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
			// A null device id is turned into "" so callers never receive null from this path.
			imei = imei == null ? "" : imei;
		} catch (Exception e) {
			L.e(e.toString());
		}
		return imei;
	}
	
	/**
	 * 获取手机的型号 如：Gionee GN150
	 * @return
	 */
	public static String getPhoneModel() {
		return Build.MODEL;
	}
	
	/**
	 * 获取手机厂商 如：Gionee
	 * @return
	 */
	public static String getPhoneManufacturer() {
		return Build.MANUFACTURER;
	}
	
	//android系统相关信息
	public static String getDeviceInfo(){

        // Returned unchanged only if building the text below throws.
        String msg = "系统信息未知";
        try {

            // Builds one "label：value" line per Build field, separated by newlines with no
            // trailing newline.
            StringBuilder builder = new StringBuilder("");
            builder.append("主板：").append(Build.BOARD);
            builder.append("\n系统启动程序版本号：").append(Build.BOOTLOADER);
            builder.append("\n系统定制商：").append(Build.BRAND);
            builder.append("\nCpu指令集：").append(Build.CPU_ABI);
            builder.append("\nCpu指令集2：").append(Build.CPU_ABI2);
            builder.append("\n设置参数：").append(Build.DEVICE);
            builder.append("\n显示屏参数：").append(Build.DISPLAY);
            // StringBuilder.append writes "null" when getRadioVersion has no value.
            builder.append("\n无线电固件版本：").append(Build.getRadioVersion());
            builder.append("\n硬件识别码：").append(Build.FINGERPRINT);
            builder.append("\n硬件名称：").append(Build.HARDWARE);
            builder.append("\nHOST：").append(Build.HOST);
            builder.append("\n修订版本列表：").append(Build.ID);
            builder.append("\n硬件制造商：").append(Build.MANUFACTURER);
            builder.append("\n版本：").append(Build.MODEL);
            builder.append("\n硬件序列号：").append(Build.SERIAL);
            builder.append("\n手机制造商：").append(Build.PRODUCT);
            builder.append("\n描述Build的标签：").append(Build.TAGS);
            builder.append("\nTIME：").append(Build.TIME);
            builder.append("\nBuilder类型：").append(Build.TYPE);
            builder.append("\nUSER：").append(Build.USER);
            msg = builder.toString();

        } catch (Exception e) {
			L.e(e.toString());
        }

        return msg;

    }
	
	
}
