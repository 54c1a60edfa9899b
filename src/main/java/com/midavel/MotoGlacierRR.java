/*
 * Hosts a Cocos2d-x game activity whose native code comes from the "game" library, and exposes
 * static helpers that act on the running instance through actInstance. onCreate stores that
 * instance, sets up Umeng analytics and the message handler, and starts RenRenCocosGame with four
 * purchase entries. showMsg posts to the handler so the purchase dialog is built on the handler's
 * thread, and onPause and onResume report the session to Umeng. onCreate must run before any
 * static helper, since actInstance and myHandler start out null.
 */
package com.midavel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.meltavex.game.RenRenCocosGame;
import com.meltavex.game.bean.CocosInfoBean;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MotoGlacierRR extends Cocos2dxActivity {

    /**
     * Set in onCreate; each static helper dereferences it, so none works before the activity is
     * created.
     */
    public static Cocos2dxActivity actInstance;

    static {
        // Runs when the class loads, before any native method here can be called.
        System.loadLibrary("game");
    }

    private static native void exitGameScene();

    private static native void gotoShop();

    /**
     * Lets the native scene exit first, then finishes the activity with RESULT_OK for whoever
     * started it.
     */
    public static void exitGame() {
        Log.e("test", "exitGame");
        exitGameScene();
        actInstance.setResult(Activity.RESULT_OK);
        actInstance.finish();
    }

    /**
     * Requests a refresh, then reads online parameter "test1": an empty value or any number not
     * above zero becomes "0", while a positive one is returned unchanged. Example: "3" stays "3",
     * "-1" becomes "0"; non-numeric text makes Integer.valueOf throw NumberFormatException.
     */
    public static String GetADCloseConfig() {
        MobclickAgent.updateOnlineConfig(actInstance);
        String config = MobclickAgent.getConfigParams(actInstance, "test1");
        if (config.length() == 0) {
            config = "0";
        } else if (Integer.valueOf(config) > 0) {
        } else {
            config = "0";
        }
        return config;
    }

    /**
     * Same rules as GetADCloseConfig, applied to parameter "test2".
     */
    public static String GetGameCloseConfig() {
        MobclickAgent.updateOnlineConfig(actInstance);
        String config = MobclickAgent.getConfigParams(actInstance, "test2");
        if (config.length() == 0) {
            config = "0";
        } else if (Integer.valueOf(config) > 0) {
        } else {
            config = "0";
        }
        return config;
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW; if none is installed, startActivity
     * throws ActivityNotFoundException.
     */
    public static void OpenWeb(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        actInstance.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MotoGlacierRR.actInstance = this;

        MobclickAgent.setAutoLocation(false);
        MobclickAgent.setDebugMode(false);
        // Created on the thread running onCreate, so its messages are handled on that thread's
        // looper; showMsg needs this field set.
        myHandler = new MyHandler();

        // Each entry pairs a key from "1" to "4" with a billing code, the confirmation prompt,
        // success text and title for that purchase.
        HashMap<String, CocosInfoBean> map = new HashMap<String, CocosInfoBean>();

        CocosInfoBean info = new CocosInfoBean();
        info.target_num = "YOUR_BILLING_CODE_1";
        info.content = "您将花费2元购买2000金币，是否确定？";
        info.successInfo = "扣费成功";
        info.title = "游戏收费";
        map.put("1", info);

        info = new CocosInfoBean();
        info.target_num = "YOUR_BILLING_CODE_2";
        info.content = "您将花费5元购买5000金币，是否确定？";
        info.successInfo = "扣费成功";
        info.title = "游戏收费";
        map.put("2", info);

        info = new CocosInfoBean();
        info.target_num = "YOUR_BILLING_CODE_3";
        info.content = "您将花费8元购买10000金币，是否确定？";
        info.successInfo = "扣费成功";
        info.title = "游戏收费";
        map.put("3", info);

        info = new CocosInfoBean();
        info.target_num = "YOUR_BILLING_CODE_4";
        info.content = "您将花费4元激活所有关卡，是否确定？";
        info.successInfo = "扣费成功";
        info.title = "游戏收费";
        map.put("4", info);

        RenRenCocosGame.startApp(this, map, 0);
    }

    static MyHandler myHandler;

    /**
     * Packs the text under key "message" with what = 1, the case MyHandler turns into a
     * confirmation dialog.
     */
    public static void showMsg(String message) {
        Log.e("test", "showDialog");
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("message", message);
        msg.setData(data);
        msg.what = 1;
        myHandler.sendMessage(msg);
    }

    /**
     * Inner class, so each instance holds its activity; what 0 shows the "text" entry as a centred
     * long toast, what 1 shows a dialog for the "message" entry.
     */
    class MyHandler extends Handler {
        public MyHandler() {
        }

        public MyHandler(Looper L) {
            super(L);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                String strShow = msg.getData().getString("text");
                Toast t = Toast.makeText(actInstance, strShow, Toast.LENGTH_LONG);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }

            if (msg.what == 1) {
                String message = msg.getData().getString("message");
                String sure = getString(R.string.ok_button);
                String cancel = getString(R.string.can_button);
                String title = getString(R.string.msg_title);
                String content = getString(R.string.msg_content);

                // The dialog's title comes from msg_content and its body from the passed message.
                new AlertDialog.Builder(actInstance).setTitle(content).setMessage(message)
                        .setPositiveButton(sure, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The positive button calls onDestroy directly and only then asks
                                // the native side to open the shop.
                                MotoGlacierRR.this.onDestroy();
                                gotoShop();
                            }
                        }).setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the onResume call so Umeng can measure the session.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
