/*
 * Bridges the game to the WeChat SDK. regToWechat creates and registers the static api handle
 * against the game activity. The send methods wrap text, an image, a web page or a mini program in
 * a WXMediaMessage and pass it through that handle. WeChat replies by launching this activity,
 * whose onCreate hands the intent back to the SDK so it calls onReq or onResp. regToWechat must
 * run before any send or intent handling, since api is set only there.
 */
package com.prisarex.chess.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.os.Bundle;
import com.tencent.mm.opensdk.modelbase.*;
import com.tencent.mm.opensdk.modelmsg.*;
import com.tencent.mm.opensdk.openapi.*;
import org.cocos2dx.javascript.AppActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String APP_ID = "wx0000000000000000";
    private static final WXEntryActivity sharedSingleton = new WXEntryActivity();
    /**
     * Static, so the handle set through the singleton is also the one used by instances the system
     * creates for incoming intents.
     */
    static IWXAPI api;

    public static WXEntryActivity getInstance() {
        return sharedSingleton;
    }

    public void regToWechat() {
        api = WXAPIFactory.createWXAPI(AppActivity.getActivityClass(), APP_ID, false);
        api.registerApp(APP_ID);
    }

    public void wechatAuthReq() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }

    public boolean SendTextMessageToWXReq(String text) {
        // The text is also used as the message description.
        return send(new WXTextObject(text), null, text, null);
    }

    public boolean SendImageMessageToWXReq(String path) {
        return send(new WXImageObject(BitmapFactory.decodeFile(path)), null, null, null);
    }

    public void SendMiniProgramMessageToWXReq(String userName, String path, String webpageUrl, String title,
            String description, int miniprogramType) {
        WXMiniProgramObject program = new WXMiniProgramObject();
        program.userName = userName;
        program.path = path;
        program.webpageUrl = webpageUrl;
        program.miniprogramType = miniprogramType;
        // A 1x1 RGB_565 bitmap serves as the thumbnail, and the result of send is not returned
        // here.
        send(program, title, description, Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565));
    }

    public boolean SendWebpageMessageToWXReq(String title, String description, String imagePath, String url) {
        // The image file is scaled to a 120x120 thumbnail with filtering.
        return send(new WXWebpageObject(url), title, description,
                Bitmap.createScaledBitmap(BitmapFactory.decodeFile(imagePath), 120, 120, true));
    }

    private boolean send(WXMediaMessage.IMediaObject object, String title, String description, Bitmap thumb) {
        WXMediaMessage msg = new WXMediaMessage(object);
        msg.title = title;
        msg.description = description;
        // A null thumb, as for text and image shares, leaves the message without a thumbnail.
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        return api.sendReq(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For a WeChat intent, handleIntent calls onReq or onResp on this activity, and finish
        // then closes it without showing anything.
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        if (req instanceof ShowMessageFromWX.Req) {
            startActivity(new Intent(this, ShowFromWXActivity.class));
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only successful login responses pass on their code; failed or cancelled logins and all
        // other responses are dropped.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            AndroidWechatHelper.wechatAuthDone(((SendAuth.Resp) resp).code);
        }
    }
}
