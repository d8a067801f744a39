/*
 * Debug settings screen reachable through the router at "test/main": onCreate inflates the layout,
 * binds the views with ButterKnife, then fills them from stored preferences and cache sizes. Each
 * of the two checkboxes reads its starting state from SharedPrefsHelper and writes every toggle
 * back under the same store and key, so the choice persists. The click handlers clear a cache and
 * refresh its size label, open the custom host screen, route to a flutter path, or log built info
 * text.
 */
package com.talritix.manager.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import app.route.RoutePath
import app.storage.CacheManager
import assistant.common.conf.SharedPrefsHelper
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.talritix.android.mrouter.Router
import com.talritix.library.app.BaseActivity
import com.talritix.manager.R

@RoutePath(path = "test/main")
class DebugSettingActivity : BaseActivity() {

    @BindView(R.id.cb_crash)
    lateinit var mCbCrash: CheckBox

    @BindView(R.id.cb_log_save)
    lateinit var mCbLogSave: CheckBox

    @BindView(R.id.ll_log_save)
    lateinit var mLlLogSave: LinearLayout

    @BindView(R.id.tv_branch_time)
    lateinit var mTvBranchTime: TextView

    @BindView(R.id.ll_h5_cache_size)
    lateinit var mTvH5CacheSize: TextView

    @BindView(R.id.ll_image_cache_size)
    lateinit var mTvImageCacheSize: TextView

    private fun initDebugSettings() {
        initAppBar("DEBUG设置", true)
        // The listener is attached only after the stored value is assigned, so restoring the
        // checkbox state does not write it straight back.
        mCbLogSave.isChecked = SharedPrefsHelper.getBoolean("5a9a7db3ada23d03", "82b04bfe4185f3e2", false)
        mCbLogSave.setOnCheckedChangeListener { buttonView, isChecked -> saveLogSaveState(buttonView, isChecked) }
        // cache type 4: H5 cache, cache type 6: image cache
        mTvH5CacheSize.text = String.format("%dKB", CacheManager.getInstance(this).getSize(4) / 1024)
        // The getSize result is integer-divided by 1024, so 2047 shows as 1KB and anything below
        // 1024 shows as 0KB.
        mTvImageCacheSize.text = String.format("%dKB", CacheManager.getInstance(this).getSize(6) / 1024)
        mCbCrash.isChecked = SharedPrefsHelper.getBoolean("5a9a7db3ada23d03", "08499b6f12a8e7f4", false)
        mCbCrash.setOnCheckedChangeListener { buttonView, isChecked -> saveCrashState(buttonView, isChecked) }
        mTvBranchTime.text = "打包信息\nunknown branch \n 20230809"
    }

    private fun saveLogSaveState(buttonView: CompoundButton, isChecked: Boolean) {
        SharedPrefsHelper.putBoolean("5a9a7db3ada23d03", "82b04bfe4185f3e2", isChecked)
    }

    private fun saveCrashState(buttonView: CompoundButton, isChecked: Boolean) {
        SharedPrefsHelper.putBoolean("5a9a7db3ada23d03", "08499b6f12a8e7f4", isChecked)
    }

    @OnClick(R.id.ll_cache_upload_log)
    @JvmName("clickCrash\$app_onlineRelease")
    internal fun clickCrash() {
        // Both !! assertions throw NullPointerException if build() or text() returns null, and the
        // text goes only to logcat at error level under the tag DebugSetting.
        val info = LogInfoBuilder().build()!!
        val text = info.text()!!
        Log.e("DebugSetting", text)
    }

    @OnClick(R.id.ll_custom_server)
    @JvmName("clickCustomServer\$app_onlineRelease")
    internal fun clickCustomServer() {
        startActivity(Intent(this, DebugCustomHostActivity::class.java))
    }

    @OnClick(R.id.ll_h5_cache)
    @JvmName("clickH5Cache\$app_onlineRelease")
    internal fun clickH5Cache() {
        CacheManager.getInstance(this).clearH5Cache()
        // The size is read again after clearing, so the label shows what remains rather than the
        // value computed at startup.
        mTvH5CacheSize.text =
            String.format("%dKB", CacheManager.getInstance(this).getSize(4) / 1024)
    }

    @OnClick(R.id.ll_image_cache)
    @JvmName("clickImageCache\$app_onlineRelease")
    internal fun clickImageCache() {
        CacheManager.getInstance(this).clearImages()
        mTvImageCacheSize.text =
            String.format("%dKB", CacheManager.getInstance(this).getSize(6) / 1024)
    }

    @OnClick(R.id.ll_open_flutter)
    @JvmName("clickFlutter\$app_onlineRelease")
    internal fun clickFlutter() {
        val path = "test/flutter"
        Router.getInstance().build(path).navigate()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_developer_debug_settings)
        // Binding must come after setContentView and before initDebugSettings, because the
        // lateinit view fields are assigned only here.
        ButterKnife.bind(this)
        initDebugSettings()
    }

}
