package cn.game189.sms;

/**
 * Stand-in for the telecom SMS billing SDK's listener.
 */
public interface SMSListener {

    void smsOK(String feeName);

    void smsFail(String feeName, int errorCode);

    void smsCancel(String feeName, int errorCode);
}
