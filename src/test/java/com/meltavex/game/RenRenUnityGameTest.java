/*
 * Checks RenRenUnityGame's start, charge and exit calls in three ways. The last log line of each
 * shadowed library shows what was requested. The engine object named at startApp ("Shop") receives
 * calls shaped as Shop.Method(item). Reports arrive at a ReportServer on port 80. The static paid
 * flags are reset after each test.
 */
package com.meltavex.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.TelephonyManager;

import cn.game189.sms.SMSAYX;

import com.meltavex.game.utils.AdPlatformsConstants;
import com.midavel.MotoGlacierRR;
import com.multimode_billing_sms.ui.MultiModePay;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import report.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class RenRenUnityGameTest {

    @After
    public void unpaid() {
        MultiModePay.paid = false;
        SMSAYX.paid = false;
    }

    /**
     * Returns the newest message under a tag, since each step is checked right after it runs.
     */
    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void unityStartsChargesAndExits() throws Exception {
        AdPlatformsConstants.RENREN_APP_ID = "";
        Activity activity = Robolectric.buildActivity(MotoGlacierRR.class).setup().get();
        ReportServer server = new ReportServer(80);
        try {
            RenRenUnityGame.startApp(activity, 0, "Shop");
            Reports.await(server.reports, "repo_type", "41");
            assertEquals("onStartSession YOUR_FLURRY_API_KEY", lastLog("FlurryAgent"));

            RenRenUnityGame.addUnicomInfo("冰川摩托");
            // Unpaid, this charge logs an SMS request with the name from addUnicomInfo and calls
            // OnFailed with the item. It still sends a pay UI report, whose mode is shown next.
            RenRenUnityGame.chargeMoney("gem", 3, "2元", true, "003", "OnPaid", "OnFailed", "OnCancel", "宝石");
            assertEquals("sms 冰川摩托 宝石 2元 003", lastLog("MultiModePay"));
            assertEquals("Shop.OnFailed(gem)", lastLog("UnityPlayer"));
            JSONObject ui = new JSONObject(Reports.await(server.reports, "event_id", "pay_ui_action").get("event_content"));
            assertEquals("道具", ui.getString("mode"));

            MultiModePay.paid = true;
            RenRenUnityGame.chargeMoney("gem", 3, "2元", true, "003", "OnPaid", "OnFailed", "OnCancel", "宝石");
            assertEquals("Shop.OnPaid(gem)", lastLog("UnityPlayer"));
            JSONObject paid = new JSONObject(Reports.await(server.reports, "event_id", "pay_action").get("event_content"));
            // Money 2 is the price "2元" without its unit.
            assertEquals("2", paid.getString("money"));

            // smsCancel on the static instance rur ends in the cancel method named in the last
            // charge.
            RenRenUnityGame.rur.smsCancel("other", 0);
            assertEquals("Shop.OnCancel(gem)", lastLog("UnityPlayer"));
            RenRenUnityGame.exitApp();
            assertEquals("onEndSession", lastLog("FlurryAgent"));
            Reports.await(server.reports, "repo_type", "42");
        } finally {
            server.stop();
        }
    }

    @Test
    public void telecomChargesTheInitMapItems() throws Exception {
        Activity activity = Robolectric.buildActivity(MotoGlacierRR.class).setup().get();
        // Operator code 46003 routes charges to SMSAYX, which uses the billing code and prompt
        // that initMap registered for the item.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setNetworkOperator("46003");
        ReportServer server = new ReportServer(80);
        try {
            RenRenUnityGame.startApp(activity, 0, "Shop");
            RenRenUnityGame.initMap("life", "YOUR_BILLING_CODE_5", "您将花费1元购买一条命，是否确定？", "扣费成功");
            SMSAYX.paid = true;
            RenRenUnityGame.chargeMoney("life", 3, "1元", true, "005", "OnPaid", "OnFailed", "OnCancel", "生命");
            assertEquals("checkFee life YOUR_BILLING_CODE_5 您将花费1元购买一条命，是否确定？", lastLog("SMSAYX"));
            assertEquals("Shop.OnPaid(life)", lastLog("UnityPlayer"));
            // gem has no initMap entry, so this charge adds no SMSAYX, UnityPlayer or MultiModePay
            // line, as the counts show.
            RenRenUnityGame.chargeMoney("gem", 3, "2元", true, "003", "OnPaid", "OnFailed", "OnCancel", "宝石");
            assertEquals(1, ShadowLog.getLogsForTag("SMSAYX").size());
            assertEquals(1, ShadowLog.getLogsForTag("UnityPlayer").size());
            assertEquals(0, ShadowLog.getLogsForTag("MultiModePay").size());
            Reports.await(server.reports, "event_id", "pay_action");
        } finally {
            server.stop();
        }
    }
}
