/*
 * Connects the game's generic SDK port (SDKPaybase) to QuanGameSDKApi. initialize reads the app id
 * and key from manifest metadata and starts the platform SDK. show runs its login and saves the
 * username and token in static fields. pay copies those credentials, the current role and the
 * PayInfo into a PayParams. Entry and lifecycle methods store the Activity they receive, and the
 * re-login dialog and permission helper use it later. The expected order is initialize, then show,
 * then pay; a payment made before any successful login carries null username and token.
 */
package com.android.sdk.ext;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.android.sdk.port.ExitGameListener;
import com.android.sdk.port.InitInfo;
import com.android.sdk.port.InitListener;
import com.android.sdk.port.LoginListener;
import com.android.sdk.port.PayInfo;
import com.android.sdk.port.PlatformInfoStore;
import com.android.sdk.port.RoleBean;
import com.android.sdk.port.SDKPaybase;
import com.android.sdk.util.SDKDebug;
import com.zqhy.sdk.callback.ExitCallBack;
import com.zqhy.sdk.callback.InitCallBack;
import com.zqhy.sdk.callback.LoginCallBack;
import com.zqhy.sdk.callback.PayCallBack;
import com.zqhy.sdk.callback.ReLoginCallBack;
import com.zqhy.sdk.model.PayParams;
import com.zqhy.sdk.platform.QuanGameSDKApi;
import com.zqhy.sdk.ui.FloatWindowManager;

public class ThirdPayRealize_QQYX extends SDKPaybase {

    private final String TAG = "ThirdPayRealize_QQYX：";
    private Activity activity;
    /**
     * Read from InitInfo in initialize and passed later to the SDK's exit dialog, so exitGame
     * relies on initialize having run first.
     */
    int orientation;
    static String appid = "";
    static String appkey = "";
    /**
     * Static, so one login's values are shared by every instance; each successful login overwrites
     * them and pay reads them.
     */
    static String mUsername;
    static String mToken;

    /**
     * Created on the first getInstance call, and later calls return the same object.
     */
    private static ThirdPayRealize_QQYX instance = null;

    public static ThirdPayRealize_QQYX getInstance() {
        if (instance == null) {
            instance = new ThirdPayRealize_QQYX();
        }
        return instance;
    }

    @Override
    public void initialize(final Activity activity, final InitInfo initInfo, final InitListener initListener) {
        this.activity = activity;
        this.orientation =  initInfo.getOrientation();
        // Metadata keys come from the host app's manifest; the key is logged only as a mask.
        appid = PlatformInfoStore.getStringMetaData(activity, "QQYX_Appid");
        appkey = PlatformInfoStore.getStringMetaData(activity, "QQYX_Appkey");

        SDKDebug.rlog(TAG+"orientation:" + orientation);
        SDKDebug.rlog(TAG+"QQYX_Appid:" + appid);
        SDKDebug.rlog(TAG+"QQYX_Appkey:***");

        QuanGameSDKApi.getInstance().init(activity, appid, appkey, new InitCallBack() {
            @Override
            public void onInitSuccess() {
                SDKDebug.ilog(TAG+"onInitSuccess");
                // Registered only after init succeeds. When the platform asks for a re-login, a
                // dialog opens on whichever Activity was stored most recently, not on the one
                // given to initialize.
                QuanGameSDKApi.getInstance().registerReLoginCallBack(new ReLoginCallBack() {
                                                                         @Override
                                                                         public void onReLogin() {
                                                                             showLoginAlertDialog(ThirdPayRealize_QQYX.this.activity);
                                                                         }
                                                                     }
                );
                // 0 reports success and -1 (below) reports failure; the same InitInfo is passed
                // back in both cases.
                initListener.initCompleted(0, initInfo);
            }

            @Override
            public void onInitFailure(String s) {
                SDKDebug.ilog(TAG+"onInitFailure:" + s);
                SDKDebug.relog("ThirdPayRealize_LHH.initialize() init failed");
                initListener.initCompleted(-1,initInfo);
            }
        });
    }

