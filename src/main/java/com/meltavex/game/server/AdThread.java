/*
 * Runs one statistics upload on its own thread, chosen by kind. Kind 300 posts the stored delay
 * data to the delay URL and ends there. Kind 400 builds a custom-event form, and any other kind
 * builds a start or exit form. After that post, the whole sequence of reading and clearing pending
 * data, then flushing it or saving it back, runs while holding the DelayReport instance's lock.
 * Other code that locks the same instance therefore can't interleave with it.
 */
package com.meltavex.game.server;

import android.content.Context;

import com.meltavex.game.bean.ServerResponseBean;
import com.meltavex.game.http.RequestData;
import com.meltavex.game.utils.AdPlatformsConstants;
import com.meltavex.game.utils.PhoneUtils;

import java.util.List;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;

/**
 * 统计上报线程
 * 200: 启动(41)/退出(42)上报，400: 自定义事件(43)，300: 延迟数据上报
 */
public class AdThread implements Runnable {

	/** 自定义事件内容 */
	public String customEventInfo;
	/** 自定义事件id */
	public String eventId;
	/** 延迟上报数据 */
	public List<NameValuePair> delayContent;

	private Context context;
	private String appId;
	private int kind;
	private int repoType;

	/**
	 * @param appId null means PhoneUtils.getRenRenAppId(context)
	 */
	public AdThread(Context context, String appId, int kind, int repoType) {
		this.context = context;
		this.appId = appId;
		this.kind = kind;
		this.repoType = repoType;
	}

	@Override
	public void run() {
		if (kind == 300) {
			new RequestData().getDataForPost(AdPlatformsConstants.DELAY_REPORT_URL, delayContent);
			return;
		}
		String id = appId != null ? appId : PhoneUtils.getRenRenAppId(context);
		List<NameValuePair> data;
		String url;
		if (kind == 400) {
			url = AdPlatformsConstants.REPORT_CUSTOM_URL;
			data = PhoneUtils.getCustomEventData(repoType, context, id, customEventInfo, eventId);
		} else {
			url = AdPlatformsConstants.REPORT_URL;
			// Run time in seconds since START_APP_TIME is counted only for exit reports (42). For
			// example, a start at 1000 and an exit at 1065 give 65, while every other type sends
			// 0.
			long runTime = repoType == 42 ? System.currentTimeMillis() / 1000 - AdPlatformsConstants.START_APP_TIME : 0;
			data = PhoneUtils.getReportData(repoType, context, id, runTime);
		}
		boolean network = PhoneUtils.checkNetwork(context);
		// Without a network no post is tried and bean stays null, so the form always goes to the
		// delay store.
		ServerResponseBean bean = network ? new RequestData().getDataForPost(url, data) : null;
		DelayReport delay = DelayReport.getInstance();
		synchronized (delay) {
			// 取出等待上报的数据，上报成功则一并发送，失败则与本次数据合为一条缓存
			delay.getDelayBean(context);
			delay.removeDelayContent(context);
			if (bean != null && bean.responseCode == HttpStatus.SC_OK) {
				delay.sendDelayContent(id);
				return;
			}
			delay.delayEventContent(data);
			// Here network being true means a post was tried but got no 200 response, which is
			// kept apart from having no network at all.
			if (network) {
				delay.setTypeDisconnect();
			} else {
				delay.setTypeNoNetWork();
			}
			delay.saveDelayBean(context);
		}
	}
}
