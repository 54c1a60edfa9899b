/*
 * Provides a one-call way to start an AlertDialog.Builder with a message and title set on it.
 */
package com.meltavex.game.utils;

import android.app.Activity;
import android.app.AlertDialog;

public class RenRenDialog {
	
	/**
	 * Returns the builder unshown, so the caller adds buttons and calls show.
	 */
	public AlertDialog.Builder createDialog(Activity activity, String message,String title){
		AlertDialog.Builder builder=new AlertDialog.Builder(activity);
		builder.setMessage(message);
		builder.setTitle(title);
		return builder;
		
	}

}
