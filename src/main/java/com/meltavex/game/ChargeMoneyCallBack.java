/*
 * Declares native entry points that carry billing results and an exit request back into native
 * code.
 */
package com.meltavex.game;

public class ChargeMoneyCallBack {
	public static native void chargeMoneySuccess(String callbackPar);
	public static native void chargeMoneyFail(String callbackPar);
	public static native void cancelCharge(String callbackPar);
	public static native void exitApp();
}
