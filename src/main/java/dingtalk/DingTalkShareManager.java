/*
 * Shares web pages to DingTalk through one shared instance: createApi builds the share handle from
 * the app's DingTalk key, and send turns an optional thumbnail into PNG bytes before sharing.
 */
package dingtalk;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import assistant.common.utility.AppUtils;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.talritix.library.widget.IconTextToast;

import java.io.ByteArrayOutputStream;

/**
 * Makes the DingTalk share handle with the app's DingTalk key and shares web pages through it.
 */
public class DingTalkShareManager {

    private static final DingTalkShareManager INSTANCE = new DingTalkShareManager();

    public static DingTalkShareManager getInstance() {
        return INSTANCE;
    }

    public IDDShareApi createApi(Context context) {
        return DDShareApiFactory.create(context, AppUtils.getDingDingApi());
    }

    public void send(IDDShareApi api, Context context, boolean toDing, String title, String content, Bitmap thumb, String url) {
        // A null handle and a missing DingTalk client both end here, with a toast asking the user
        // to install the client first; nothing is shared.
        if (api == null || !api.isInstalled()) {
            IconTextToast.create(context, "请先安装钉钉客户端，再选择分享", Toast.LENGTH_SHORT, 1).show();
            return;
        }
        byte[] thumbData = null;
        if (thumb != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality of 100 has no effect; without a thumbnail, thumbData
            // stays null.
            thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
            thumbData = out.toByteArray();
        }
        api.shareWebpage(title, content, thumbData, url, toDing);
    }
}
