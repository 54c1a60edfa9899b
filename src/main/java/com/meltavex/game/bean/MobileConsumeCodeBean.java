package com.meltavex.game.bean;

/**
 * 计费代码实体
 * 
 */
public class MobileConsumeCodeBean {
	/** 计费代码 */
	public String consumerCode;
	/** 计费名称 */
	public String consumerName;
	/** 计费价格 */
	public String price;
}
