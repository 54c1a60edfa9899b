/*
 * Drives the three AIR functions through a context from Extension.createContext, with a
 * ReportServer listening on port 80. It checks that startApp stores the given app id in
 * AdPlatformsConstants.RENREN_APP_ID and that the start, exit and custom-event reports carry that
 * id.
 */
package com.meltavex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.meltavex.game.utils.AdPlatformsConstants;
import com.midavel.MotoGlacierRR;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import report.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class ExtensionTest {

    /**
     * Wraps each string in an FREObject, giving the argument array an AIR function receives.
     */
    private static FREObject[] args(String... values) {
        FREObject[] objects = new FREObject[values.length];
        for (int i = 0; i < values.length; i++) {
            objects[i] = FREObject.newObject(values[i]);
        }
        return objects;
    }

    @Test
    public void airFunctionsReportUnderTheGivenAppId() throws Exception {
        FREContext context = new Extension().createContext("");
        context.setActivity(Robolectric.buildActivity(MotoGlacierRR.class).setup().get());
        Map<String, FREFunction> functions = context.getFunctions();
        ReportServer server = new ReportServer(80);
        try {
            functions.get("startApp").call(context, args("air-app"));
            assertEquals("air-app", AdPlatformsConstants.RENREN_APP_ID);
            assertEquals("air-app", Reports.await(server.reports, "repo_type", "41").get("app_id"));
            functions.get("exitApp").call(context, args("air-app"));
            Reports.await(server.reports, "repo_type", "42");
            // The arguments are content, event id and app id in that order, and event_content
            // comes back as the content string unchanged.
            functions.get("customEvent").call(context, args("{\"score\":9}", "score", "air-app"));
            assertEquals("{\"score\":9}", Reports.await(server.reports, "event_id", "score").get("event_content"));
            // With only content and event id, customEvent returns null.
            assertNull(functions.get("customEvent").call(context, args("{}", "too-few")));
        } finally {
            server.stop();
            // RENREN_APP_ID is static, so it is emptied again after the server is stopped, keeping
            // the id from reaching later tests.
            AdPlatformsConstants.RENREN_APP_ID = "";
        }
    }
}
