/*
 * Shows the message-notification settings screen, reachable by the route path "setting/notice".
 * ButterKnife binds the category rows and their click handlers. onCreate inflates the layout,
 * binds, and then shows or hides rows from account state. Each visible row opens MsgSetNewActivity
 * with its own category key.
 */
package com.talritix.assistant.view.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.talritix.assistant.R2
import com.talritix.assistant.utility.FunctionRouter
import com.talritix.assistant.utility.GlobalInfoManager
import com.talritix.library.app.BaseActivity
import com.talritix.assistant.R
import app.route.RoutePath

@RoutePath(
        path = "setting/notice"
)
class NoticeSettingsActivity : BaseActivity() {

    /**
     * These lateinit fields are filled only by ButterKnife.bind in onCreate, and reading one
     * before that throws UninitializedPropertyAccessException.
     */
    @BindView(R2.id.ass_setting_message_announcement)
    internal lateinit var mAssSettingMessageAnnouncement: LinearLayout
    @BindView(R2.id.ass_setting_message_dr_over_time)
    internal lateinit var mAssSettingMessageDrOverTime: LinearLayout

    @BindView(R2.id.ass_setting_message_driver)
    internal lateinit var mAssSettingMessageDriver: LinearLayout
    @BindView(R2.id.ass_setting_message_notice)
    internal lateinit var mAssSettingMessageNotice: LinearLayout
    @BindView(R2.id.ass_setting_message_over_time)
    internal lateinit var mAssSettingMessageOverTime: LinearLayout

    @BindView(R2.id.ass_setting_message_warning)
    internal lateinit var mAssSettingMessageWarning: LinearLayout

    @BindView(R2.id.ass_setting_message_wh)
    internal lateinit var mAssSettingMessageWH: LinearLayout

    /**
     * With a bound account, notice, warning, announcement and over-time are shown, and driver and
     * driver-over-time appear only with a home config. Without one, the first three are hidden,
     * driver is shown, driver-over-time follows fromPhone, and over-time follows fromTms.
     */
    private fun updateSettingVisibility() {
        if (FunctionRouter.getInstance().checkAccountBound(this, false)) {
            mAssSettingMessageNotice.visibility = View.VISIBLE
            mAssSettingMessageWarning.visibility = View.VISIBLE
            mAssSettingMessageAnnouncement.visibility = View.VISIBLE
            if (FunctionRouter.getInstance().hasHomeConfig()) {
                mAssSettingMessageDriver.visibility = View.VISIBLE
                mAssSettingMessageOverTime.visibility = View.VISIBLE
                mAssSettingMessageDrOverTime.visibility = View.VISIBLE
            } else {
                mAssSettingMessageDriver.visibility = View.GONE
                // Over-time stays visible here even without a home config; only the two driver
                // rows drop out.
                mAssSettingMessageOverTime.visibility = View.VISIBLE
                mAssSettingMessageDrOverTime.visibility = View.GONE
            }

        } else {
            mAssSettingMessageNotice.visibility = View.GONE
            mAssSettingMessageWarning.visibility = View.GONE
            mAssSettingMessageAnnouncement.visibility = View.GONE
            mAssSettingMessageDriver.visibility = View.VISIBLE
            // fromPhone and fromTms are checked separately, so both, one or neither of the two
            // rows may show.
            if (GlobalInfoManager.getInstance().userInfo.fromPhone()) {
                mAssSettingMessageDrOverTime.visibility = View.VISIBLE
            } else {
                mAssSettingMessageDrOverTime.visibility = View.GONE
            }
            if (GlobalInfoManager.getInstance().userInfo.fromTms()) {
                mAssSettingMessageOverTime.visibility = View.VISIBLE

            } else {
                mAssSettingMessageOverTime.visibility = View.GONE
            }
        }
        // The warehouse row depends only on isPlatformGroup, outside the bound or unbound branch.
        val isPlatformGroup = GlobalInfoManager.getInstance().userInfo.isPlatformGroup
        if (isPlatformGroup) {
            mAssSettingMessageWH.visibility = View.VISIBLE
        } else {
            mAssSettingMessageWH.visibility = View.GONE
        }
    }

    /**
     * Handler names do not match their keys; the bound row id and the key string passed to launch
     * decide which category opens.
     */
    @OnClick(R2.id.ass_setting_message_notice)
    internal fun clickSettingCO() {
        MsgSetNewActivity.launch(this, "notice")
    }

    @OnClick(R2.id.ass_setting_message_dr_over_time)
    internal fun clickSettingDrOverTime() {
        MsgSetNewActivity.launch(this, "dr_remind")
    }

    @OnClick(R2.id.ass_setting_message_announcement)
    internal fun clickSettingNotice() {
        MsgSetNewActivity.launch(this, "announce")
    }

    @OnClick(R2.id.ass_setting_message_over_time)
    internal fun clickSettingOverTime() {
        MsgSetNewActivity.launch(this, "remind")
    }

    @OnClick(R2.id.ass_setting_message_driver)
    internal fun clickSettingPda() {
        MsgSetNewActivity.launch(this, "driver")
    }

    @OnClick(R2.id.ass_setting_message_warning)
    internal fun clickSettingPrint() {
        MsgSetNewActivity.launch(this, "warning")
    }

    @OnClick(R2.id.ass_setting_message_wh)
    internal fun clickSettingWH() {
        MsgSetNewActivity.launch(this, "wh")
    }


    /**
     * setContentView must come before ButterKnife.bind, and bind before updateSettingVisibility,
     * or the rows are missing. Visibility is computed once here, so account changes made while
     * this screen is open show only after it is recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ass_activity_notice_settings)
        ButterKnife.bind(this)

        initAppBar(R.string.ass_tvw_setting_notice, true)

        updateSettingVisibility()
    }
}
