/*
 * Runs RenRenGameStatis and RenRenGameService against a ReportServer on port 80 and Robolectric's
 * location, telephony and connectivity shadows. Each test gets a fresh server and activity, with
 * RENREN_APP_ID emptied. The last test walks the delay path. Reports made offline or while the
 * server is down are merged into one delay-table row. The next report that gets through sends
 * everything waiting to the delay URL.
 */
package com.meltavex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meltavex.game.bean.DelayReportBean;
import com.meltavex.game.db.DBAdapter;
import com.meltavex.game.server.DelayReport;
import com.meltavex.game.utils.AdPlatformsConstants;
import com.midavel.MotoGlacierRR;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;

import report.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class RenRenGameStatisTest {

    private ReportServer server;
    private Activity activity;

    @Before
    public void start() throws Exception {
        // Emptied before each test so reports carry YOUR_RENREN_APP_ID instead of an id that
        // another test set through startApp.
        AdPlatformsConstants.RENREN_APP_ID = "";
        server = new ReportServer(80);
        activity = Robolectric.buildActivity(MotoGlacierRR.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void startExitAndCustomEventReachTheServer() throws Exception {
        RenRenGameStatis statis = new RenRenGameStatis();
        statis.startApp(activity);
        LocationManager location = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(location).getLocationUpdateListeners().size() > 0);
        shadowOf(location).simulateLocation(new Location(LocationManager.GPS_PROVIDER));
        // Idling the main looper delivers the simulated fix, after which the location listener
        // that startApp registered is removed.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());
        Map<String, String> start = Reports.await(server.reports, "repo_type", "41");
        assertEquals("0", start.get("run_time"));
        assertEquals("YOUR_RENREN_APP_ID", start.get("app_id"));
        assertEquals("YOUR_RENREN_CHANNEL_ID", start.get("channel_id"));
        // Moving START_APP_TIME back five seconds makes the exit report's run time at least 5
        // without sleeping.
        AdPlatformsConstants.START_APP_TIME -= 5;
        statis.exitApp(activity);
        assertTrue(Integer.parseInt(Reports.await(server.reports, "repo_type", "42").get("run_time")) >= 5);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("level", 3);
        // Custom events go out as repo_type 43 with the map serialized as JSON in event_content.
        statis.customEvent(map, "level_up", activity);
        Map<String, String> event = Reports.await(server.reports, "event_id", "level_up");
        assertEquals("43", event.get("repo_type"));
        assertEquals("YOUR_RENREN_CHANNEL_ID", event.get("channel_id"));
        assertEquals("{\"level\":3}", event.get("event_content"));
    }

    @Test
    public void payReportsNameTheCarrierModeAndMoney() throws Exception {
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        RenRenGameService service = new RenRenGameService();
        // Operator codes 46000, 46001 and 46003 each map to their own label, and an empty code
        // falls into the last one.
        String[][] cases = { { "46000", "移动" }, { "46001", "联通" }, { "46003", "电信" }, { "", "其他" } };
        for (String[] c : cases) {
            shadowOf(telephony).setNetworkOperator(c[0]);
            service.reportChargeMoneySuccess(activity, 2, "5元");
            JSONObject paid = new JSONObject(Reports.await(server.reports, "event_id", "pay_action").get("event_content"));
            assertEquals(c[1], paid.getString("operator"));
            assertEquals("金币", paid.getString("mode"));
            assertEquals("5", paid.getString("money"));
        }
        // Type 9 has no mode name, so the fallback label is sent, and unlike the pay report the UI
        // report keeps the price with its unit.
        service.reportShowChargeMoneyUi(activity, 9, "5元");
        JSONObject ui = new JSONObject(Reports.await(server.reports, "event_id", "pay_ui_action").get("event_content"));
        assertEquals("其他", ui.getString("mode"));
        assertEquals("5元", ui.getString("money"));
    }

    /**
     * Polls the delay table for up to 15 seconds (150 tries, 100 ms apart) until it holds exactly
     * one row of the given type. The DelayReport lock keeps each read from overlapping a report
     * thread's read, clear and save.
     */
    private DelayReportBean awaitDelayRow(int type) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            synchronized (DelayReport.getInstance()) {
                List<DelayReportBean> rows = DBAdapter.getInstance(activity).getDelayReport();
                if (rows.size() == 1 && rows.get(0).delay_type == type) {
                    return rows.get(0);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no delay row of type " + type);
    }

    @Test
    public void reportsWaitInTheTableUntilOneGetsThrough() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager connectivity = shadowOf(manager);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network, the start report goes straight to the delay table as a
        // NO_NETWORK row.
        connectivity.setActiveNetworkInfo(null);
        RenRenGameStatis statis = new RenRenGameStatis();
        statis.startApp(activity);
        assertTrue(awaitDelayRow(DelayReport.NO_NETWORK).report_content.contains("'repo_type':'41'"));

        connectivity.setActiveNetworkInfo(network);
        // With the network back but the server stopped, the exit post fails and is merged with the
        // waiting start data into one DISCONNECT_NETWORK row.
        server.stop();
        statis.exitApp(activity);
        String waiting = awaitDelayRow(DelayReport.DISCONNECT_NETWORK).report_content;
        assertTrue(waiting.contains("'repo_type':'41'") && waiting.contains("'repo_type':'42'"));
        // A second row is written by hand under the same lock, so the flush has to send both rows.
        DelayReportBean other = new DelayReportBean();
        other.report_content = "{'repo_type':'43'},";
        other.delay_type = DelayReport.NO_NETWORK;
        synchronized (DelayReport.getInstance()) {
            DBAdapter.getInstance(activity).saveData(other);
        }

        server = new ReportServer(80);
        // This first report to get through also sends what is waiting. The delay form joins the
        // rows' contents in order inside brackets, and the table ends empty.
        statis.customEvent(null, "back_online", activity);
        Reports.await(server.reports, "event_id", "back_online");
        Map<String, String> delayed = Reports.await(server.delays, "delay_type", "31");
        assertEquals("[" + waiting + other.report_content + "]", delayed.get("delay_content"));
        assertEquals("YOUR_RENREN_APP_ID", delayed.get("app_id"));
        synchronized (DelayReport.getInstance()) {
            assertEquals(0, DBAdapter.getInstance(activity).getDelayReport().size());
        }
    }
}
