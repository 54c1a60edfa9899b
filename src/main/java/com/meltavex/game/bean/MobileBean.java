/*
 * Plain holder that MoblieServices fills: the string fields come from one decrypted XML asset and
 * the code list from another.
 */
package com.meltavex.game.bean;

import java.util.List;

/**
 * 移动mm实体数据
 * 
 */
public class MobileBean {
	public String buyUrl;
	public String buySms;
	public String checkString;
	public String buySmsCode;
	public String tbCid;
	public String tbChid;
	public String tvPkgid;
	public String tbCpid;
	
	public List<MobileConsumeCodeBean> list = null;

}
