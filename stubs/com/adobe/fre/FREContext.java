package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for the AIR runtime's extension context: the functions it offers by name, and the
 * Activity that the runtime (here its host) gives it.
 */
public abstract class FREContext {

    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    /** How the host hands the context its Activity. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();
}
