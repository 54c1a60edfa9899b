/*
 * Purchase prompt templates and parameter key names. The templates carry @GAMENAME, @COMPANY and
 * @MONEY placeholders, and TYPE_TWO_TIPS adds @CONTENT and @RMB; these correspond to fields of
 * ChargeMoneyInfoBean.
 */
package com.meltavex.game.utils;

/**
 * 提示
 * 
 */
public class ChargeMoneyString {
	public final static String TYPE_ONE_TIPS = "尊敬的用户，您即将购买\n游戏名称：@GAMENAME\n服务提供商：@COMPANY\n资费说明：@MONEY\n点击“确认”按钮确认购买。\n中国移动";
	public final static String TYPE_TWO_TIPS = "尊敬的用户：您即将购买：\n游戏名称：@GAMENAME\n计费内容：@CONTENT\n服务提供商：@COMPANY\n资费说明：@MONEY（等同于@RMB人民币）。" +
			"如果您的点数账户余额不足，系统将自动从话费账户中补足相应金额。\n点击“确认”按钮确认购买。\n中国移动";
	
	/** 方法名字 */
	public final static String METHODNAME = "method_name";
	/** 对象名字 */
	public final static String OBJECTNAME = "object_name";
	/** 回调参数 */
	public final static String CALLBACK_PAR = "callback_par";
	public final static String MONEY = "money";
	public final static String RMB = "rmb";
	public final static String COMPANY = "company";
	public final static String GAME_NAME = "game_name";
	public final static String CONTENT = "content";
	public final static String GAME_TYPE = "game_type";
	/** 计费代码 */
	public final static String CONSUMERCODE = "consumer_code";
	/** 1为激活 2为金币*/
	public final static String TIPS_TYPE = "tips_type";
	
	/** 充值金额 */
	public final static String REPORT_MONEY = "report_money";
	
	public final static int COCOS_GAME = 1;
	public final static int UNITY_GAME = 2;
	
	/**
	 * Values 1 and 2 match the tipsType meanings documented in ChargeMoneyInfoBean and on
	 * TIPS_TYPE; 3 has no such note.
	 */
	public final static int TYPE_ACTIVATION = 1;
	public final static int TYPE_GOLD = 2;
	public final static int TYPE_PARPERTY = 3;
}
