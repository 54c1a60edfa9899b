/*
 * Is a runnable sample more than a test. On one plain Activity it calls each engine's entry points
 * in turn, with Robolectric's log output echoed to standard out so the SDK's log lines can be
 * read. Nothing is asserted.
 */
package com.meltavex.game;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.meltavex.game.bean.CocosInfoBean;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The calls that Cocos2d-x, Unity and the AIR runtime make into the SDK: mvn -q test -Dtest=SdkExample */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    @Test
    public void engines() throws Exception {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.setupActivity(Activity.class);

        // Cocos2d-x
        CocosInfoBean item = new CocosInfoBean();
        // Item 1's billing values, stored under the same key "1" that chargeMoney names below.
        item.target_num = "YOUR_BILLING_CODE_1";
        item.content = "您将花费2元购买2000金币，是否确定？";
        HashMap<String, CocosInfoBean> items = new HashMap<String, CocosInfoBean>();
        items.put("1", item);
        RenRenCocosGame.startApp(activity, items, 0);
        RenRenCocosGame.chargeMoney("1", 2, "2元", true, "001", "金币");
        RenRenCocosGame.exitApp();

        // Unity
        RenRenUnityGame.startApp(activity, 0, "Shop");
        RenRenUnityGame.addUnicomInfo("冰川摩托");
        RenRenUnityGame.chargeMoney("gem", 3, "2元", true, "003", "OnPaid", "OnFailed", "OnCancel", "宝石");
        RenRenUnityGame.exitApp();

        // AIR
        FREContext context = new Extension().createContext("");
        context.setActivity(activity);
        // AIR passes the app id as the only argument of startApp and exitApp, and as the third
        // argument of customEvent, after the content and the event id.
        context.getFunctions().get("startApp").call(context, new FREObject[] { FREObject.newObject("YOUR_RENREN_APP_ID") });
        context.getFunctions().get("customEvent").call(context, new FREObject[] {
                FREObject.newObject("{\"level\":2}"), FREObject.newObject("level_up"), FREObject.newObject("YOUR_RENREN_APP_ID") });
        context.getFunctions().get("exitApp").call(context, new FREObject[] { FREObject.newObject("YOUR_RENREN_APP_ID") });

        Thread.sleep(2000); // lets the report threads reach the statistics server
    }
}
