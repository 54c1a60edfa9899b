/*
 * Adobe AIR native function that stores its first argument as RENREN_APP_ID, then runs
 * processStartApp on the context's activity; any exception, including a missing argument, is
 * printed, and null is returned.
 */
package com.meltavex.game;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.meltavex.game.utils.AdPlatformsConstants;

public class StarAppFlash implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] objects) {
		try {
			AdPlatformsConstants.RENREN_APP_ID = objects[0].getAsString();
			RenRenGameService renRenGameService = new RenRenGameService();
			renRenGameService.processStartApp(context.getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
