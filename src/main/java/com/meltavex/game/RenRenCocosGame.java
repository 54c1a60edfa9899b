/*
 * Routes in-game purchases from a cocos2d host to a carrier billing SDK and relays each result to
 * ChargeMoneyCallBack. startApp must run first: it stores the Activity, detects the carrier and
 * installs the telecom billing table. chargeMoney saves the callback parameter, purchase type and
 * amount in static fields. It then opens the multi-mode SMS dialog on Unicom, or calls the telecom
 * SDK otherwise. The shared instance gcg receives every SDK callback and reports success
 * statistics. Because state is static, a second chargeMoney before the first result arrives
 * overwrites what that result will report.
 */
package com.meltavex.game;

import android.app.Activity;

import cn.telvebex.gamebilling.api.GameInterface;
import cn.game189.sms.SMSAYX;
import cn.game189.sms.SMSListener;

import com.multimode_billing_sms.ui.MultiModePay;
import com.meltavex.game.bean.CocosInfoBean;
import com.meltavex.game.utils.AdPlatformsConstants;
import com.meltavex.game.utils.PhoneUtils;

import java.util.HashMap;

public class RenRenCocosGame implements GameInterface.BillingCallback, SMSListener, MultiModePay.SMSCallBack{
	public static RenRenCocosGame gcg = new RenRenCocosGame();
	public static Activity activity;
	private static HashMap<String, CocosInfoBean> mobile_map = new HashMap<String, CocosInfoBean>();
	private static HashMap<String, CocosInfoBean> telecom_map = new HashMap<String, CocosInfoBean>();
	private static int buyType;
	private static String reportMoney;
	/**
	 * Parameter of the current purchase. It is passed back in every result and, off Unicom, is
	 * also the telecom_map lookup key.
	 */
	private static String callbackPar = "";
	private static int carrierType = 0;
	/**
	 * Set by addUnicomInfo and shown in the Unicom dialog; it stays null until then.
	 */
	private static String gameName;
	private static String companyName="示范互动工作室";
	private static String phone="000-00000000-0000";
	/**
	 * cocos2d调用的启动方法
	 * @param act cocos2d的Activity
	 * @param telecom 电信的支付信息
	 */
	public static void startApp(Activity act, HashMap<String, CocosInfoBean> telecom, int deviceType){
		activity = act;
		carrierType = PhoneUtils.getCarrierType(activity);
		// Keeps the caller's map reference, so later changes to that map are seen by chargeMoney.
		telecom_map=telecom;
	}
	private static void subExitApp(){
		ChargeMoneyCallBack.exitApp();
	}
	/**
	 * 游戏关闭方法
	 */
	public static void exitApp(){
		subExitApp();
	}
	/**
	 * 显示支付Ui
	 * @param buyType 购买哪一中类型（激活，购买游戏币，购买道具）
	 * @param consumerNum 计费点编号
	 * @param daojuName 道具名称
	 */
	public static void chargeMoney(String callBackPar, int buyType, String reportMoney, boolean showUI, String consumerNum,String daojuName){
		callbackPar = callBackPar;
		RenRenCocosGame.buyType = buyType;
		RenRenCocosGame.reportMoney = reportMoney;
		if(carrierType == AdPlatformsConstants.UNICOM_CARRIER){
			// Posted to the UI thread so the dialog is created there; gcg receives the result
			// through SmsResult.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					MultiModePay.getInstance().setEnableSend(true);
					MultiModePay.getInstance().sms(activity, companyName, phone, gameName, daojuName, reportMoney, consumerNum, gcg);
				}
			});
			return;
		}
		// A purchase whose parameter has no entry here is dropped: no SMS is sent and no callback
		// fires.
		CocosInfoBean cib = telecom_map.get(callbackPar);
		if(cib != null)
			SMSAYX.checkFee(callbackPar,activity, gcg, cib.target_num, cib.content,cib.successInfo, showUI);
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
		RenRenCocosGame.gameName = gameName;
	}
	
	/**
	 * GameInterface callbacks carry no parameter of their own, so they reuse the stored
	 * callbackPar.
	 */
	@Override
	public void onBillingSuccess() {//计费成功调用
		reportSuccess();
		ChargeMoneyCallBack.chargeMoneySuccess(callbackPar);
	}
	@Override
	public void onBillingFail() {//计费失败调用
		ChargeMoneyCallBack.chargeMoneyFail(callbackPar);
	}
	@Override
	public void onUserOperCancel() {//计费用户取消
		ChargeMoneyCallBack.cancelCharge(callbackPar);
	}
	@Override
	public void SmsResult(int smsState, String reason) {
		if(smsState == 1){
			reportSuccess();
			ChargeMoneyCallBack.chargeMoneySuccess(callbackPar);
		}else if(smsState == 2){
			ChargeMoneyCallBack.chargeMoneyFail(callbackPar);
		}else if(smsState == 3){
			ChargeMoneyCallBack.chargeMoneyFail(callbackPar);
		}else if(smsState == 4){
			ChargeMoneyCallBack.cancelCharge(callbackPar);
		}
		MultiModePay.getInstance().DismissProgressDialog();
	}
	@Override
	public void ButtonCLick(int buttonResult) {
	}
	@Override
	public void smsOK(String callbackPar) {
		reportSuccess();
		ChargeMoneyCallBack.chargeMoneySuccess(callbackPar);
		
	}
	@Override
	public void smsFail(String callbackPar, int backCode) {
		ChargeMoneyCallBack.chargeMoneyFail(callbackPar);
	}
	@Override
	public void smsCancel(String callbackPar, int backCode) {
		ChargeMoneyCallBack.cancelCharge(RenRenCocosGame.callbackPar);
	}
	/**
	 * Reports the stored purchase type and amount, so it must run before another chargeMoney call
	 * replaces them.
	 */
	private void reportSuccess(){
		RenRenGameService rrg = new RenRenGameService();
		rrg.reportChargeMoneySuccess(activity, buyType, reportMoney);
	}
}
