/*
 * Exposes custom-event reporting to an AIR extension. The first two arguments are the event info
 * and event id. The third overwrites the shared app id before a reporting thread starts.
 */
package com.meltavex.game;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.meltavex.game.utils.AdPlatformsConstants;

public class CustomEventFlash implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] objects) {
		try {
			String customEventInfo = objects[0].getAsString();
			String eventId = objects[1].getAsString();
			AdPlatformsConstants.RENREN_APP_ID = objects[2].getAsString();
	    	RenRenGameService rrg = new RenRenGameService();
	    	rrg.reportCustomEvent(customEventInfo, eventId, context.getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
