/*
 * Serializable holder of public string fields with no logic; every value, amounts included, is
 * kept as text, so callers must parse or format it themselves.
 */
package com.meltavex.game.bean;

import java.io.Serializable;

public class CocosInfoBean implements Serializable {

	private static final long serialVersionUID = 6014978397579262248L;
	public String title;
	public String content;
	public String target_num;
	public String companyName;
	public String gameName;
	public String successInfo;
	public String moneyValue;
	public String rmbValue;

}
