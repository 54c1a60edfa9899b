package cn.telvebex.gamebilling.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the China Mobile game billing SDK: nothing is ever activated or paid.
 */
public class GameInterface {

    public interface BillingCallback {
        void onBillingSuccess();

        void onBillingFail();

        void onUserOperCancel();
    }

    /** Unpaid: no billing point is activated. */
    public static boolean getActivateFlag(String billingIndex) {
        Log.i("GameInterface", "getActivateFlag " + billingIndex);
        return false;
    }

    public static boolean isMusicEnabled() {
        return true;
    }

    public static void viewMoreGames(Context context) {
        Log.i("GameInterface", "viewMoreGames");
    }
}
