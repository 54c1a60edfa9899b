/*
 * Robolectric tests of the charge confirmation screen. The activity is opened with a fixed set of
 * billing extras, one of its two buttons is clicked, and the test checks the outcome. Confirm must
 * send the billing SMS, post a pay report and call back success. Cancel must only close the
 * screen.
 */
package com.meltavex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import report.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class ShowChargeActivityTest {

    @Before
    public void start() {
        ShadowChargeMoneyCallBack.CALLS.clear();
    }

    /**
     * Only tips_type varies between tests. setup() drives the activity through create, start and
     * resume, so its views exist before any findViewById call.
     */
    private static ShowChargeActivity open(int tipsType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowChargeActivity.class)
                .putExtra("game_type", 1).putExtra("callback_par", "unlock").putExtra("tips_type", tipsType)
                .putExtra("consumer_code", "006").putExtra("game_name", "冰川摩托").putExtra("content", "2000金币")
                .putExtra("company", "示范互动工作室").putExtra("money", "4元").putExtra("rmb", "4");
        return Robolectric.buildActivity(ShowChargeActivity.class, intent).setup().get();
    }

    @Test
    public void confirmSendsTheBillingSmsReportsAndCallsBack() throws Exception {
        ShowChargeActivity activity = open(1);
        // With tips type 1, view id 4 shows the fee line built from the "money" extra.
        assertEquals("资费说明：4元", ((TextView) activity.findViewById(4)).getText().toString());
        // The server must be listening on port 80 before the click, because confirming posts the
        // pay report to it.
        ReportServer server = new ReportServer(80);
        try {
            activity.findViewById(ShowChargeActivity.BUY_ID).performClick();
            ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
            assertEquals("1065889902", sms.getDestinationAddress());
            assertTrue(sms.getText().startsWith("7012222010112342 20100901143522 10236789211011234200 "));
            // Blocks until a report with event_id "pay_action" arrives, then parses its
            // event_content field as JSON.
            JSONObject paid = new JSONObject(Reports.await(server.reports, "event_id", "pay_action").get("event_content"));
            assertEquals("激活", paid.getString("mode"));
            assertEquals("4", paid.getString("money"));
            // Exactly one callback, success, carrying the callback_par extra.
            assertEquals("[success unlock]", ShadowChargeMoneyCallBack.CALLS.toString());
            assertTrue(activity.isFinishing());
        } finally {
            // Stopped in finally so port 80 is free for later tests even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void cancelOnlyCloses() {
        ShowChargeActivity activity = open(2);
        assertEquals("计费内容：2000金币", ((TextView) activity.findViewById(7)).getText().toString());
        activity.findViewById(ShowChargeActivity.CANCEL_ID).performClick();
        assertTrue(activity.isFinishing());
        // Null means no SMS was sent at all.
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        assertTrue(ShadowChargeMoneyCallBack.CALLS.isEmpty());
    }
}
