/*
 * Shared settings: server endpoints built from one host, HTTP timeouts in milliseconds, carrier
 * codes, and mutable static fields left at their defaults here.
 */
package com.meltavex.game.utils;

public class AdPlatformsConstants {
    
	public static final String MYSELF_URL = "report.sdkhost.example";
	
	/** 配置上报 */
	public static final String CONFIG_URL = "http://" + MYSELF_URL + "/poly/config?";
	/** 数据上报 */
	public static final String REPORT_URL = "http://" + MYSELF_URL + "/poly/repo?";
	/** 延迟数据上报 */
	public static final String DELAY_REPORT_URL = "http://" + MYSELF_URL + "/poly/delay?";
	/** 分享内容上报 */
	public static final String REPORT_CUSTOM_URL = "http://" + MYSELF_URL + "/poly/repo?";

	
	/** 连接超时 */
	public static final int CONNTIMEOUT = 20000;
	/** 读取超时 */
	public static final int READTIMEOUT = 20000;

	/** 1为移动运营商，2为电信，3为联通 */
	public static final int MOBILE_CARRIER = 1;
	public static final int TELECOM_CARRIER = 2;
	public static final int UNICOM_CARRIER = 3;

	/** sdk版本号 */
	public static final String SDKVERSION = "1.0.0";
	
	/** app启动时间 */
	public static long START_APP_TIME = 0;
	
	
	/**获取人人APP_ID*/
	public static String RENREN_APP_ID="";
	//渠道id
	public static  String CHANNEL_ID="";

}
