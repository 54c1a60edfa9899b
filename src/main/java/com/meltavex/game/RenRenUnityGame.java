/*
 * Routes in-game purchases from a Unity host to carrier billing SDKs and returns each outcome
 * through UnitySendMessage. startApp must run first: it stores the Activity and target object,
 * detects the carrier, sends start statistics and opens a Flurry session. initMap registers
 * telecom billing points keyed by the callback parameter. chargeMoney stores the purchase and
 * three Unity method names statically, reports the pay UI, then uses the telecom SDK or the
 * multi-mode dialog. The shared instance rur takes every callback.
 */
package com.meltavex.game;

import android.app.Activity;

import cn.telvebex.gamebilling.api.GameInterface;
import cn.game189.sms.SMSAYX;
import cn.game189.sms.SMSListener;

import com.flurry.android.FlurryAgent;
import com.multimode_billing_sms.ui.MultiModePay;
import com.meltavex.game.bean.CocosInfoBean;
import com.meltavex.game.utils.AdPlatformsConstants;
import com.meltavex.game.utils.PhoneUtils;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class RenRenUnityGame implements GameInterface.BillingCallback, SMSListener, MultiModePay.SMSCallBack{
	public static RenRenUnityGame rur = new RenRenUnityGame();
	public static Activity activity;
	private static HashMap<String, CocosInfoBean> telecom_map = new HashMap<String, CocosInfoBean>();
	private static int buyType;
	private static String reportMoney;
	private static String callbackPar = "";
	private static int carrierType = 0;
	/**
	 * Name of the Unity object that receives every result; startApp sets it.
	 */
	private static String callBackObject;
	/**
	 * Unity method names for the three outcomes, replaced on each chargeMoney call.
	 */
	private static String sucessMethod;
	private static String failMethod;
	private static String cancelMethod;
	private static String gameName;
	private static String companyName="示范互动工作室";
	private static String phone="000-00000000-0000";
	/**
	 * Unity调用的启动方法
	 * @param act Unity的Activity
	 * @param callbackName 接收回调的Unity对象名称
	 */
	public static void startApp(Activity act, int deviceType, String callbackName){
		activity = act;
		callBackObject = callbackName;
		carrierType = PhoneUtils.getCarrierType(activity);
		RenRenGameService rrg = new RenRenGameService();
		rrg.processStartApp(activity);
		FlurryAgent.onStartSession(activity, "YOUR_FLURRY_API_KEY");
	}
	private static void subExitApp(){
		RenRenGameService rrg = new RenRenGameService();
		rrg.processExitApp(activity);
	}
	/**
	 * 游戏关闭方法
	 */
	public static void exitApp(){
		// Ends the Flurry session before queuing exit statistics.
		FlurryAgent.onEndSession(activity);
		subExitApp();
	}
	/**
	 * 显示支付Ui
	 * @param sucessMethod 成功执行的方法
	 * @param failMethod 计费失败执行的方法
	 * @param cancelMethod 取消计费执行的方法
	 * @param buyType 购买哪一中类型（激活，购买游戏币，购买道具）
	 * @param consumerNum 计费点编号
	 * @param daojuName 道具名称
	 */
	public static void chargeMoney(String callBackPar, int buyType, final String t_reportMoney, boolean showUI, final String consumerNum,String sucessMethod, String failMethod, String cancelMethod,final String daojuName){
		callbackPar = callBackPar;
		RenRenUnityGame.buyType = buyType;
		reportMoney = t_reportMoney;
		RenRenUnityGame.sucessMethod = sucessMethod;
		RenRenUnityGame.failMethod = failMethod;
		RenRenUnityGame.cancelMethod = cancelMethod;
		RenRenGameService rrg = new RenRenGameService();
		// Sent before the carrier check, so it goes out even when no telecom entry matches.
		rrg.reportShowChargeMoneyUi(activity, RenRenUnityGame.buyType, RenRenUnityGame.reportMoney);
		if(carrierType == AdPlatformsConstants.TELECOM_CARRIER){
			// The callback parameter doubles as the initMap key. With no entry, nothing is sent.
			CocosInfoBean cib = telecom_map.get(callbackPar);
			if(cib != null)
				SMSAYX.checkFee(callbackPar, activity, rur, cib.target_num, cib.content, cib.successInfo, showUI);
			return;
		}
		// Every non-telecom carrier, including an unrecognised one, reaches the multi-mode dialog
		// on the UI thread with the final parameters captured here.
		activity.runOnUiThread(new Runnable() {
			public void run() {
	    		MultiModePay.getInstance().setEnableSend(true);
	    		MultiModePay.getInstance().sms(activity, companyName, phone, gameName, daojuName, t_reportMoney,consumerNum,rur);
			}
		});
	}
	public static void getActivateFlag(String activateCode){
		GameInterface.getActivateFlag(activateCode);
	}
	/**
	 * 返回手机是否允许背景音乐
	 */
	public static boolean getMobileMusicEnabled(){
		return GameInterface.isMusicEnabled();
	}
	/**
	 * 显示更多游戏列表
	 */
	public static void getMoreGame(){
		GameInterface.viewMoreGames(activity);
	}
	public static void addUnicomInfo(String gameName){
		RenRenUnityGame.gameName = gameName;
	}
	
	@Override
	public void onBillingSuccess() {//计费成功调用
		// Success statistics are sent before Unity is notified; failure and cancel send none.
		reportSuccess();
		UnityPlayer.UnitySendMessage(callBackObject, sucessMethod, callbackPar);
	}
	@Override
	public void onBillingFail() {//计费失败调用
		UnityPlayer.UnitySendMessage(callBackObject, failMethod, callbackPar);
	}
	@Override
	public void onUserOperCancel() {//计费用户取消
		UnityPlayer.UnitySendMessage(callBackObject, cancelMethod, callbackPar);
	}
	@Override
	public void SmsResult(int smsState, String reason) {
		if(smsState == 1){
			reportSuccess();
			UnityPlayer.UnitySendMessage(callBackObject, sucessMethod, callbackPar);
		}else if(smsState == 2){
			UnityPlayer.UnitySendMessage(callBackObject, failMethod, callbackPar);
		}else if(smsState == 3){
			UnityPlayer.UnitySendMessage(callBackObject, failMethod, callbackPar);
		}else if(smsState == 4){
			UnityPlayer.UnitySendMessage(callBackObject, cancelMethod, callbackPar);
		}
		MultiModePay.getInstance().DismissProgressDialog();
	}
	@Override
	public void ButtonCLick(int buttonResult) {
	}
	@Override
	public void smsOK(String callbackPar) {
		reportSuccess();
		UnityPlayer.UnitySendMessage(callBackObject, sucessMethod, RenRenUnityGame.callbackPar);
	}
	@Override
	public void smsFail(String callbackPar, int backCode) {
		UnityPlayer.UnitySendMessage(callBackObject, failMethod, RenRenUnityGame.callbackPar);
	}
	@Override
	public void smsCancel(String callbackPar, int backCode) {
		UnityPlayer.UnitySendMessage(callBackObject, cancelMethod, RenRenUnityGame.callbackPar);
	}
	/**
	 * Reports the stored type and amount from the latest chargeMoney call.
	 */
	private void reportSuccess(){
		RenRenGameService rrg = new RenRenGameService();
		rrg.reportChargeMoneySuccess(activity, buyType, reportMoney);
	}
	/**
	 * Registers one telecom billing point, to be called before chargeMoney with the same key. A
	 * repeated key replaces the earlier entry.
	 */
	public static void initMap(String key, String target_num, String content,
			String successInfo) {
		CocosInfoBean cib = new CocosInfoBean();
		cib.target_num = target_num;
		cib.content = content;
		cib.successInfo = successInfo;
		telecom_map.put(key, cib);
	}
}
