/*
 * One row of the delayed-report table, as DBAdapter reads and writes it.
 */
package com.meltavex.game.bean;

public class DelayReportBean {
	public int id;
	public String app_id;
	public String report_content;
	/** 延迟类型 32：无网络状态 31：无法连接网络 */
	public int delay_type;
}
