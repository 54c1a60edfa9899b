/*
 * Public wrapper for statistics. Each call creates a new RenRenGameService and forwards a start,
 * an exit, or a custom event map with its id.
 */
package com.meltavex.game;

import android.app.Activity;

import java.util.HashMap;

public class RenRenGameStatis {
	
	public void startApp(Activity act){
		RenRenGameService rrg = new RenRenGameService();
		rrg.processStartApp(act);
	}
	public void exitApp(Activity act){
		RenRenGameService rrg = new RenRenGameService();
		rrg.processExitApp(act);
	}
	/**
	 * 自定义事件赋值
	 * @param map
	 * @param eventID
	 */
	public void customEvent(HashMap<String, Object> map, String eventID, Activity act){
		RenRenGameService rrg = new RenRenGameService();
		rrg.reportCustomEvent(map, act, eventID);
	}

}
