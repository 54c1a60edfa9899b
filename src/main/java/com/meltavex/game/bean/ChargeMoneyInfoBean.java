/*
 * Holds one process-wide set of purchase-prompt values in public fields; the private constructor
 * means every caller of getInstance shares and overwrites the same object.
 */
package com.meltavex.game.bean;

import java.io.Serializable;

public class ChargeMoneyInfoBean implements Serializable {

	private static final long serialVersionUID = 936913073643686024L;
	private static ChargeMoneyInfoBean instance = new ChargeMoneyInfoBean();

	public String gameName;
	public String companyName;
	public String money;
	public String content;
	public String rmb;
	public String callBackPro;
	public String consumerCode;
	
	public int gameType;
	
	/** 1为激活 2为金币 */
	public int tipsType;



	private ChargeMoneyInfoBean() {
	}
	public static ChargeMoneyInfoBean getInstance()
	{
		return instance;
	}
	

}
