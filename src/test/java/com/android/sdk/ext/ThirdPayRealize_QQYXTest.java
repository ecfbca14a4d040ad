/*
 * Checks each job of the plug-in against the channel SDK under Robolectric. Each test collects
 * callback arguments into results as one flat list and compares the whole list at once. setUp
 * enters the channel account "alice" before every test, so login succeeds unless init has failed.
 * The plug-in and the channel API both come from getInstance, so role, order, listener and float
 * state set in one call are seen by later calls on the same objects.
 */
package com.android.sdk.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.android.sdk.port.InitInfo;
import com.android.sdk.port.PayInfo;
import com.android.sdk.port.RoleBean;
import com.zqhy.sdk.model.PayParams;
import com.zqhy.sdk.platform.QuanGameSDKApi;
import com.zqhy.sdk.platform.QuanGameSDKApi.PayAnswer;
import com.zqhy.sdk.ui.FloatWindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThirdPayRealize_QQYXTest {

    private final ThirdPayRealize_QQYX plugin = ThirdPayRealize_QQYX.getInstance();
    private final InitInfo initInfo = new InitInfo(1);
    private final List<Object> results = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuanGameSDKApi.getInstance().enterAccount("10001", "alice");
    }

    private void initialize() {
        // Flattens code and info into results so a whole callback compares with one list, such as
        // [0, initInfo].
        plugin.initialize(activity, initInfo, (code, info) -> results.addAll(Arrays.asList(code, info)));
    }

    private void setAppId(String appid) throws Exception {
        // Changes the QQYX_Appid meta-data that the settings reader gets through
        // getApplicationInfo, so the next initialize sees the new value.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("QQYX_Appid", appid);
    }

    private void login() {
        plugin.show(activity, (code, userId, token) -> results.addAll(Arrays.asList(code, userId, token)));
    }

    private void clickAndIdle(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Lets work queued on the main looper by the click run before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initializeReportsTheManifestAppIdAndFailsWithoutIt() throws Exception {
        initialize();
        // With the manifest's app id, init succeeds and reports code 0 with the same InitInfo.
        assertEquals(Arrays.asList(0, initInfo), results);

        results.clear();
        setAppId("");
        initialize();
        // With the app id cleared, the channel's init fails and the plug-in reports -1.
        assertEquals(Arrays.asList(-1, initInfo), results);
    }

    @Test
    public void loginReportsTheCoreUserIdOfTheChannelUsernameAndFailsWhenInitFailed() throws Exception {
        initialize();
        results.clear();
        login();
        assertEquals(Activity.RESULT_OK, results.get(0));
        // getHYUserId prefixes the channel username, so "alice" becomes "hy_alice". The random
        // token is not checked.
        assertEquals("hy_alice", results.get(1));

        setAppId("");
        initialize();
        results.clear();
        login();
        // The channel refuses login when it is not initialized, and the plug-in reports
        // RESULT_FIRST_USER with no user id or token.
        assertEquals(Arrays.asList(Activity.RESULT_FIRST_USER, null, null), results);
    }

    @Test
    public void payReportsUnpaidPaidThroughVerificationAndCancelledAndSendsServerIdZeroWhenNotNumeric() {
        initialize();
        login();
        PayInfo payInfo = new PayInfo("order-42", "6.5", "60 gems");
        plugin.mRoleBean = new RoleBean("hero", "Hero", "7", "Server 7");
        plugin.mPayInfo = payInfo;
        plugin.mPayListener = (code, info) -> results.addAll(Arrays.asList(code, info));
        QuanGameSDKApi api = QuanGameSDKApi.getInstance();

        results.clear();
        plugin.pay(activity, payInfo);
        // No answer was set, so the channel answers unpaid through onPayFailure, which is expected
        // as -1.
        assertEquals(Arrays.asList(-1, payInfo), results);
        PayParams params = api.getLastPayParams();
        // The order carries the channel username "alice", not the core's "hy_alice".
        assertEquals("alice", params.username);
        assertNotNull(params.token);
        assertEquals(ThirdPayRealize_QQYX.mToken, params.token);
        // The order id goes out twice: as extendsinfo and as out_trade_no.
        assertEquals("order-42", params.extendsinfo);
        assertEquals("order-42", params.out_trade_no);
        // The price string "6.5" is expected as the float 6.5.
        assertEquals(6.5f, params.amount, 0f);
        assertEquals(7, params.serverid);
        // Role id "hero" is expected to be sent as role_id "0".
        assertEquals("0", params.role_id);

        results.clear();
        plugin.mRoleBean = new RoleBean("hero", "Hero", "s7", "Server 7");
        plugin.pay(activity, payInfo);
        assertEquals(Arrays.asList(-1, payInfo), results);
        // A non-numeric server id, "s7", is expected to go out as serverid 0 rather than failing
        // the payment.
        assertEquals(0, api.getLastPayParams().serverid);

        results.clear();
        // The set answer holds for one payment only, because pay resets it to UNPAID. PAID leads
        // to code 0, matching the order check's report.
        api.setNextPayAnswer(PayAnswer.PAID);
        plugin.pay(activity, payInfo);
        assertEquals(Arrays.asList(0, payInfo), results);

        results.clear();
        api.setNextPayAnswer(PayAnswer.CANCELLED);
        plugin.pay(activity, payInfo);
        // A cancelled payment is reported as -2.
        assertEquals(Arrays.asList(-2, payInfo), results);
    }

    @Test
    public void floatIsShownOnlyWhileTheGameIsInFront() {
        FloatWindowManager floatWindow = FloatWindowManager.getInstance(activity);
        plugin.onResume(activity);
        assertTrue(floatWindow.isShowing());
        // logout hides the float shown by onResume.
        plugin.logout(activity, null);
        assertFalse(floatWindow.isShowing());
        plugin.onResume(activity);
        plugin.onStop(activity);
        assertFalse(floatWindow.isShowing());
        plugin.onDestroy(activity);
        // onDestroy destroys the float, which drops the singleton, so getInstance builds a new
        // one.
        assertNotSame(floatWindow, FloatWindowManager.getInstance(activity));
    }

    @Test
    public void exitGameExitsOnExitAndStaysOnCancel() {
        initialize();
        results.clear();
        // A null role is passed to show that exit does not need one.
        plugin.exitGame(activity, null, code -> results.add(code));
        // The negative button runs onCancel, which the test expects as code 1 with the game left
        // running.
        clickAndIdle(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList(1), results);
        assertFalse(activity.isFinishing());

        results.clear();
        plugin.exitGame(activity, null, code -> results.add(code));
        clickAndIdle(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // The positive button runs onExit, which is expected as code 0 and finishes the activity.
        assertEquals(Arrays.asList(0), results);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchAccountForcesAnExitThroughADialogThatCannotBeCancelled() {
        initialize();
        // The re-login callback fires only if one was registered, so initialize runs first.
        QuanGameSDKApi.getInstance().switchAccount();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The forced-exit dialog cannot be dismissed by back or an outside touch, so the player
        // has to exit.
        assertFalse(shadowOf(dialog).isCancelable());
        clickAndIdle(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void overlayPermissionSettingsOpenOnceForTheAppPackage() {
        plugin.getOverlayPermission(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        // The settings screen opens on a "package:" URI for this app's own package name.
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());

        plugin.getOverlayPermission(activity);
        // A second call starts no activity, so the screen opens once per plug-in instance.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
