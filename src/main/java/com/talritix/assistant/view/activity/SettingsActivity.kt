/*
 * Shows a settings screen whose rows open further settings pages. onCreate inflates the layout,
 * binds views with ButterKnife, shows or hides four account-dependent rows, and registers on RxBus
 * for SettingsChangedEvent; onDestroy unregisters. Visibility is worked out only in onCreate, so a
 * later account change reaches the screen only when an event asks for recreate, which rebuilds the
 * activity and runs onCreate again. Click handlers open the notice, CO, print, PDA, custom and
 * printer pages, and some record an analytics event first.
 */
package com.talritix.assistant.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import assistant.common.utility.AnalyticsUtils

import event.SettingsChangedEvent

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.talritix.android.mrouter.Router
import com.talritix.assistant.R
import com.talritix.assistant.R2
import com.talritix.assistant.components.settings.CustomSettingActivity
import com.talritix.assistant.utility.FunctionRouter
import com.talritix.assistant.utility.PrintManager
import com.talritix.assistant.view.activity.order.CreateOrderSetActivity
import com.talritix.library.app.BaseActivity
import com.talritix.rxbus.RxBus

class SettingsActivity : BaseActivity(), RxBus.OnEventListener {

    /**
     * These four rows are written only by updateSettingsVisibility, always all together.
     */
    @BindView(R2.id.ll_co_setting)
    lateinit var mLlCoSetting: LinearLayout
    @BindView(R2.id.ll_print_setting)
    lateinit var mLlPrintSetting: LinearLayout
    @BindView(R2.id.ll_pda_setting)
    lateinit var mLlPdaSetting: LinearLayout
    @BindView(R2.id.ll_printer_setting)
    lateinit var mLlPrinterSetting: LinearLayout
    @BindView(R2.id.ass_setting_notice)
    lateinit var mAssSettingNotice: LinearLayout
    @BindView(R2.id.ass_setting_CO)
    lateinit var mAssSettingCO: LinearLayout
    @BindView(R2.id.ass_setting_print)
    lateinit var mAssSettingPrint: LinearLayout
    @BindView(R2.id.ass_setting_PDA)
    lateinit var mAssSettingPDA: LinearLayout
    @BindView(R2.id.ass_setting_printer)
    lateinit var mAssSettingPrinter: LinearLayout
    @BindView(R2.id.ass_setting_custom)
    lateinit var mAssSettingCustom: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ass_activity_settings)

        // Must follow setContentView so the ids exist, and precede updateSettingsVisibility, which
        // would otherwise read uninitialized lateinit properties.
        ButterKnife.bind(this)

        initAppBar(R.string.ass_settings_title, true)

        // Runs once per instance, so the rows reflect the account state at creation time.
        updateSettingsVisibility()

        // 订阅事件
        RxBus.getDefault().register(this, SettingsChangedEvent::class.java)
    }

    /**
     * 根据账号状态刷新设置项的可见性。
     */
    private fun updateSettingsVisibility() {
        // One boolean drives all four rows. GONE, not INVISIBLE, also removes their space from the
        // layout.
        val bound = FunctionRouter.getInstance().checkAccountBound(this, false)
        if (bound) {
            mLlCoSetting.visibility = View.VISIBLE
            mLlPrintSetting.visibility = View.VISIBLE
            mLlPdaSetting.visibility = View.VISIBLE
            mLlPrinterSetting.visibility = View.VISIBLE
        } else {
            mLlCoSetting.visibility = View.GONE
            mLlPrintSetting.visibility = View.GONE
            mLlPdaSetting.visibility = View.GONE
            mLlPrinterSetting.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        // Pairs with the register call in onCreate, so each instance, including one replaced by
        // recreate, stops receiving events once it is destroyed.
        super.onDestroy()

        // 取消订阅
        RxBus.getDefault().unregister(this)
    }

    /**
     * Events of any other type match no branch and are ignored. recreate destroys this instance
     * and builds a new one, which registers again and recomputes visibility.
     */
    override fun onEvent(event: Any?) {
        when (event) {
            is SettingsChangedEvent -> {
                if (event.needRecreate()) {
                    this.recreate()
                }
            }
        }
    }

    @OnClick(R2.id.ass_setting_notice)
    internal fun clickSettingNotice() {
        // Opens the page by route path, without an analytics event.
        Router.getInstance().build("setting/notice").navigate()
    }

    @OnClick(R2.id.ass_setting_CO)
    internal fun clickSettingCO() {
        // The event is logged before navigation, so it is recorded even if starting the page
        // fails.
        AnalyticsUtils.trackEvent(this, "settings_001")
        CreateOrderSetActivity.start(this)
    }

    @OnClick(R2.id.ass_setting_print)
    internal fun clickSettingPrint() {
        AnalyticsUtils.trackEvent(this, "settings_020")
        Router.getInstance().build("setting/print").navigate()
    }

    @OnClick(R2.id.ass_setting_PDA)
    internal fun clickSettingPda() {
        Router.getInstance().build("setting/pda").navigate()
    }

    @OnClick(R2.id.ass_setting_custom)
    internal fun clickSettingCustom() {
        // Started with an explicit Intent rather than through Router.
        startActivity(Intent(this, CustomSettingActivity::class.java))
    }

    /**
     * 打印机配置
     */
    @OnClick(R2.id.ass_setting_printer)
    internal fun clickSettingPrinter() {
        AnalyticsUtils.trackEvent(this, "settings_027")
        // Printer setup is handed to the PrintManager singleton, with this activity as context.
        PrintManager.getInstance().openPrintSettingPage(this)
    }
}