    @Override
    public void show(Activity activity,  final LoginListener loginListener) {
        this.activity = activity;
        QuanGameSDKApi.getInstance().login(activity, new LoginCallBack() {
            @Override
            public void onLoginSuccess(String uid, String username, String token) {
                SDKDebug.ilog(TAG+"\n\tuid:" + uid + "\n\tusername:" + username + "\n\ttoken：***");

                mUsername = username;
                mToken = token;

                // The login listener is not called here; it is handed on to getHYUserId together
                // with the platform username.
                getHYUserId(activity,username, loginListener);
            }

            @Override
            public void onLoginFailure(String s) {
                SDKDebug.ilog(TAG+"onLoginFailure" + s);
                // Failure reports RESULT_FIRST_USER with both remaining arguments null.
                loginListener.onLoginCompleted(Activity.RESULT_FIRST_USER,null,null);
            }

            @Override
            public void onLoginCancel() {
                // Cancel only logs, so the login listener hears nothing in this case.
                SDKDebug.ilog(TAG+"onLoginCancel");
            }
        });
    }

    @Override
    public void pay(final Activity activity, final PayInfo payInfo) {
        this.activity = activity;
        long userId;
        int serverId = 0;
        // A role or server id that is not all digits, or is out of range, is sent as 0 rather than
        // stopping the payment.
        if (isNumeric(mRoleBean.getRoleId())) {
            try {
                // isNumeric accepts digit strings of any length, so a value such as
                // "99999999999999999999" reaches parseLong and overflows; the catch turns it into
                // 0.
                userId = Long.parseLong(mRoleBean.getRoleId());
            } catch (NumberFormatException e) {
                userId = 0L;
            }
        } else {
            userId = 0L;
        }

        if (isNumeric(mRoleBean.getServerId())) {
            try {
                serverId = Integer.parseInt(mRoleBean.getServerId());
            } catch (NumberFormatException e) {
                serverId = 0;
            }
        }

        PayParams payParams = new PayParams();
        // The order id travels twice, as the extension info and as the trade number.
        payParams.extendsinfo = payInfo.getOrderId();//自定义拓展参数

        payParams.username = mUsername;
        payParams.token = mToken;
        // The price string must parse as a float, for example "6.00" becomes 6.0f; a non-numeric
        // price throws here before the SDK is called.
        payParams.amount = Float.parseFloat(payInfo.getPrice());
        // The role id goes out as text, so "12345" stays "12345" and "abc" becomes "0".
        payParams.role_id = "" + userId;
        payParams.role_name = mRoleBean.getRoleName();
        payParams.serverid = serverId;
        payParams.product_name =payInfo.getWaresname();
        payParams.servername = mRoleBean.getServerName();
        payParams.out_trade_no = payInfo.getOrderId();//订单号

        SDKDebug.rlog("ThirdPayRealize_LHH.pay(): username = " + payParams.username);
        SDKDebug.rlog("ThirdPayRealize_LHH.pay(): token = ***");
        SDKDebug.rlog("ThirdPayRealize_LHH.pay(): serverid = " + payParams.serverid);
        SDKDebug.rlog("ThirdPayRealize_LHH.pay(): amount = " + payParams.amount);

        QuanGameSDKApi.getInstance().pay(activity, payParams, new PayCallBack() {
            @Override
            public void onPaySuccess(String s) {
                SDKDebug.rlog("ThirdPayRealize_LHH.pay(): onPaySuccess");
                // Success does not call mPayListener directly; it goes on to verifytPayResult.
                verifytPayResult(activity);
            }
            @Override
            public void onPayFailure(String s) {
                SDKDebug.relog("ThirdPayRealize_LHH.pay(): onPayFailure");
                // Failure is reported as -1 and cancel (below) as -2, each with the original
                // PayInfo.
                mPayListener.onCompleted(-1, payInfo);
            }

            @Override
            public void onPayCancel() {
                SDKDebug.rlog("ThirdPayRealize_LHH.pay(): onPayCancel");
                mPayListener.onCompleted(-2, payInfo);
            }
        });
    }

