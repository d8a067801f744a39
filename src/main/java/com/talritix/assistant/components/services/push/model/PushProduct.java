/*
 * The abstract base for push payloads, filled by Gson from the JSON keys named in the
 * @SerializedName annotations. Its default flags read payload strings: notification, vibrator and
 * tts must each be "1", version must be "pro", and a non-empty schedule_time means the push is
 * scheduled. Subclasses replace some of these with fixed values or foreground checks. PushUtils
 * reads these getters to decide whether to notify, sound, speak or vibrate, and uses getKey to
 * stop one push being scheduled twice.
 */
package com.talritix.assistant.components.services.push.model;

import android.app.PendingIntent;
import android.text.TextUtils;

import assistant.common.utility.AppUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * app管家工具 推送
 */
public abstract class PushProduct {

    // 点对点通用信息
    public static final String ACTION_MESSAGE = "100000";

    // 互动通知
    public static final String ACTION_GENERIC = "200000";

    // 网点订单提醒
    public static final String ACTION_NET_ORDER = "300000";

    // 管家报警
    public static final String ACTION_ALERT = "900000";

    //司机批次
    //司机发车
    public static final String ACTION_DRIVER_BATCH = "1000000";
    //司机已发车，未操作提醒
    public static final String ACTION_DRIVER_BATCH_REMINDER = "1000001";
    //司机批次取消
    public static final String ACTION_DRIVER_CANCEL = "1000002";
    //保留
    public static final String ACTION_RESERVED_3 = "1000003";
    /**
     * Reserved codes have no parser branch, so they are handled by the default parser.
     */
    public static final String ACTION_RESERVED_4 = "1000004";
    public static final String ACTION_RESERVED_5 = "1000005";
    public static final String ACTION_RESERVED_6 = "1000006";

    /**
     * id
     * action
     * msg 消息内容
     * extras 附加数据, b_num以及b_basic_id, number, company_name 等
     * alert
     * sound 提示音
     * title 消息标题
     * version ['basic', 'pro']
     * pushTime 推送时间
     */
    @SerializedName("id")
    public String pushId;
    @SerializedName("action")
    protected String action;
    @SerializedName("msg")
    protected String message;
    @SerializedName("extras")
    protected PushExtras extras;
    @SerializedName("alert")
    protected String alert;
    @SerializedName("sound")
    protected String sound;
    @SerializedName("title")
    protected String title;
    @SerializedName("version")
    protected String version;
    @SerializedName("pushTime")
    protected String pushTime;

    /**
     * PushUtils parses this as "yyyy-MM-dd HH:mm:ss"; it must be non-empty to count as a schedule.
     */
    @SerializedName("schedule_time")
    protected String scheduleTime;

    /**
     * "1" turns on vibration in the base implementation; most subclasses ignore it.
     */
    @SerializedName("vibrator")
    protected String vibrator;

    /**
     * "1" turns on the background notification in the base implementation; all shown subclasses
     * override this.
     */
    @SerializedName("notification")
    protected String notification;


    /**
     * 是否使用tts播报, "1" 为开启
     */
    @SerializedName("tts")
    protected String tts;

    /**
     * 解析json
     *
     * @param json
     * @return
     */
    public abstract PushProduct parseFromJson(String json);

    /**
     * 是否需要持续通知
     *
     * @return
     */
    public abstract boolean isOngoing();

    /**
     * PushUtils switches on this value in the foreground display path.
     */
    public String getAction() {
        return action;
    }

    /**
     * 点击通知的跳转
     *
     * @return
     */
    public PendingIntent getPendingIntent() {
        // The default tap target, used when a subclass does not override this method.
        return AppUtils.getPendingIntent();
    }

    public PushExtras getExtras() {
        return extras;
    }

    /**
     * The identity used for scheduling. A non-empty id wins; otherwise the key joins action,
     * pushTime and title, so action "200000", no pushTime and title "T" give "200000nullT".
     */
    public String getKey() {
        if (!TextUtils.isEmpty(pushId)) {
            return pushId;
        }
        return action + pushTime + title;
    }


    /**
     * 消息内容
     *
     * @return
     */
    public String getMessage() {
        return message;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    // 提示音
    public String getSound() {
        return sound;
    }

    /**
     * 通知标题
     *
     * @return
     */
    public String getTitle() {
        return title;
    }

    /**
     * 语音播报内容
     * 默认空
     *
     * @return
     */
    public String getVoiceText() {
        // An empty default means the background path skips TTS unless a subclass supplies text.
        return "";
    }

    public String getTts() {
        return tts;
    }

    public int getVoiceRepeatCount() {
        return 0;
    }

    //  是否有提醒
    public boolean isNotificationEnabled() {
        // Any value other than "1", including null, counts as disabled.
        return TextUtils.equals("1", notification);
    }

    public boolean hasSchedule() {
        // Only a non-empty schedule_time makes PushUtils schedule the push.
        return !TextUtils.isEmpty(scheduleTime);
    }


    //  是否震动
    public boolean isVibrate() {
        return TextUtils.equals("1", vibrator);
    }

    /**
     * 是否是专业版
     *
     * @return
     */
    public boolean isPro() {
        // A null or empty version, or any value other than "pro", keeps the push out of dispatch.
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        return TextUtils.equals("pro", version);
    }

    /**
     * 是否需要自动恢复
     *
     * @return
     */
    public boolean shouldAutoResume() {
        // Only the driver push subclasses return true, and only under their own foreground and
        // time checks.
        return false;
    }

    public boolean isTtsEnabled() {
        return TextUtils.equals("1", tts);
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setExtras(PushExtras extras) {
        this.extras = extras;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTts(String tts) {
        this.tts = tts;
    }

    @Override
    public String toString() {
        // Leaves out the id, schedule_time, vibrator and notification fields.
        return "PushProduct{" +
                "action='" + action + '\'' +
                ", msg='" + message + '\'' +
                ", extras='" + extras + '\'' +
                ", alert='" + alert + '\'' +
                ", sound='" + sound + '\'' +
                ", title='" + title + '\'' +
                ", version='" + version + '\'' +
                ", pushTime='" + pushTime + '\'' +
                ", tts='" + tts + '\'' +
                '}';
    }

    /**
     * Extra payload data: the driver pushes read the b_* fields, and the branch-order push reads
     * number.
     */
    public class PushExtras implements Serializable {
        @SerializedName("b_num")
        protected String bNum;
        @SerializedName("b_basic_id")
        protected String bBasicId;
        @SerializedName("b_type")
        protected String bType;

        @SerializedName("number")
        protected String number;

        @SerializedName("company_name")
        protected String companyName;

        @SerializedName("batch_num")
        protected String batchNum;

        public String getBatchNum() {
            return batchNum;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getNumber() {
            return number;
        }

        public String getbBasicId() {
            return bBasicId;
        }

        public String getbNum() {
            return bNum;
        }

        public String getbType() {
            return bType;
        }

        public void setBatchNum(String batchNum) {
            this.batchNum = batchNum;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setbBasicId(String bBasicId) {
            this.bBasicId = bBasicId;
        }

        public void setbNum(String bNum) {
            this.bNum = bNum;
        }

        public void setbType(String bType) {
            this.bType = bType;
        }
    }
}
