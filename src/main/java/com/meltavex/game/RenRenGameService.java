/*
 * Builds purchase texts and SMS messages, and sends usage statistics on background AdThread
 * workers. Start, exit and custom events each start a new thread tagged with a pair of numeric
 * codes. Payment statistics are gathered into a map of operator, mode and money, turned into JSON
 * and sent as a custom event. The carrier is read from PhoneUtils on every report rather than
 * cached. The mobile SMS path loads the charge configuration, then composes the message from its
 * buySms prefix and the device serial number.
 */
package com.meltavex.game;

import android.content.Context;
import android.telephony.SmsManager;

import com.meltavex.game.server.AdThread;
import com.meltavex.game.utils.AdPlatformsConstants;
import com.meltavex.game.utils.ChargeMoneyString;
import com.meltavex.game.utils.LocationUtils;
import com.meltavex.game.utils.MoblieServices;
import com.meltavex.game.utils.PhoneUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class RenRenGameService {
	/**
	 * 显示给用户的文案
	 */
	protected String getShowConent(int buyType,String gameName,String company,String daojuName,String reportMoney, String purchased_quantity){
		// Buy types other than activation, gold and property return this empty string.
		String con = "";
		if(buyType == ChargeMoneyString.TYPE_ACTIVATION){//激活操作
			con = "尊敬的用户，您即将购买\n游戏名称：@GAMENAME\n服务提供商：@COMPANY\n资费说明：@MONEY\n点击“确认”按钮确认购买。\n中国移动";
			// The values go in as regex replacement strings, in which '$' and '\' have special
			// meaning.
			con = con.replaceAll("@GAMENAME", gameName)
						.replaceAll("@COMPANY", company)
						.replaceAll("@MONEY", reportMoney);
		}else if(buyType == ChargeMoneyString.TYPE_GOLD ||buyType == ChargeMoneyString.TYPE_PARPERTY){
			con = "尊敬的用户：您即将购买：\n游戏名称：@GAMENAME\n计费内容：@CONTENT\n服务提供商：@COMPANY\n资费说明：@MONEY（等同于@RMB人民币）。如果您的点数账户余额不足，系统将自动从话费账户中补足相应金额。\n点击“确认”按钮确认购买。\n中国移动";
			con = con.replaceAll("@GAMENAME", gameName)
				.replaceAll("@CONTENT", gameName)
				.replaceAll("@COMPANY", company)
				.replaceAll("@MONEY", reportMoney)
				.replaceAll("@RMB", purchased_quantity);
		}
		return con;
	}
	/**
	 * 发送短信的内容
	 */
	private String getSmsContent(int buyType, String purchased_quantity, String serialNum){
		// Starts from the configured buySms prefix. Example: prefix P, quantity 10 and serial S
		// give "P 10 S" for gold or property and "P S" for activation. Any other type gets the
		// bare prefix.
		String content = MoblieServices.mobileBean.buySms;
		if(buyType == ChargeMoneyString.TYPE_ACTIVATION){
			content += " "+serialNum;
		}else if(buyType == ChargeMoneyString.TYPE_GOLD || buyType == ChargeMoneyString.TYPE_PARPERTY){
			content += " "+purchased_quantity+" "+ serialNum;
		}
		return content;
	}
	/**
	 * 开启游戏时，发送统计信息
	 * @param act
	 */
	protected void processStartApp(Context act){
		LocationUtils.getAddress(act);
		// Stored in seconds since the epoch and shared through AdPlatformsConstants.
		AdPlatformsConstants.START_APP_TIME = System.currentTimeMillis()/1000;
				// Start uses codes 200 and 41; exit uses 200 and 42, and custom events use 400 and
				// 43.
				new Thread(new AdThread(act, null, 200, 41)).start();
	}
	/**
	 * 关闭游戏时，发送统计信息
	 * @param act
	 */
	protected void processExitApp(Context act){
			new Thread(new AdThread(act, null, 200, 42)).start();
	}
	/**
	 * 统计支付success
	 */
	protected void reportChargeMoneySuccess(Context activity, int type, String reportMoney){
		int carrierType = PhoneUtils.getCarrierType(activity);
		HashMap<String, Object> map = new HashMap<String, Object>();
		if(carrierType==AdPlatformsConstants.MOBILE_CARRIER){
			map.put("operator", "移动");
		}else if(carrierType==AdPlatformsConstants.TELECOM_CARRIER){
			map.put("operator", "电信");
		}else if(carrierType==AdPlatformsConstants.UNICOM_CARRIER){
			map.put("operator", "联通");
		}else{
			map.put("operator", "其他");
		}
		// An unrecognised type adds no mode key, whereas reportShowChargeMoneyUi records "其他" for
		// it.
		if(type == ChargeMoneyString.TYPE_ACTIVATION){
			map.put("mode", "激活");
		}else if(type == ChargeMoneyString.TYPE_GOLD){
			map.put("mode", "金币");
		}else if(type == ChargeMoneyString.TYPE_PARPERTY){
			map.put("mode", "道具");
		}
		// Strips the yuan character, so "2元" is reported as "2". A null amount throws here before
		// any event is sent.
		map.put("money", reportMoney.replaceAll("元", ""));
		reportCustomEvent(map, activity, "pay_action");
	}
	/**
	 * 统计自定义事件
	 */
	protected void reportCustomEvent(String customEventInfo, String eventId, Context activity){
		try {
			AdThread adThread = new AdThread(activity, null, 400, 43);
	    	adThread.customEventInfo = customEventInfo;
	    	adThread.eventId = eventId;
			new Thread(adThread).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	/**
	 * 统计自定义事件
	 */
	protected void reportCustomEvent(HashMap<String, Object> eventMap, Context activity, String flag){
		JSONObject mapJSON = new JSONObject();
		try {
			// A null or empty map still sends an event, with "{}" as its info.
			if(eventMap!=null&&eventMap.size()>0){
				for (Iterator iterator = eventMap.entrySet().iterator(); iterator.hasNext();) {
					Map.Entry entry = (Map.Entry) iterator.next();
					mapJSON.put(entry.getKey().toString(), entry.getValue());
				}
			}
			
			AdThread adThread = new AdThread(activity, null, 400, 43);
	    	adThread.customEventInfo = mapJSON.toString();
			adThread.eventId = flag;
			new Thread(adThread).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	/**
	 * 统计支付ui
	 */
	protected void reportShowChargeMoneyUi(Context activity, int type, String reportMoney){
		int carrierType = PhoneUtils.getCarrierType(activity);
		HashMap<String, Object> map = new HashMap<String, Object>();
		if(carrierType==AdPlatformsConstants.MOBILE_CARRIER){
			map.put("operator", "移动");
		}else if(carrierType==AdPlatformsConstants.TELECOM_CARRIER){
			map.put("operator", "电信");
		}else if(carrierType==AdPlatformsConstants.UNICOM_CARRIER){
			map.put("operator", "联通");
		}else{
			map.put("operator", "其他");
		}
		if(type == ChargeMoneyString.TYPE_ACTIVATION){
			map.put("mode", "激活");
		}else if(type == ChargeMoneyString.TYPE_GOLD){
			map.put("mode", "金币");
		}else if(type == ChargeMoneyString.TYPE_PARPERTY){
			map.put("mode", "道具");
		}else{
			map.put("mode", "其他");
		}
		// Unlike the success report, the amount is sent with its unit left in.
		map.put("money", reportMoney);
		reportCustomEvent(map, activity, "pay_ui_action");
	}
	/**
	 * 生成移动支付的短信内容
	 * @param act
	 * @param buyType
	 * @param opt 文案(商品名称)
	 */
	protected void processSendSmsForMobile(Context act, int buyType, String opt){
		// Must run first so that mobileBean holds the current buySmsCode and buySms values.
		MoblieServices.readMobileChargeXml(act);
		String serialNum=PhoneUtils.getTelephoneSerialNum(act);
		String content = getSmsContent(buyType, opt, serialNum);
		SmsManager sm = SmsManager.getDefault();
		// No sent or delivery intents are passed, so the send result is not observed here.
		sm.sendTextMessage(MoblieServices.mobileBean.buySmsCode, null, content, null, null);
	}

}
