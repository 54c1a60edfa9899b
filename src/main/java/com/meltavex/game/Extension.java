/*
 * Registers the AIR extension. Every context type gets a new FlashExtensionContext, and setup and
 * teardown do nothing.
 */
package com.meltavex.game;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class Extension implements FREExtension {
	
    @Override
    public FREContext createContext (String contextType) {
            return new FlashExtensionContext ();
    }
 
    @Override
    public void dispose () {
 
    }
 
    @Override
    public void initialize () {
    }

}
