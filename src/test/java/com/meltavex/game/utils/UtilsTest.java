/*
 * Robolectric tests of the utility classes: the charge settings decrypted from the Charge.xml
 * asset, the DES helpers, the carrier lookup from the network operator code, and the dialog
 * builder.
 */
package com.meltavex.game.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void chargeConfigIsReadFromTheEncryptedAsset() {
        // Fills the static MoblieServices.mobileBean, which the assertions below read field by
        // field.
        MoblieServices.readMobileChargeXml(context);
        assertEquals("7012222010112342 20100901143522 10236789211011234200", MoblieServices.mobileBean.buySms);
        assertEquals("1065889902", MoblieServices.mobileBean.buySmsCode);
        assertEquals("706001", MoblieServices.mobileBean.tbCpid);
        assertEquals("28938AD9BC7E9FA0BC54098ADB", MoblieServices.mobileBean.checkString);
        assertEquals("http://10.10.10.10:8080/osg/gameBase/1.0/ActivateGame?cpId=706001&cID=1234456778912&chID=10001000"
                + "&pkgID=501234567890&ts=201101010101&k=qwdspok345987240698232094", MoblieServices.mobileBean.buyUrl);
        // A setting the asset does not hold stays null.
        assertNull(MoblieServices.mobileBean.tvPkgid);
    }

    @Test
    public void desMainEncryptsTheSampleAsTheAssetHoldsIt() throws Exception {
        // System.out is swapped for a buffer to capture what DesUtils.main prints. It is restored
        // in finally so later tests still print to the console.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            DesUtils.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // lines[0] must equal the asset's ciphertext, and lines[1] must equal its decryption.
        String[] lines = printed.toString().split("\n");
        // Only the first line of the asset is read and compared.
        String asset = new BufferedReader(new InputStreamReader(context.getAssets().open("Charge.xml"))).readLine();
        assertEquals(asset, lines[0]);
        assertEquals(DesUtils.decryptDES(asset), lines[1]);
        // An odd-length hex string loses its last half-byte: "0aFF1" gives two bytes, which print
        // back as upper case "0AFF".
        assertEquals("0AFF", DesUtils.toHex(DesUtils.toByte("0aFF1")));
        // Round trip with a non-ASCII text shows that the one-argument decryptDES undoes
        // encryptDES with this key.
        assertEquals("中文", DesUtils.decryptDES(DesUtils.encryptDES("中文", "lcmcLCMC")));
    }

    @Test
    public void carrierTypeComesFromTheOperatorCode() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Paired by index with types. 46000, 46002 and 46007 give 1. 46001 and 46006 give 3.
        // 46003, 46005 and 46011 give 2. Any other code, including the empty one, gives 0.
        String[] operators = { "46000", "46002", "46007", "46001", "46006", "46003", "46005", "46011", "46004", "31026", "" };
        int[] types = { 1, 1, 1, 3, 3, 2, 2, 2, 0, 0, 0 };
        for (int i = 0; i < operators.length; i++) {
            shadowOf(telephony).setNetworkOperator(operators[i]);
            // The operator code is the failure message, so a failing case names itself.
            assertEquals(operators[i], types[i], PhoneUtils.getCarrierType(context));
        }
        shadowOf(telephony).setNetworkOperator("46000");
        // getCarrier splits the first three digits off with a dash, so "46000" becomes "460-00".
        assertEquals("460-00", PhoneUtils.getCarrier(context));
    }

    @Test
    public void dialogBuilderCarriesTitleAndMessage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Argument order is message, then title, as the two assertions show.
        AlertDialog dialog = new RenRenDialog().createDialog(activity, "是否退出游戏？", "退出").create();
        dialog.show();
        assertEquals("退出", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
        assertEquals("是否退出游戏？", shadowOf(dialog).getMessage().toString());
    }
}
