/*
 * Tests the WeChat bridge under Robolectric through AndroidWechatHelper's static calls. Before
 * each test, AppActivity is built so that getActivityClass returns it, and then the SDK is
 * initialised. Outgoing requests are checked as activity starts that Robolectric records. WeChat's
 * replies are fed back either by launching the entry activities or by calling their callbacks
 * directly.
 */
package com.prisarex.chess.wxapi;

import static com.prisarex.chess.wxapi.AndroidWechatHelper.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import com.tencent.mm.opensdk.modelmsg.*;
import com.tencent.mm.opensdk.modelpay.*;
import java.io.*;
import java.util.concurrent.CompletableFuture;
import org.cocos2dx.javascript.AppActivity;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Plays the game's scripts, and WeChat on the intents sent. */
@RunWith(RobolectricTestRunner.class)
public class WechatTest {
    @Before
    public void start() {
        Robolectric.buildActivity(AppActivity.class).create();
        InitWechatSDK();
    }

    private Intent sent() {
        // Takes the next recorded start, so each call sees a later one.
        return Shadows.shadowOf(AppActivity.getActivityClass()).getNextStartedActivity();
    }

    @Test
    public void loginCodeReachesScript() {
        reqWechatLogin();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "c0de";
        Bundle answer = new Bundle();
        // The login response is packed into the launch intent's extras so that handleIntent in
        // WXEntryActivity decodes it as a reply.
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Robolectric.buildActivity(WXEntryActivity.class, sent().putExtras(answer)).create();
        assertEquals("c0de", androidUpdateWechatCode());
        // A new login request, made from another thread, must reset the reported code to
        // "Waiting".
        CompletableFuture.runAsync(AndroidWechatHelper::reqWechatLogin).join();
        assertEquals("Waiting", androidUpdateWechatCode());
    }

    @Test
    public void sharesGoOut() throws IOException {
        SendMiniProgramMessageToWXReq("gh_1", "p", "u", "t", "d", 0);
        assertNotNull(sent());
        String image = "target/share.png";
        // A real 1x1 PNG on disk gives decodeFile something to read.
        Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.PNG, 0, new FileOutputStream(image));
        assertTrue(SendImageMessageToWXReq(image));
        assertTrue(SendWebpageMessageToWXReq("t", "d", image, "u"));
        assertTrue(SendTextMessageToWXReq("hi"));
        // Empty text is expected to be refused.
        assertFalse(SendTextMessageToWXReq(""));
    }

    @Test
    public void messageFromWechatOpensShowFromWX() {
        Robolectric.buildActivity(WXEntryActivity.class).get().onReq(new ShowMessageFromWX.Req());
        assertEquals(ShowFromWXActivity.class.getName(), sent().getComponent().getClassName());
    }

    @Test
    public void payResultReachesScript() {
        // Order JSON that cannot be parsed must still leave the pay state at "PayWaiting".
        startWechatPay("not json");
        assertEquals("PayWaiting", androidUpdateWechatPayCode());
        PayResp resp = new PayResp();
        resp.errCode = -2;
        Robolectric.buildActivity(WXPayEntryActivity.class).get().onResp(resp);
        assertEquals("-2", androidUpdateWechatPayCode());
    }
}
