/*
 * Holds the literal key strings shared by the SDK, several of which repeat another constant's text
 * or differ from one only in letter case. Fields without final can be reassigned by any caller at
 * runtime.
 */
package cn.telvebex.sdk.resource;

public class ParamKeys {

    public static final String TOKEN = "token";

    /**
     * Unlike TOKEN, this and the other non-final fields can be overwritten, and every reader then
     * sees the last value stored.
     */
    public static String ACCOUNT = "account";

    public static String PASSWORD = "password";

    public static final String USER_ACCOUNT = "uAccount";

    public static String SMS_NONCE = "smsNonce";

    public static final String VERI_CODE = "VERICODE";

    public static String UID = "uid";

    public static final String PI_CAPITAL = "Pi";

    public static String LOGIN_TYPE = "loginType";

    public static String API_VERSION = "apiVersion";

    public static String IMEI = "imei";

    public static String IMSI_FIELD = "imsi";

    public static String GAME_ID = "gameId";

    public static String USER_TOKEN = "userToken";

    public static String XML_FORMAT = "XML";

    public static String RESPONSE_TYPE = "response-type";

    /**
     * Differs from DEVICE_ID only in letter case ("dID" against "dId"), so any case-sensitive
     * lookup treats them as separate keys.
     */
    public static final String DID = "dID";

    public static final String IS_P = "isP";

    public static final String PACKAGE_ID = "packageId";

    public static final String TYPE = "type";

    public static final String DEVICE_ID = "dId";

    /**
     * Holds the same text as IMSI_FIELD.
     */
    public static final String IMSI_PARAM = "imsi";

    public static final String CP_ID = "cpId";

    public static final String CONTENT_ID = "contentId";

    public static final String CHANNEL_ID = "channelId";

    public static final String PI = "pi";

    public static final String RAND_NUM = "randNum";

    /**
     * Same value as CHANNEL_ID, just as PACKAGE repeats PACKAGE_ID.
     */
    public static String CHANNEL = "channelId";

    public static String UB = "ub";

    public static String PACKAGE = "packageId";

    public static String PLATFORM = "platform";

    public static String SIGNER = "signer";

}
