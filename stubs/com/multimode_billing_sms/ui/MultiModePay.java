package com.multimode_billing_sms.ui;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the unicom multi-mode SMS billing SDK: no dialog and no SMS; a payment fails
 * (unpaid, state 2) unless sending is enabled and a test sets paid (state 1).
 */
public class MultiModePay {

    public interface SMSCallBack {
        void SmsResult(int smsState, String reason);

        void ButtonCLick(int buttonResult);
    }

    public static boolean paid = false;

    private static MultiModePay instance = new MultiModePay();

    private boolean enableSend;

    public static MultiModePay getInstance() {
        return instance;
    }

    public void setEnableSend(boolean enableSend) {
        this.enableSend = enableSend;
    }

    public void sms(Activity activity, String company, String phone, String gameName, String itemName,
            String money, String consumerCode, SMSCallBack callBack) {
        Log.i("MultiModePay", "sms " + gameName + " " + itemName + " " + money + " " + consumerCode);
        boolean done = enableSend && paid;
        callBack.SmsResult(done ? 1 : 2, done ? "paid" : "unpaid");
    }

    public void DismissProgressDialog() {
    }
}
