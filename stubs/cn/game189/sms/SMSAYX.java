package cn.game189.sms;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the telecom SMS billing SDK: no SMS is sent, and a fee fails (unpaid) unless a
 * test sets paid.
 */
public class SMSAYX {

    public static boolean paid = false;

    public static boolean checkFee(String feeName, Activity activity, SMSListener listener, String feeCode,
            String feeText, String successText, boolean showUI) {
        Log.i("SMSAYX", "checkFee " + feeName + " " + feeCode + " " + feeText);
        if (paid) {
            listener.smsOK(feeName);
        } else {
            listener.smsFail(feeName, -1);
        }
        return paid;
    }
}
