/*
 * Shows the about screen and wires its three entries: the privacy-policy and terms rows each open
 * SimpleWebActivity with a title and a page URL, and the permissions row opens AuthorityActivity
 * directly.
 */
package com.talritix.assistant.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import assistant.common.utility.AppUtils
import com.talritix.library.app.BaseActivity
import com.talritix.assistant.R

class AboutUsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ass_activity_about_us)
        initAppBar("关于我们", true)
        findViewById<View>(R.id.ass_privacy_policy).setOnClickListener { v ->
            val bundle = Bundle()
            bundle.putString("title", "隐私政策")
            // The path begins with a slash and is joined to getApiHost() with no separator added,
            // so the host value must end without one.
            bundle.putString("url", AppUtils.getApiHost() + "/static/login/i/app-policy.html")
            val i = Intent(this@AboutUsActivity, SimpleWebActivity::class.java)
            // The title and URL travel as a nested Bundle under "default_bundle_key", not as flat
            // extras, so SimpleWebActivity has to read them by that key.
            i.putExtra("default_bundle_key", bundle)
            startActivity(i)
        }
        findViewById<View>(R.id.ass_terms_of_service).setOnClickListener { v ->
            val bundle = Bundle()
            bundle.putString("title", "服务条款")
            bundle.putString("url", AppUtils.getApiHost() + "/static/login/i/term.html")
            val i = Intent(this@AboutUsActivity, SimpleWebActivity::class.java)
            i.putExtra("default_bundle_key", bundle)
            startActivity(i)
        }
        findViewById<View>(R.id.ass_authority_explain).setOnClickListener { v -> startActivity(Intent(this@AboutUsActivity, AuthorityActivity::class.java)) }
    }
}
