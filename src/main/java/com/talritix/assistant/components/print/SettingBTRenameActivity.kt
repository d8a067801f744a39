/*
 * Hosts a PrinterSearchFragment under an app bar titled with the Bluetooth rename string; other
 * screens open it through Launcher.start.
 */
package com.talritix.assistant.components.print

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.talritix.assistant.R
import com.talritix.library.app.BaseActivity

class SettingBTRenameActivity : BaseActivity() {

    private fun init() {
        initAppBar(getString(R.string.bt_rename_title), true)

        val fragment = PrinterSearchFragment().withArguments(0, 1)
        // commitAllowingStateLoss lets the transaction run even after the state has been saved, at
        // the cost that it may not be restored.
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_bt_rename)
        init()
    }

    companion object Launcher {
        /**
         * Starts this activity from the given activity with no extras.
         */
        fun start(activity: Activity) {
            val caller = Intent(activity, SettingBTRenameActivity::class.java)
            activity.startActivity(caller)
        }
    }
}
