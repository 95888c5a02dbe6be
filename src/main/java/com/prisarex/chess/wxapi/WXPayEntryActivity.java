/*
 * Adds WeChat Pay to the entry activity. startWechatPay turns a JSON order into a PayReq sent
 * through the shared api handle, and onResp reports each payment result code to
 * AndroidWechatHelper.
 */
package com.prisarex.chess.wxapi;

import com.tencent.mm.opensdk.modelbase.*;
import com.tencent.mm.opensdk.modelpay.*;
import org.json.*;

public class WXPayEntryActivity extends WXEntryActivity {
    public static WXPayEntryActivity getInstance() {
        // Unlike the parent, each call builds a new instance.
        return new WXPayEntryActivity();
    }

    public void startWechatPay(String jsonStr) throws JSONException {
        JSONObject order = new JSONObject(jsonStr);
        PayReq req = new PayReq();
        req.appId = order.getString("appid");
        req.partnerId = order.getString("partnerid");
        req.prepayId = order.getString("prepayid");
        req.packageValue = order.getString("package");
        req.nonceStr = order.getString("noncestr");
        req.timeStamp = order.getString("timestamp");
        req.sign = order.getString("sign");
        api.sendReq(req);
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any errCode is passed as a string, so -2 becomes "-2"; this override replaces the
        // parent's, so login codes are not forwarded here.
        if (resp instanceof PayResp) {
            AndroidWechatHelper.wechatPayDone(String.valueOf(resp.errCode));
        }
    }
}
