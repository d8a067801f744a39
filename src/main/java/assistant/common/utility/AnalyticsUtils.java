/*
 * Sends analytics events, error reports, session pauses and resumes, and account sign-in and
 * sign-off to MobclickAgent, which initUmeng sets up. trackEvent, pauseSession and resumeSession
 * do nothing when given a null Context, and the session pair prints SDK exceptions instead of
 * passing them on.
 */
package assistant.common.utility;

import android.content.Context;
import android.util.Log;

import com.talritix.library.utility.CipherUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsUtils {

    private static final String TAG = "MobclickAgent";

    /**
     * 报告
     */
    public static void reportError(Context context, String type, String content) {
        // Sends one "error_info" event whose attributes are the two strings under the keys "type"
        // and "content". Unlike trackEvent, this method does not check the context for null.
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("content", content);
        MobclickAgent.onEvent(context, "error_info", map);
    }

    /**
     * 初始化友盟
     */
    public static void initUmeng(Context context) {
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
        // Runs after UMConfigure.init, so the SDK's uncaught-exception capture is switched off
        // from the start.
        setCatchExceptions(false);
    }

    /**
     * 对事件进行统计
     */
    public static void trackEvent(Context context, String eventId) {
        if (context != null) {
            Log.d(TAG, "onEvent: " + eventId);
            MobclickAgent.onEvent(context, eventId);
        }
    }

    /**
     * 当前Session暂停
     */
    public static void pauseSession(Context context) {
        if (context != null) {
            try {
                MobclickAgent.onPause(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 当前Session开始
     */
    public static void resumeSession(Context context) {
        if (context != null) {
            try {
                MobclickAgent.onResume(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 捕获应用崩溃信息的上下文环境
     */
    public static void setCatchExceptions(boolean isCatch) {
        MobclickAgent.setCatchUncaughtExceptions(isCatch);
    }

    /**
     * 确认用户身份,并在多账号情况下区分不同账号的用户
     */
    private static void signInProfile(String profileId) {
        Log.d(TAG, "signIn: " + profileId);
        MobclickAgent.onProfileSignIn(profileId);
    }

    public static void signIn(String uid, String token) {
        // The profile id is CipherUtils.md5 of uid and token joined with a fixed prefix, so the
        // raw values never reach the SDK; e.g. uid "42" and token "abc" give
        // md5("assistant___42___abc").
        String userId = CipherUtils.md5(String.format("assistant___%s___%s", uid, token));
        signInProfile(userId);
    }

    /**
     * 当前帐号退出
     */
    public static void signOff() {
        Log.d(TAG, "signOff");
        MobclickAgent.onProfileSignOff();
    }
}
