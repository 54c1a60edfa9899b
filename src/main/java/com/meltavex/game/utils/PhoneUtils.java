/*
 * Gathers device, network, screen and app facts into name/value lists that describe the device for
 * reporting. getRequestDataForPost builds the base list by calling most of the other getters, and
 * getReportData and getCustomEventData append to it. Those two also read shared static location
 * fields and consume the first-launch flag. Cached app id and channel id live in static constant
 * fields and are filled from manifest metadata on first use. Nearly every getter catches its own
 * exceptions and falls back to a default, such as "unknow", "unknown", an empty string or zeros.
 */
package com.meltavex.game.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PhoneUtils {
	
	/**
	 * Upper-case hex alphabet indexed by a 4-bit nibble in getUUID2Mds.
	 */
	private static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7',
		'8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	
	/**
	 * Returns 1 only until the first call ever on this install, then writes 0 so every later call
	 * returns 0. Both report builders call this, so whichever report is built first carries
	 * first_access=1.
	 */
	public static int checkFirstStart(Context context) {
		SharedPreferences mPrefs = context.getSharedPreferences("RenRenGameSdkfirstApp", Context.MODE_PRIVATE);
		int first = mPrefs.getInt("RenRenGameSdkfirstApp", 1);
		if (first == 1) {
			mPrefs.edit().putInt("RenRenGameSdkfirstApp", 0).commit();
		}
		return first;
	}
	
	public static boolean checkLandscape(Context context) {
		boolean result = false;
		try {
			// Any orientation other than landscape, including undefined, yields false.
			result = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	
	 public  static boolean  checkNetwork(Context context){
	    	
	        try{	
	            ConnectivityManager cm =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	            if(cm == null){
	            	return false;
	            }
	            NetworkInfo info =cm.getActiveNetworkInfo();
	            // Counts as online only when an active network exists, reports isConnected, and is
	            // also in the CONNECTED state.
	            if(info == null || info.isConnected() == false|| info.getState() != State.CONNECTED){
	            	return false;
	            }
	            return true;
	        }catch (Exception ex){
	        	ex.printStackTrace();
	        }
	        return false;
	    }
	
	public static JSONObject convertToJson(List<NameValuePair> nvps) {
		JSONObject result = new JSONObject();
		try {
			Iterator<NameValuePair> it = nvps.iterator();
			// JSONObject.put replaces on duplicate names, so the last pair with a given name wins.
			// A null list throws inside the try and yields an empty object.
			while (it.hasNext()) {
				NameValuePair next = it.next();
				result.put(next.getName(), next.getValue());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	
	public static String convertToString( List<NameValuePair>  nvps){
		StringBuilder builder = new StringBuilder();
		try {
			Iterator<NameValuePair> it = nvps.iterator();
			while(it.hasNext()){
				NameValuePair next = it.next();
				// Each pair becomes 'name':'value', with a trailing comma and no braces; for
				// example (a,1),(b,2) gives 'a':'1','b':'2',
				builder.append("'").append(next.getName()).append("'").append(":").append("'").append(next.getValue()).append("'").append(",");
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return builder.toString();
	}
	
	/**
	 * Reduces getNetWorkType's labels to a coarser mode: "3GWAP" gives "3G", the three other WAP
	 * labels give "2G", "WIFI" stays, and anything else, such as "unknown", passes through
	 * unchanged.
	 */
	private static String getAccMode(Context ctx) {
		String nwt = getNetWorkType(ctx);
		if ("3GWAP".equals(nwt)) {
			return "3G";
		} else if ("CMWAP".equals(nwt) || "CUWAP".equals(nwt) || "CTWAP".equals(nwt)) {
			return "2G";
		} else if ("WIFI".equals(nwt)) {
			return "WIFI";
		}
		return nwt;
	}
	
	public static String getApplicationName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return (String) packageManager.getApplicationLabel(applicationInfo);
 }
	
	public static String getCarrier(Context context) {
		if(context != null) {
			try {
				TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				String carrier = telManager.getNetworkOperator();
				// The operator string is the mobile country code followed by the network code, so
				// the first three characters are split off with a dash, for example "46001"
				// becomes "460-01". A string shorter than three characters throws in substring and
				// falls to "unknow".
				if(!"".equals(carrier)){
					carrier = carrier.substring(0, 3) + "-" + carrier.substring(3, carrier.length());
				}else {
					carrier = "unknow";
				}
				return carrier;
			}catch (Exception ex){
				ex.printStackTrace();
				return "unknow";
			}
		}
		return "unknow";
	}
	
	public static int getCarrierType(Context context) {
		try {
			TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String carrier = telManager.getNetworkOperator();
			// Matches the full operator code exactly against three groups of codes and returns the
			// matching constant; any other code, or a failure, yields 0.
			if ("46000".equals(carrier) || "46002".equals(carrier) || "46007".equals(carrier)) {
				return AdPlatformsConstants.MOBILE_CARRIER;
			} else if ("46001".equals(carrier) || "46006".equals(carrier)) {
				return AdPlatformsConstants.UNICOM_CARRIER;
			} else if ("46003".equals(carrier) || "46005".equals(carrier) || "46011".equals(carrier)) {
				return AdPlatformsConstants.TELECOM_CARRIER;
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return 0;
	}
	
	public static String getChannelId(Context context){
		try{
			// The value is cached in a static field, so metadata is read only while that field is
			// still empty. If metadata is missing, the NullPointerException is caught and the
			// field stays empty, so the next call retries.
			if(AdPlatformsConstants.CHANNEL_ID.equals("")){
				ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				AdPlatformsConstants.CHANNEL_ID = appInfo.metaData.getString("RenRenChannelId");
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return AdPlatformsConstants.CHANNEL_ID;
	}
	
	public static List<NameValuePair> getCustomEventData(int repoType,
			Context context,String polyAppId,String eventContent,String eventId) {
		// Starts from the shared device description and appends event fields. Unlike
		// getReportData, it adds no poly_app_id or run_time entries.
		List<NameValuePair> result = getRequestDataForPost(context, polyAppId);
		try{
			result.add(new BasicNameValuePair("repo_type", ""+repoType));
			result.add(new BasicNameValuePair("first_access", ""+checkFirstStart(context)));
			// Reads static location fields as they are at call time; whatever values they hold
			// then are sent.
			result.add(new BasicNameValuePair("coordinate",LocationUtils.latitude+","+LocationUtils.longitude));
			result.add(new BasicNameValuePair("location", LocationUtils.address));
			result.add(new BasicNameValuePair("client_time", PhoneUtils.getNowTime()));
			result.add(new BasicNameValuePair("acc_mode",getAccMode(context) ));
			result.add(new BasicNameValuePair("app_ver", PhoneUtils.getVersionName(context)));
			result.add(new BasicNameValuePair("channel_id", getChannelId(context)));
			result.add(new BasicNameValuePair("event_id", eventId));
			result.add(new BasicNameValuePair("event_content", eventContent));
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public static String getLocalMacAddress(Context context) {
		String result = "unknow";
		try {
			if(context != null){
				WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifi.getConnectionInfo();
				// Stays "unknow" only when context is null or an exception is thrown; otherwise
				// whatever the platform returns is used.
				result = info.getMacAddress();
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return result;
	}
	
	public static String getModel() {
		return android.os.Build.MODEL;
	}
	
	public static String getNetWorkType(Context context) {
		try {
			ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo net = conn.getActiveNetworkInfo();
			// A mobile network is labelled only when its extra info matches one of these APN
			// names. The first three are exact case-insensitive matches, while ctwap is matched as
			// a substring. Any other mobile APN falls through to "unknown".
			if (net != null && net.isAvailable()) {
				if (net.getType() == ConnectivityManager.TYPE_MOBILE) {
					if (net.getExtraInfo() != null && net.getExtraInfo().toLowerCase().equals("cmwap")) {
						return "CMWAP";
					} else if (net.getExtraInfo() != null	&& net.getExtraInfo().toLowerCase().equals("uniwap")) {
						return "CUWAP";
					} else if (net.getExtraInfo() != null && net.getExtraInfo().toLowerCase().equals("3gwap")) {
						return "3GWAP";
					} else if (net.getExtraInfo() != null && net.getExtraInfo().toLowerCase().contains("ctwap")) {
						return "CTWAP";
					}
				} else if (net.getType() == ConnectivityManager.TYPE_WIFI) {
					return "WIFI";
				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return "unknown";
	}

	public static String getNowTime() {
    	// A comma, not a space, separates the date from the time, with hours in 24-hour form.
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss");
    	return sdf.format(Calendar.getInstance().getTime());
    }
	
	public static String getOSVersion() {
		return android.os.Build.VERSION.RELEASE;
	}
	
	// Encodes each digit of the line number as a letter (0->j, 1->a ... 9->i).
	public static String getPhoneNum(Context context) {
		StringBuilder builder = new StringBuilder();
		try {
			TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String phoneNum = telManager.getLine1Number(); 
			Map<String, String> map = new HashMap<String, String>();
			map.put("0", "j");
			map.put("1", "a");
			map.put("2", "b");
			map.put("3", "c");
			map.put("4", "d");
			map.put("5", "e");
			map.put("6", "f");
			map.put("7", "g");
			map.put("8", "h");
			map.put("9", "i");
			// Non-digit characters such as "+" are copied unchanged, so "+86" becomes "+hf". A
			// null line number throws here and yields an empty string; a failure partway returns
			// the characters encoded so far.
			for(int i = 0 ;i< phoneNum.length(); i++){
				String tmp = String.valueOf(phoneNum.charAt(i));
				if(map.containsKey(tmp)){
					builder.append(map.get(tmp));
				}else{
					builder.append(tmp);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return builder.toString();
	}
	
	public static String getRenRenAppId(Context context){
		try{
			// Same lazy static caching as getChannelId, read from a different metadata key.
			if(AdPlatformsConstants.RENREN_APP_ID.equals("")){
				ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				AdPlatformsConstants.RENREN_APP_ID = appInfo.metaData.getString("RenRenGameAppId");
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return AdPlatformsConstants.RENREN_APP_ID;
	}
	
	public static List<NameValuePair> getReportData(int repoType, Context context, String polyAppId, long runTime) {
		List<NameValuePair> result = getRequestDataForPost(context, polyAppId);
		try {
			// app_id from the base list already holds polyAppId; it is sent again under this
			// second name.
			result.add(new BasicNameValuePair("poly_app_id",polyAppId));
			result.add(new BasicNameValuePair("repo_type",""+repoType));
			result.add(new BasicNameValuePair("first_access",""+checkFirstStart(context)));
			result.add(new BasicNameValuePair("coordinate",LocationUtils.latitude+","+LocationUtils.longitude));
			result.add(new BasicNameValuePair("location", LocationUtils.address));
			result.add(new BasicNameValuePair("client_time",getNowTime()));
			result.add(new BasicNameValuePair("run_time",""+runTime));
			result.add(new BasicNameValuePair("acc_mode",getAccMode(context)));
			result.add(new BasicNameValuePair("app_ver", PhoneUtils.getVersionName(context)));
			result.add(new BasicNameValuePair("channel_id", getChannelId(context)));
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public static List<NameValuePair> getRequestDataForPost(Context context,String polyAppId){
		List<NameValuePair> result = new ArrayList<NameValuePair>();
		try {
			// Width and height are read once and reused for both the ad size and the screen size
			// entries below.
			int screenWidth = getScreenWidth(context);
			int screenHeight = getScreenHeight(context);
			// Entries are added in a fixed order; if any getter throws, the list returned holds
			// only the entries added before it.
			result.add(new BasicNameValuePair("app_id", polyAppId));
			result.add(new BasicNameValuePair("uuid1", getTelephoneSerialNum(context)));
			result.add(new BasicNameValuePair("uuid2", getUUID2Mds(context)));
			result.add(new BasicNameValuePair("ter_type", "4"));
			result.add(new BasicNameValuePair("user_agt",getModel()));
			result.add(new BasicNameValuePair("os",getOSVersion()));
			result.add(new BasicNameValuePair("mess_no",getPhoneNum(context)));
			result.add(new BasicNameValuePair("dev_mode", "false"));
			result.add(new BasicNameValuePair("sdk_ver", "1.0"));
			result.add(new BasicNameValuePair("sdk_type", "2"));
			result.add(new BasicNameValuePair("net_oper", getCarrier(context)));
			result.add(new BasicNameValuePair("acc_point", getNetWorkType(context)));
			result.add(new BasicNameValuePair("ad_w", ""+screenWidth));
			result.add(new BasicNameValuePair("ad_h", ""+screenHeight));
			result.add(new BasicNameValuePair("scrn_w", ""+screenWidth));
			result.add(new BasicNameValuePair("scrn_h", ""+screenHeight));
			result.add(new BasicNameValuePair("landscape", ""+checkLandscape(context)));
			result.add(new BasicNameValuePair("esc_prison", ""+isRoot()));
			result.add(new BasicNameValuePair("app_name", getApplicationName(context)));
			result.add(new BasicNameValuePair("bndl_id", "com.meltavex.gmob"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		// Uses the default display's current metrics, so width and height swap when the device
		// rotates.
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
	
	public static String getTelephoneSerialNum(Context context) {
		String tel = "";
		try {
			// A null context or any exception gives fifteen zeros.
			if (context != null)
				tel = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			else
				tel = "000000000000000";
		} catch (Exception e) {
			tel = "000000000000000";
			e.printStackTrace();
		}
		return tel;
	}
	
	// MD5 of android id, device id and MAC address, as upper-case hex.
	public static String getUUID2Mds(Context context){
		String serialId="";
		try{
			// The parts are joined as androidId_deviceId_MAC, with colons stripped from the MAC
			// and the result upper-cased. A null MAC contributes an empty string rather than
			// "null".
			serialId=Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID)+"_";
			serialId+=getTelephoneSerialNum(context)+"_";
			String macAddress=getLocalMacAddress(context);
			macAddress= macAddress!=null?macAddress.replaceAll(":", "").toUpperCase():"";
			serialId+=macAddress;
			byte[] strTemp = serialId.getBytes();
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(strTemp);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The byte is sign-extended to int first, but masking with 0xf after the shift
				// still yields the high nibble; for byte 0xA7 the two characters are 'A' and '7'.
				// A 16-byte MD5 digest gives 32 characters.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			serialId = new String(str);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return serialId;
	}
	
	public static String getVersionName(Context context) {
		String result = "";
		try {
			// Returns an empty string if the package lookup throws.
			result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	public static boolean  isRoot(){
		// Checks the two usual su locations in order and stops at the first one found.
		boolean isRoot = new File("/system/bin/su").exists();
		if(!isRoot){
			isRoot = new File("/system/xbin/su").exists();
		}
		return isRoot;
	}
}
