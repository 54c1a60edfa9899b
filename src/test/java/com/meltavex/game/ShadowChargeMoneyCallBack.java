/*
 * Robolectric shadow for ChargeMoneyCallBack that swaps each of its four static callbacks for one
 * that only appends a short text to a shared list, so tests can check which outcome the billing
 * code reported.
 */
package com.meltavex.game;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The engine's side of ChargeMoneyCallBack: records what the native callbacks receive. */
@Implements(ChargeMoneyCallBack.class)
public class ShadowChargeMoneyCallBack {

    public static final List<String> CALLS = new CopyOnWriteArrayList<String>();

    @Implementation
    protected static void chargeMoneySuccess(String callbackPar) {
        CALLS.add("success " + callbackPar);
    }

    @Implementation
    protected static void chargeMoneyFail(String callbackPar) {
        CALLS.add("fail " + callbackPar);
    }

    @Implementation
    protected static void cancelCharge(String callbackPar) {
        CALLS.add("cancel " + callbackPar);
    }

    @Implementation
    protected static void exitApp() {
        CALLS.add("exit");
    }
}
