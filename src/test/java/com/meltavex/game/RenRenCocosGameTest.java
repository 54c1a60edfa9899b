/*
 * Tests RenRenCocosGame's billing and engine callbacks. The static paid flags on SMSAYX and
 * MultiModePay decide whether a charge succeeds. ShadowChargeMoneyCallBack.CALLS records, in
 * order, what reaches the engine. Pay reports are awaited at a ReportServer on port 80.
 */
package com.meltavex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.TelephonyManager;

import cn.game189.sms.SMSAYX;

import com.meltavex.game.bean.CocosInfoBean;
import com.midavel.MotoGlacierRR;
import com.multimode_billing_sms.ui.MultiModePay;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import report.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class RenRenCocosGameTest {

    private Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MotoGlacierRR.class).setup().get();
        // CALLS is static, so clearing it before each test leaves only this test's callbacks to
        // compare.
        ShadowChargeMoneyCallBack.CALLS.clear();
    }

    @After
    public void unpaid() {
        // The paid flags are static as well; resetting them keeps one test's success from leaking
        // into the next.
        SMSAYX.paid = false;
        MultiModePay.paid = false;
    }

    @Test
    public void paidPurchaseIsReportedAndCalledBack() throws Exception {
        ReportServer server = new ReportServer(80);
        try {
            SMSAYX.paid = true;
            // Item 2 priced "5元" shows the pay report's money is the price without its unit and
            // its mode is the given name.
            RenRenCocosGame.chargeMoney("2", 2, "5元", true, "002", "金币");
            JSONObject paid = new JSONObject(Reports.await(server.reports, "event_id", "pay_action").get("event_content"));
            assertEquals("金币", paid.getString("mode"));
            assertEquals("5", paid.getString("money"));
            assertEquals("[success 2]", ShadowChargeMoneyCallBack.CALLS.toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void unicomChargesThroughMultiModePay() throws Exception {
        // Operator code 46001 sends this charge through MultiModePay, as the log check below
        // confirms.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setNetworkOperator("46001");
        RenRenCocosGame.startApp(activity, new HashMap<String, CocosInfoBean>(), 0);
        RenRenCocosGame.addUnicomInfo("冰川摩托");
        ReportServer server = new ReportServer(80);
        try {
            // Unpaid, the first charge logs the request with the name from addUnicomInfo and calls
            // back fail. The second, with paid set, calls back success, giving [fail 3, success
            // 3].
            RenRenCocosGame.chargeMoney("3", 2, "8元", true, "003", "金币");
            assertEquals("sms 冰川摩托 金币 8元 003", ShadowLog.getLogsForTag("MultiModePay").get(0).msg);
            MultiModePay.paid = true;
            RenRenCocosGame.chargeMoney("3", 2, "8元", true, "003", "金币");
            JSONObject paid = new JSONObject(Reports.await(server.reports, "event_id", "pay_action").get("event_content"));
            assertEquals("联通", paid.getString("operator"));
            assertEquals("[fail 3, success 3]", ShadowChargeMoneyCallBack.CALLS.toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void unpaidOrUnknownItemsAreNotCharged() {
        // Item 1 is known but unpaid and fails, while item 9 reaches no callback at all, so only
        // one entry is recorded.
        RenRenCocosGame.chargeMoney("1", 1, "4元", true, "001", "激活");
        RenRenCocosGame.chargeMoney("9", 1, "4元", true, "009", "激活");
        assertEquals("[fail 1]", ShadowChargeMoneyCallBack.CALLS.toString());
    }

    @Test
    public void billingResultsReachTheEngine() {
        HashMap<String, CocosInfoBean> items = new HashMap<String, CocosInfoBean>();
        items.put("7", new CocosInfoBean());
        RenRenCocosGame.startApp(activity, items, 0);
        RenRenCocosGame.chargeMoney("7", 2, "2元", false, "007", "金币");
        RenRenCocosGame game = RenRenCocosGame.gcg;
        // SmsResult codes 2, 3 and 4 give fail and 5 gives cancel; then smsCancel, onBillingFail
        // and onUserOperCancel add cancel, fail and cancel, all for item 7, the last item charged.
        game.SmsResult(2, "");
        game.SmsResult(3, "");
        game.SmsResult(4, "");
        game.SmsResult(5, "");
        game.smsCancel("other", 0);
        game.onBillingFail();
        game.onUserOperCancel();
        assertEquals("[fail 7, fail 7, fail 7, cancel 7, cancel 7, fail 7, cancel 7]",
                ShadowChargeMoneyCallBack.CALLS.toString());
    }

    @Test
    public void exitAppReachesTheEngine() {
        RenRenCocosGame.exitApp();
        assertEquals("[exit]", ShadowChargeMoneyCallBack.CALLS.toString());
    }

    @Test
    public void carrierPassThroughs() {
        // Each pass-through writes one GameInterface log line, so positions 0 and 1 belong to
        // these two calls in order.
        RenRenCocosGame.getActivateFlag("001");
        assertEquals("getActivateFlag 001", ShadowLog.getLogsForTag("GameInterface").get(0).msg);
        assertTrue(RenRenCocosGame.getMobileMusicEnabled());
        RenRenCocosGame.getMoreGame();
        assertEquals("viewMoreGames", ShadowLog.getLogsForTag("GameInterface").get(1).msg);
    }
}
