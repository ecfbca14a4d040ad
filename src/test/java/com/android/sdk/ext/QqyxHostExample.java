/*
 * Plays the host game once through the plug-in's jobs under Robolectric and prints what each
 * callback and the float window report: initialize, login, pay, the lifecycle steps, logout, then
 * exit. The order matters. An account is entered before login. The role, order and pay listener
 * are set before paying. The exit dialog's button is clicked, and the main looper is idled, before
 * the activity's finishing state is read.
 */
package com.android.sdk.ext;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.android.sdk.port.InitInfo;
import com.android.sdk.port.PayInfo;
import com.android.sdk.port.RoleBean;
import com.zqhy.sdk.platform.QuanGameSDKApi;
import com.zqhy.sdk.ui.FloatWindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Not a test: plays the SDK core's and the game's part once, as the README shows, and prints what
 * each job of the plug-in reported.
 */
@RunWith(RobolectricTestRunner.class)
public class QqyxHostExample {

    @Test
    public void run() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ThirdPayRealize_QQYX plugin = ThirdPayRealize_QQYX.getInstance();

        plugin.initialize(game, new InitInfo(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE),
                (code, info) -> System.out.println("initCompleted: code=" + code));

        // The channel's login cancels when no username has been entered, so this comes before
        // show.
        QuanGameSDKApi.getInstance().enterAccount("10001", "player1");
        plugin.show(game, (code, userId, token) ->
                System.out.println("onLoginCompleted: code=" + code + " userId=" + userId));

        PayInfo order = new PayInfo("order-0001", "6", "60 gems");
        // These three fields are what the order check reads: verifytPayResult reports mPayInfo to
        // mPayListener.
        plugin.mRoleBean = new RoleBean("1001", "Hero", "1", "Server 1");
        plugin.mPayInfo = order;
        plugin.mPayListener = (code, info) ->
                System.out.println("pay onCompleted: code=" + code + " orderId=" + info.getOrderId());
        // No next answer is set, so the channel answers this payment as unpaid.
        plugin.pay(game, order);

        // getInstance keeps one instance until destroyFloat drops it, so this is the float the
        // plug-in toggles.
        FloatWindowManager floatWindow = FloatWindowManager.getInstance(game);
        plugin.onResume(game);
        System.out.println("onResume: float shown=" + floatWindow.isShowing());
        plugin.onPause(game);
        plugin.onStop(game);
        System.out.println("onStop: float shown=" + floatWindow.isShowing());
        plugin.onResume(game);
        plugin.logout(game, null);
        System.out.println("logout: float shown=" + floatWindow.isShowing());

        plugin.exitGame(game, plugin.mRoleBean, code -> System.out.println("onPendingExit: code=" + code));
        // The latest dialog is the channel's exit prompt, and its positive button runs onExit.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work the click queued on the main looper before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("exitGame: activity finishing=" + game.isFinishing());
    }
}
