/*
 * Runs the game once under Robolectric and prints what it does. It starts the activity, requests
 * four paid items, opens the shop prompt and prints its title, message and buttons, then exits and
 * prints whether the activity is finishing.
 */
package com.midavel;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.meltavex.game.RenRenCocosGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Starts the game under Robolectric and prints what it shows: mvn -q test -Dtest=StartGame */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void play() {
        // Sends the stubs' log lines, such as each fee check, to the console alongside the printed
        // lines.
        ShadowLog.stream = System.out;
        MotoGlacierRR game = Robolectric.buildActivity(MotoGlacierRR.class).setup().get();
        System.out.println("Started " + game.getString(R.string.app_name) + "; its paid items:");
        // Only items 1 to 4, with empty texts, so each one just logs its fee check.
        for (int i = 1; i <= 4; i++) {
            RenRenCocosGame.chargeMoney("" + i, 2, "", true, "", "");
        }
        MotoGlacierRR.showMsg("金币不足，是否前往商店？");
        // The prompt is posted to the main thread and only exists after the looper runs.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        System.out.println("Dialog " + shadowOf(dialog).getTitle() + ": " + ((TextView) dialog.findViewById(android.R.id.message)).getText() + " ["
                + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] ["
                + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
        MotoGlacierRR.exitGame();
        // Prints true when exitGame has finished the activity.
        System.out.println("Exited: " + game.isFinishing());
    }
}