    /**
     * Scans from the last character back to the first and rejects on the first non-digit. An empty
     * string is rejected too; a null string throws.
     */
    private boolean isNumeric(String str) {
        int i = str.length();
        if (i == 0) {
            return false;
        }
        do {
            // Example: for "12a", i starts at 3 and becomes 2, and 'a' is not a digit, so the
            // result is false. For "12", the indices 1 and 0 pass, and i then drops to -1, so the
            // result is true.
            if (--i >= 0) {
                if (!Character.isDigit(str.charAt(i))) {
                    return false;
                }
            } else {
                return true;
            }
        } while (true);
    }

    @Override
    public void logout(Activity activity, LoginListener loginListener) {
        this.activity = activity;
        // Logout only hides the floating window; the given LoginListener is not called.
        FloatWindowManager.getInstance(activity.getApplicationContext()).hideFloat();
    }

    @Override
    public void exitGame(final Activity activity, RoleBean roleBean, final ExitGameListener exitGameListener) {
        this.activity = activity;

        // The SDK shows its own exit prompt using the orientation stored at initialize. onExit
        // reports 0 and then exits at once, cancel reports 1, and continuing the game reports
        // nothing.
        QuanGameSDKApi.getInstance().exit(activity, orientation, new ExitCallBack() {
            @Override
            public void onExit() {
                if (exitGameListener != null) {
                    exitGameListener.onPendingExit(0);
                }
                // The captured Activity is checked so that exitGameImmly is never given null.
                if (activity != null)
                    ThirdPayRealize_QQYX.this.exitGameImmly(activity);
            }

            @Override
            public void onContinueGame() {

            }

            @Override
            public void onCancel() {
                if (exitGameListener != null) {
                    exitGameListener.onPendingExit(1);
                }
            }
        },null);
    }

    @Override
    public void onCreate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Activity activity) {
        this.activity = activity;

    }

    @Override
    public void onResume(Activity activity) {
        this.activity = activity;
        // Resume and pause forward to the SDK's stat hooks. The floating window is shown on
        // resume, hidden on stop and destroyed on destroy.
        QuanGameSDKApi.getInstance().onStatResume(activity);
        FloatWindowManager.getInstance(activity.getApplicationContext()).showFloat();
    }

    @Override
    public void onRestart(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackPressed(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onNewIntent(Activity activity,Intent intent) {
        this.activity = activity;
    }

    @Override
    public void onPause(Activity activity) {
        this.activity = activity;
        QuanGameSDKApi.getInstance().onStatPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        this.activity = activity;
        FloatWindowManager.getInstance(activity.getApplicationContext()).hideFloat();
    }

    @Override
    public void onDestroy(Activity activity) {
        this.activity = activity;
        FloatWindowManager.getInstance(activity.getApplicationContext()).destroyFloat();
    }

    /**
     * Set to false just before the overlay settings screen opens, so that screen opens at most
     * once per instance, even if the user then leaves the permission off.
     */
    boolean mayOpenOverlaySettings = true;

    private void getPhoneStatePermission() {
        // Runtime permission checks apply only from API 23, which is why older versions skip this
        // block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android 6.0以上
            int REQUEST_CODE_CONTACT = 101;
            String[] permissions = {Manifest.permission.READ_PHONE_STATE};
            for (String str : permissions) {
                // When any permission in the array is missing, the whole array is requested with
                // code 101; the result returns through the stored Activity's permission callback.
                if (activity.checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    //进入到这里代表没有权限.
                    activity.requestPermissions(permissions, REQUEST_CODE_CONTACT);
                }
            }
        }
    }

    //判断是否「显示在其他应用的上层」权限
    public void getOverlayPermission(Activity activity) {
        if (mayOpenOverlaySettings) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(activity)) {//没有权限去设置
                    //去请求权限
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName()));
                    mayOpenOverlaySettings = false;
                    activity.startActivity(intent);
                }
            }
        }
    }

    private void showLoginAlertDialog(final Activity activity) {
        SDKDebug.rlog("showLoginAlertDialog()");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The dialog cannot be cancelled, so its only way out is the button, which exits the game.
        builder.setCancelable(false);
        builder.setTitle("该游戏不支持账号切换，需要退出游戏切换帐号");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ThirdPayRealize_QQYX.this.exitGameImmly(activity);
            }
        });
        builder.show();
    }
}
