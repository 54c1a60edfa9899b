/*
 * Buffers report events that could not be sent, saves them to the database, and later loads and
 * posts them. The single shared instance keeps three pieces of state: a comma-terminated text
 * buffer of events, a delay type where 0 means nothing is pending, and a flag that says whether
 * the buffer was loaded from the table. The methods fit a cycle of getDelayBean to load,
 * sendDelayContent to post and removeDelayContent to clear stored rows, while saveDelayBean writes
 * the current buffer as one row. Send and save both do nothing while the type is 0, so a setType
 * method or getDelayBean must set it first.
 */
package com.meltavex.game.server;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.meltavex.game.bean.DelayReportBean;
import com.meltavex.game.db.DBAdapter;
import com.meltavex.game.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 延迟上报单例类
 * 
 */
public class DelayReport {
	
	/**
	 * These codes match the delay_type meanings noted in DelayReportBean.
	 */
	public static final int NO_NETWORK = 32;
	public static final int DISCONNECT_NETWORK = 31;
	
	private static DelayReport instance = new DelayReport();
	
	/** 延迟类型 */
	private int delayType = 0;
	/** 上报内容 */
	public StringBuilder reportContent = new StringBuilder();
	/** 标识是否从数据库取出出进行上报 */
	private boolean dbDataFlag = false;

	private DelayReport() {}

	public static DelayReport getInstance() {
		return instance;
	}

	/**
	 * 添加上报内容
	 */
	public void addContent(String content) {
		reportContent.append(content);
	}
	
	/**
	 * 清除上报类型
	 */
	public void clearDelayType() {
		delayType = 0;
	}

	/**
	 * 添加上报内容
	 * 
	 * @param eventType
	 *            上报事件类型
	 */
	public void delayEventContent(int eventType, Activity activity, String actName, long time) {
		List<NameValuePair> valuePair = PhoneUtils.getReportData(eventType, activity, actName, time);
		String s = PhoneUtils.convertToJson(valuePair).toString();
		// Each double quote in the JSON text becomes a single quote, and a comma follows every
		// entry, so two events give "e1,e2," before sendDelayContent wraps the buffer in brackets.
		reportContent.append(s.replaceAll("\"", "'")).append(",");
	}

	/**
	 * 添加上报内容
	 * 
	 * @param valuePair
	 *            上报数据
	 */
	public void delayEventContent(List<NameValuePair> valuePair) {
		String s = PhoneUtils.convertToJson(valuePair).toString();
		reportContent.append(s.replaceAll("\"", "'")).append(",");
	}

	/**
	 * 从数据库中获取延迟数据
	 */
	public void getDelayBean(Context context) {
		delayType = 0;
		dbDataFlag = false;
		// Clears any in-memory events first, so loading replaces the buffer rather than extending
		// it.
		reportContent.delete(0, reportContent.length());
		List<DelayReportBean> beans = DBAdapter.getInstance(context).getDelayReport();
		if (null != beans && beans.size() > 0) {
			// Every row is loaded, under the first row's type; dbDataFlag records that the buffer
			// came from the table.
			dbDataFlag = true;
			for (DelayReportBean bean : beans) {
				reportContent.append(bean.report_content);
			}
			delayType = beans.get(0).delay_type;
		}
	}

	public int getDelayType() {
		return delayType;
	}

	/**
	 * 移除缓存数据
	 * 
	 * @param context
	 */
	public void removeDelayContent(Context context) {
		if (dbDataFlag) {
			// Deletes every row, including any saved after this buffer was loaded.
			DBAdapter.getInstance(context).removeData();
		}
	}

	/**
	 * 将延迟上报数据，缓存至数据库
	 * 
	 * @param context
	 */
	public void saveDelayBean(Context context) {
		if (delayType != 0) {
			DelayReportBean bean = new DelayReportBean();
			//获取AppId
			String renrenAppId = "";
			try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = appInfo.metaData;
				renrenAppId = metaData.getString("RenRenGameAppId");
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
				
			// If the package lookup fails, app_id keeps its initial value.
			bean.app_id = renrenAppId;
			bean.report_content = reportContent.toString();
			bean.delay_type = delayType;
			DBAdapter.getInstance(context).saveData(bean);
		}
	}

	/**
	 * 发送数据
	 * 
	 * @param appId
	 */
	public void sendDelayContent(String appId) {
		if (delayType != 0) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			try {
				params.add(new BasicNameValuePair("app_id", appId));
				params.add(new BasicNameValuePair("delay_type", delayType + ""));
				// Sent as '[' + buffer + ']', so the buffer's comma-separated entries form the
				// body of the list.
				params.add(new BasicNameValuePair("delay_content", "[" + reportContent.toString() + "]"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			AdThread thread = new AdThread(null, null, 300, 0);
			thread.delayContent = params;
			new Thread(thread).start();
		}
	}

	/**
	 * 设置无网络类型
	 */
	public void setTypeNoNetWork() {
		this.delayType = NO_NETWORK;
	}

	/**
	 * 设置当前网络无法连接类型
	 */
	public void setTypeDisconnect() {
		this.delayType = DISCONNECT_NETWORK;
	}

}
