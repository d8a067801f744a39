/*
 * Gathers sharing utilities: WeChat image and webpage sends through IWXAPI, a DingTalk send
 * through DingTalkShareManager, clipboard copy, JPEG thumbnail encoding, and a share type and
 * extra stored in shared preferences under "share_info". Instances come from getInstance, while
 * the preference accessors and cropToSquare are static. shareWebpage writes the type and extra
 * before sending, so getShareType and getShareExtra afterwards return what the last webpage share
 * recorded. Both WeChat sends stop with a toast when WeChat is not installed.
 */
package com.talritix.assistant.view.widget.share;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.widget.Toast;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.utility.AppUtils;

import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.talritix.library.widget.IconTextToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import dingtalk.DingTalkShareManager;

import java.io.ByteArrayOutputStream;

public class ShareHelper {

    /**
     * 默认分享类型
     */
    public static final int DEFAULT_SHARE_TYPE = 1;

    /**
     * Created lazily by getInstance.
     */
    private static ShareHelper instance;

    // 压缩缩略图至32k
    private byte[] compressThumb(Bitmap bitmap, boolean isRecycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // First pass used quality 100; while the result is at least 33 KB (integer division lets
        // 33791 bytes pass) it retries at 90, 80, down to 10, and after quality 10 the loop ends
        // even if still too large.
        int options = 90;
        while (baos.toByteArray().length / 1024 > 32) { // 循环判断如果压缩后图片是否大于32kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;
            if (options <= 0) {
                break;
            }
        }
        try {
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still works
            // afterwards.
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recycling comes after encoding, since the bitmap must stay valid until compress has run.
        if (isRecycle) {
            bitmap.recycle();
        }

        return baos.toByteArray();
    }

    public static byte[] cropToSquare(Bitmap bitmap, boolean needRecycle) {
        // 计算正方形边长
        int w;
        int h;
        // Side length is the shorter dimension, e.g. 300×500 gives 300×300.
        if (bitmap.getHeight() > bitmap.getWidth()) {
            w = bitmap.getWidth();
            h = bitmap.getWidth();
        } else {
            w = bitmap.getHeight();
            h = bitmap.getHeight();
        }

        // RGB_565 drops any alpha before the JPEG encoding.
        Bitmap c = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(c);

        int x = 0;
        int y = 0;

        // Both rects start at (0, 0), so the top-left square of the source is copied unscaled, not
        // a centered one; for 300×500, rows 300 to 499 are left out.
        Rect rect = new Rect(x, y, w, h);
        Rect rect2 = new Rect(x, y, w, h);

        canvas.drawBitmap(bitmap, rect, rect2, null);
        // The source is released only if asked; the intermediate square is always recycled once
        // encoded.
        if (needRecycle) {
            bitmap.recycle();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        c.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        c.recycle();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return baos.toByteArray();
    }

    private String createTransaction(String type) {
        // Prefixes the type to the current milliseconds, e.g. "img" plus the clock; a null type
        // gives the bare number.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static String getShareExtra(){
        return SharedPrefsHelper.getScopedString("share_info","share_extra","");
    }

    public static ShareHelper getInstance() {
        // Lazily creates the shared instance, rechecking under the class lock before creating it.
        if (instance == null) {
            synchronized (ShareHelper.class) {
                if (instance == null) {
                    instance = new ShareHelper();
                }
            }
        }
        return instance;
    }

    public static int getShareType(){
        // Returns 0 when nothing was stored, which differs from DEFAULT_SHARE_TYPE.
        return SharedPrefsHelper.getInteger("share_info","share_type",0);
    }

    public static void setShareExtra(String type){
         SharedPrefsHelper.putString("share_info","share_extra",type);
    }

    public static void setShareType(int type){
        SharedPrefsHelper.putInt("share_info","share_type",type);
    }

    /**
     * @return true copySuccess  false copyFailed
     */
    public boolean copyToClipboard(String content){
        // Any exception while reaching the clipboard is logged and reported as false.
        try {
            ClipboardManager cmb = (ClipboardManager) AppUtils.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData item = ClipData.newPlainText("Label",content);
            cmb.setPrimaryClip(item);
            return true;
        }catch (Exception e){
            Log.e("TAG", e.getMessage());
            return false;
        }
    }

    public void shareToDingTalk(IDDShareApi api,Context context,String appName,String content,Bitmap thumb,String url){
        DingTalkShareManager.getInstance().send(api,context,false,appName,content,thumb,url);
    }

    /**
     * 分享微信图片
     */
    public void shareImageToWx(IWXAPI api, int scene, Bitmap img) {

        if (!api.isWXAppInstalled()) {
            IconTextToast.create(AppUtils.getAppContext(), "请先安装微信客户端，再选择分享", Toast.LENGTH_SHORT, 1).show();
            return;
        }

        WXImageObject imageObject = new WXImageObject(img);

        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;
        // The 150×150 thumbnail is scaled from img and passed through compressThumb with recycling
        // on.
        mediaMessage.thumbData = compressThumb(Bitmap.createScaledBitmap(img, 150, 150, true), true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();

        req.transaction = createTransaction("img");
        req.message = mediaMessage;
        // Scene 0 sends to a chat, 1 to the timeline and 2 to favorites; any other value leaves
        // req.scene at the request's default.
        switch (scene) {
            case 0:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case 1:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case 2:
                req.scene = SendMessageToWX.Req.WXSceneFavorite;
                break;
            default:
                break;
        }
        api.sendReq(req);
    }

    /**
     * 分享微信H5内容
     */
    public void shareWebpageToWx(IWXAPI api, int scene, String title, String summary, Bitmap thumb, String url) {
        // Passes an empty extra, which shareWebpage stores and so overwrites the previous one.
        shareWebpage(api, scene, title, summary, thumb, url, "");
    }

    @SuppressLint("WrongConstant")
    public void shareWebpage(IWXAPI api, int scene, String title, String summary, Bitmap thumb, String url, String shareExtra) {
        if (!api.isWXAppInstalled()) {
            IconTextToast.create(AppUtils.getAppContext(), "请先安装微信客户端，再选择分享", Toast.LENGTH_SHORT, -1).show();
            return;
        }

        // Recorded before the request is built, so they are stored whether or not the send below
        // succeeds.
        setShareType(DEFAULT_SHARE_TYPE);
        setShareExtra(shareExtra);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = summary;
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Unlike shareImageToWx, the transaction is the bare timestamp without a type prefix.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        switch (scene) {
            case 0:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case 1:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case 2:
                req.scene = SendMessageToWX.Req.WXSceneFavorite;
                break;
            default:
                break;
        }
        api.sendReq(req);
    }
}
