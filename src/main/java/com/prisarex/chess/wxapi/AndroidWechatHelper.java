/*
 * Static bridge to the WeChat entry activities. Login and pay requests each reset their status
 * string, then run on the UI thread of the current AppActivity. Results come back through
 * wechatAuthDone and wechatPayDone, which overwrite that status. Callers poll
 * androidUpdateWechatCode or androidUpdateWechatPayCode until the placeholder is replaced. Share
 * methods delegate straight to WXEntryActivity on the caller's own thread.
 */
package com.prisarex.chess.wxapi;

import android.util.Log;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;

public class AndroidWechatHelper {
    /**
     * Created on the first getInstance call; none of the static methods here use it.
     */
    private static AndroidWechatHelper sharedSingleton;

    // 微信登录状态码，默认为“Waiting”
    private static volatile String _androidWechatCode = "Waiting";
    // 微信支付状态码，默认为“PayWaiting”
    private static volatile String _androidWechatPayCode = "PayWaiting";

    private static String TAG = "AndroidWechatHelper";

    public static AndroidWechatHelper getInstance() {
        if (sharedSingleton == null) {
            sharedSingleton = new AndroidWechatHelper();

        }
        return sharedSingleton;
    }

    public static boolean isAppInstalled() {
        // 始终视为已安装
        return true;
    }

    public static void InitWechatSDK(){
        AppActivity.getActivityClass().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "run: InitWechatSDK");
                // Registration is done inside the UI-thread runnable, so it happens only after
                // InitWechatSDK has returned.
                WXEntryActivity.getInstance().regToWechat();
            }
        });
    }

    public static void resetAndroidWechatCode() {
        Log.e("wxapi", "resetAndroidWechatCode: 重置Android微信登录状态码！");
        _androidWechatCode = "Waiting";
    }

    public static void resetAndroidWechatPayCode() {
        Log.d("wxapi", "resetAndroidWechatPayCode: 重置Android微信支付状态码！");
        _androidWechatPayCode = "PayWaiting";
    }

    public static void reqWechatLogin() {
        // Reset happens before dispatch, so a poll can never return the code from an earlier
        // login.
        resetAndroidWechatCode();
        AppActivity.getActivityClass().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WXEntryActivity.getInstance().wechatAuthReq();
            }
        });
    }

    /**
     * Returns "Waiting" until wechatAuthDone stores a result for the current request.
     */
    public static String androidUpdateWechatCode() {
        Log.d("wxapi", "  -- androidUpdateWechatCode" + _androidWechatCode);
        return _androidWechatCode;
    }

    public static String androidUpdateWechatPayCode() {
        return _androidWechatPayCode;
    }

    public static void wechatAuthDone(String code) {
        Log.d("wxapi", "wechatAuthDone: " + code);
        _androidWechatCode = code;
    }

    public static void wechatPayDone(String code) {
        Log.d("wxapi", "wechatPayDone: code" + code);
        _androidWechatPayCode = code;
    }

    public static void startWechatPay(final String jsonStr) {
        // Cleared first, so polling sees "PayWaiting" until this payment reports back.
        resetAndroidWechatPayCode();
        //需要在主线程启动支付 so need to run on ui
        AppActivity.getActivityClass().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    WXPayEntryActivity.getInstance().startWechatPay(jsonStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike login and pay, sharing is not posted to the UI thread.
     */
    public static boolean SendTextMessageToWXReq(String text) {
        return WXEntryActivity.getInstance().SendTextMessageToWXReq(text);
    }

    public static boolean SendImageMessageToWXReq(String path){
        return  WXEntryActivity.getInstance().SendImageMessageToWXReq(path);
    }

    public static  void SendMiniProgramMessageToWXReq(String userName, String path, String webpageUrl, String title,
                                        String description, int miniprogramType) {
        WXEntryActivity.getInstance().SendMiniProgramMessageToWXReq(userName, path, webpageUrl, title, description, miniprogramType);
    }

    public  static boolean SendWebpageMessageToWXReq(String title, String description, String imagePath, String url) {
        return WXEntryActivity.getInstance().SendWebpageMessageToWXReq(title, description, imagePath, url);
    }

    native void nativeShareResultCB(boolean result);
    native void nativeWechatAuthDone(String code);
    native void nativeSuccessCB(String msg);
    native void nativeWechatPayDone(String code);
}
