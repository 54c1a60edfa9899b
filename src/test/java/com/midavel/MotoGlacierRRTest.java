/*
 * Robolectric tests of the game's main activity, with billing and analytics replaced by stubs that
 * only log or fail. Each test starts a fresh resumed activity and an empty callback list. It then
 * drives the activity's static entry points and checks the stub logs, the started intents, the
 * shown dialogs and the finish state.
 */
package com.midavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.meltavex.game.RenRenCocosGame;
import com.meltavex.game.ShadowChargeMoneyCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MotoGlacierRRTest {

    /**
     * Kept so tests can drive later lifecycle steps such as pause and resume.
     */
    private ActivityController<MotoGlacierRR> controller;
    private MotoGlacierRR activity;

    @Before
    public void start() {
        ShadowChargeMoneyCallBack.CALLS.clear();
        // setup() runs create, start and resume before each test.
        controller = Robolectric.buildActivity(MotoGlacierRR.class).setup();
        activity = controller.get();
    }

    /**
     * Returns the newest message logged under the tag. It throws if nothing was logged under that
     * tag.
     */
    private String lastLog(String tag) {
        return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
    }

    @Test
    public void startSetsUpAnalyticsAndHandsFourItemsToTheGame() {
        // The static instance is set to the running activity, which the static entry points below
        // depend on.
        assertSame(activity, MotoGlacierRR.actInstance);
        // The first analytics call at start-up is turning off auto location.
        assertEquals("setAutoLocation false", ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
        // Five items are requested, but only items 1 to 4 reach billing, and item 5 produces no
        // callback at all. Because the stub defaults to unpaid, each of the four reports fail.
        for (int i = 1; i <= 5; i++) {
            RenRenCocosGame.chargeMoney("" + i, 2, "2元", false, "00" + i, "金币");
        }
        // The last fee check is item 4, with the billing code placeholder and the confirmation
        // text.
        assertEquals("checkFee 4 YOUR_BILLING_CODE_4 您将花费4元激活所有关卡，是否确定？", lastLog("SMSAYX"));
        assertEquals("[fail 1, fail 2, fail 3, fail 4]", ShadowChargeMoneyCallBack.CALLS.toString());
    }

    @Test
    public void onlineSwitchesAnswerOnlyPositiveNumbers() {
        // An online parameter that is not stored reads as "0".
        assertEquals("0", MotoGlacierRR.GetADCloseConfig());
        // "3" under test1 comes back from GetADCloseConfig, while "-1" under test2 leaves
        // GetGameCloseConfig at "0".
        activity.getSharedPreferences("online_config", 0).edit().putString("test1", "3").putString("test2", "-1").commit();
        assertEquals("3", MotoGlacierRR.GetADCloseConfig());
        assertEquals("0", MotoGlacierRR.GetGameCloseConfig());
    }

    @Test
    public void openWebViewsTheUrl() {
        // OpenWeb starts a VIEW intent for the URL from the running activity.
        MotoGlacierRR.OpenWeb("http://example.com/more");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://example.com/more", intent.getDataString());
    }

    @Test
    public void showMsgOpensTheShopPrompt() {
        MotoGlacierRR.showMsg("金币不足");
        // showMsg posts the dialog to the main thread, so the looper must run before the dialog
        // exists.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("前往商店", shadowOf(dialog).getTitle().toString());
        assertEquals("金币不足", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Pressing the positive button must dismiss the dialog once the looper runs again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitGameFinishesTheActivity() {
        MotoGlacierRR.exitGame();
        assertTrue(activity.isFinishing());
        // exitGame sets RESULT_OK before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void pauseAndResumeTrackTheAnalyticsSession() {
        // Each lifecycle step logs the activity's simple class name through the analytics stub.
        controller.pause();
        assertEquals("onPause MotoGlacierRR", lastLog("MobclickAgent"));
        controller.resume();
        assertEquals("onResume MotoGlacierRR", lastLog("MobclickAgent"));
    }
}
