/*
 * Exposes exit reporting to an AIR extension. The single argument replaces the shared app id, then
 * an exit statistics thread starts. Errors are printed and null is returned.
 */
package com.meltavex.game;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.meltavex.game.utils.AdPlatformsConstants;

public class ExitAppFlash implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] objects) {
		try {
			AdPlatformsConstants.RENREN_APP_ID = objects[0].getAsString();
	    	RenRenGameService rrg = new RenRenGameService();
	    	rrg.processExitApp(context.getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
