/*
 * Gives the AIR runtime a new name-to-function map on each getFunctions call, binding startApp,
 * exitApp and customEvent to their own function objects; dispose releases nothing.
 */
package com.meltavex.game;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * AIR扩展的上下文：按名称提供统计方法
 */
public class FlashExtensionContext extends FREContext {

	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("startApp", new StarAppFlash());
		functions.put("exitApp", new ExitAppFlash());
		functions.put("customEvent", new CustomEventFlash());
		return functions;
	}

	@Override
	public void dispose() {
	}
}
