/*
 * Lets a user build a service URL from a scheme, a host prefix, a domain and an optional port, and
 * store it in shared preferences under a fixed key pair, or clear that entry to revert. After each
 * save or revert, refreshHostViews re-initialises the API client's Retrofit, shows the default
 * host (read by reflection from BuildConfig) next to AppUtils.getApiHost(), and resets the inputs.
 * The host field offers preset prefixes in a dropdown that opens on focus or when the keyboard
 * appears.
 */
package com.talritix.manager.view

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView

import assistant.common.conf.SharedPrefsHelper
import assistant.common.internet.ApiClient
import assistant.common.utility.AppUtils
import assistant.common.utility.SoftKeyboardWatcher

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.talritix.assistant.BuildConfig
import com.talritix.library.app.BaseActivity
import com.talritix.manager.R

/**
 * 修改服务域名
 */
class DebugCustomHostActivity : BaseActivity() {

    /**
     * Preset host prefixes that feed the host field's dropdown adapter.
     */
    internal var mHosts = arrayOf("w-alpha-", "w-beta-", "t800", "w-vpc-gamma-0", "sas-1000-ecs-web-00")

    /**
     * Stays empty if the reflective lookup below fails, so the default-address label then shows no
     * value.
     */
    private var defaultAssHost = ""

    @BindView(R.id.tv_warn)          lateinit var mTvWarn: TextView
    @BindView(R.id.et_scheme)        lateinit var mEtScheme: EditText
    @BindView(R.id.et_host)          lateinit var mEtHost: AutoCompleteTextView
    @BindView(R.id.et_port)          lateinit var mEtPort: EditText
    @BindView(R.id.tv_ass_default_host) lateinit var mTvAssDefaultHost: TextView
    @BindView(R.id.tv_ass_cur_host) lateinit var mTvAssCurHost: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_custom_host)
        ButterKnife.bind(this)
        initAppBar("服务地址设置", true)

        try {
            // Reads ASS_HOST_OFFLINE by reflection; any failure, such as a missing field or a
            // non-String value, is caught and only printed.
            val buildConfig = BuildConfig::class.java.newInstance()
            val clazz = BuildConfig::class.java
            defaultAssHost = clazz.getField("ASS_HOST_OFFLINE").get(buildConfig) as String
        } catch (e: Exception) {
            e.printStackTrace()
        }


        //监听软键盘的显示隐藏
        val watcher = SoftKeyboardWatcher(this)
        // When the keyboard becomes visible while the host field has focus, the dropdown is shown
        // again; the keyboard height is unused.
        watcher.setListener { shown, keyboardHeight ->
            if (shown) {
                if (mEtHost.isFocused) {
                    mEtHost.showDropDown()
                }
            }
        }

        // Runs on every start of the screen, so Retrofit is also re-initialised each time the
        // screen opens.
        refreshHostViews()

        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, mHosts)

        mEtHost.setAdapter(adapter)
        mEtHost.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            val editText = v as AutoCompleteTextView
            if (hasFocus){
                editText.showDropDown()
            }
        }

        mTvWarn.text = "注意事项\n1. 切勿将地址手动改为线上\n2. 修改地址发现奇怪问题，请重新打包app进行卸载重装"
    }


    @OnClick(R.id.tv_btn_ass_save)
    @JvmName("saveAssHost\$app_onlineRelease")
    internal fun saveAssHost() {
        // Scheme, host and domain must be non-empty, but port may be empty. The check uses
        // untrimmed text, so whitespace-only input passes and then trims to an empty part in the
        // URL.
        if (!TextUtils.isEmpty(mEtScheme.text.toString())
                && !TextUtils.isEmpty(mEtHost.text.toString())
                && !TextUtils.isEmpty(findViewById<EditText>(R.id.et_domain)!!.text.toString())) {
            // Stores the built URL; revertAssHost clears this same key pair.
            SharedPrefsHelper.putString("152e071200d0435c",
                    "577f56c469e87f2c",
                    buildUrl(mEtScheme.text.toString().trim { it <= ' ' },
                            mEtHost.text.toString().trim { it <= ' ' },
                            findViewById<EditText>(R.id.et_domain)!!.text.toString().trim { it <= ' ' },
                            mEtPort.text.toString().trim { it <= ' ' }))
            refreshHostViews()
        } else {
            showCompatTips("Scheme/Host/Domain 均不可为空！")
        }
    }

    @OnClick(R.id.tv_btn_ass_revert)
    @JvmName("revertAssHost\$app_onlineRelease")
    internal fun revertAssHost() {
        // Writes an empty string rather than removing the key; the current-address label then
        // shows whatever AppUtils.getApiHost returns.
        SharedPrefsHelper.putString("152e071200d0435c", "577f56c469e87f2c", "")
        refreshHostViews()
    }

    private fun buildUrl(scheme: String, host: String, domain: String,  port: String): String {
        return String.format("%s://%s.%s%s/", scheme, host, domain, if (TextUtils.isEmpty(port)) "" else ":" + port)
    }


    private fun refreshHostViews() {
        // Re-initialises Retrofit before the current host is read, on every save, revert and
        // screen start.
        ApiClient.getInstance().initRetrofit()

        mTvAssDefaultHost.text = "默认地址：\n$defaultAssHost"
        mTvAssCurHost.text = "当前地址：\n" + AppUtils.getApiHost()

        // Sets the scheme back to "http" and clears host and port; the domain field keeps its
        // text.
        mEtScheme.setText("http")
        mEtHost.setText("")
        mEtPort.setText("")
    }
}
