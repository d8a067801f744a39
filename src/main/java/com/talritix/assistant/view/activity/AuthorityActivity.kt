/*
 * Shows a fixed explanation of the permissions the app may ask for. The title and intro are
 * formatted with the app name, and the list is one styled text built from span pairs and set on a
 * TextView.
 */
package com.talritix.assistant.view.activity

import android.os.Bundle
import android.widget.TextView
import assistant.common.utility.AppUtils
import com.talritix.library.app.BaseActivity
import com.talritix.library.utility.SpannableBuilder
import com.talritix.assistant.R

class AuthorityActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ass_activity_authority)

        initAppBar("权限说明", true)

        val mAssAuthorityTitle = findViewById<TextView>(R.id.ass_authority_title)
        // The result of AppUtils.getAppName is passed to getString, so it yields a string resource
        // id rather than text, and the shown name is whatever that id resolves to.
        mAssAuthorityTitle.text = String.format("%s权限说明", getString(AppUtils.getAppName(R.string.app_name)))


        val mAssAuthorityDesc = findViewById<TextView>(R.id.ass_authority_desc)
        // The leading spaces in the format string indent the first line of the paragraph, and %s
        // is the app name.
        mAssAuthorityDesc.text = String.format("        在您使用%s时，可能需要开启以下权限，以获得相关服务；如果您不使用这些功能，可以不开启以下权限，不开启不会影响您正常进行创建运单、运单管理等业务操作。", getString(AppUtils.getAppName(R.string.app_name)))


        val mTvAuthorityList = findViewById<TextView>(R.id.ass_authority_list)
        // Each permission is a pair of spans: a bracketed heading in ass_text_title color, then an
        // indented description in ass_text_content color. Each span ends with a newline, so
        // headings and descriptions fall on separate lines. Append order is display order, so a
        // new permission is added by appending another pair before build().
        val spb = SpannableBuilder.Builder()
                .append(SpannableBuilder(this, "【存储】\n", R.color.ass_text_title))
                .append(SpannableBuilder(this, "    开启存储权限，存储应用资源文件，方便使用保存运单等相关信息。\n", R.color.ass_text_content))
                .append(SpannableBuilder(this, "【电话】\n", R.color.ass_text_title))
                .append(SpannableBuilder(this, "    开启电话权限，可以方便在APP直接对收发货人等用户直接拨号。\n", R.color.ass_text_content))
                .append(SpannableBuilder(this, "【通讯录】\n", R.color.ass_text_title))
                .append(SpannableBuilder(this, "    开启通讯录权限，可以方便在软件内直接选择联系人信息从而进行快捷操作。\n", R.color.ass_text_content))
                .append(SpannableBuilder(this, "【位置信息】\n", R.color.ass_text_title))
                .append(SpannableBuilder(this, "    开启定位权限，可以方便司机上传位置进行车辆轨迹跟踪、方便连接蓝牙打印机外设等。\n", R.color.ass_text_content))
                .append(SpannableBuilder(this, "【相机】\n", R.color.ass_text_title))
                .append(SpannableBuilder(this, "    开启相机权限，方便使用扫描条码直接查单、拍照上传运单相关附件信息等。\n", R.color.ass_text_content))
                .build()
        // The built spannable is assigned as it is, so the per-span colors stay in the TextView.
        mTvAuthorityList.text = spb
    }
}
