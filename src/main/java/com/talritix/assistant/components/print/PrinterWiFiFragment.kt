/*
 * Lists the Wi-Fi printers that MPrinter holds for one printer type, and lets the user add a
 * printer through a dialog or open an edit screen for an existing one. The type comes in through
 * withPrinter and is read back in onCreateView, and every load pulls the current list from
 * MPrinter. While the fragment is resumed it is MPrinter's status listener, so the outcome of a
 * confirmed add arrives later as a status callback that shows a tip. Returning from the edit
 * screen with a delete result reloads the list.
 */
package com.talritix.assistant.components.print

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.talritix.assistant.R
import talritix.mprint.MPrinter
import talritix.mprint.MPrinter.PrinterConfig as PInfo
import talritix.mprint.MPrinter.PrinterStatusListener
import com.talritix.library.app.refresh.RefreshAdapter
import com.talritix.library.app.refresh.RefreshFragment2
import com.talritix.library.app.refresh.RefreshViewHolder
import com.talritix.library.widget.PositionedDialogFragment

class PrinterWiFiFragment : RefreshFragment2() {

    /**
     * Set from the "printer" argument in onCreateView and used for every MPrinter list and connect
     * call.
     */
    private var printerType: Int = 0
    private var popupDialog: PositionedDialogFragment? = null
    private var wifiView: PrinterWiFiAddView? = null

    /**
     * Replaces the whole arguments bundle and returns this for chaining, so call it before the
     * fragment is created.
     */
    fun withPrinter(printer: Int): PrinterWiFiFragment {
        val args = Bundle()
        args.putInt("printer", printer)
        arguments = args
        return this
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            9999 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A RESULT_OK result is expected to carry extras with a "type" key, and the !!
                    // calls throw if it does not.
                    val action = data!!.extras!!.getString("type")
                    if (TextUtils.equals(action, "delete")) {
                        resetState()
                    }
                }
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        printerType = arguments.getInt("printer")

        setHeaderResource(R.layout.layout_wifi_printer_header)
        setMarginsResource(R.layout.layout_wifi_printer_bottom, 3, 4)
        setRecyclerView(view!!.findViewById(R.id.wifi_printer_list))

        view.findViewById<View>(R.id.wifi_printer_add).setOnClickListener({ showAddDialog(it) })
        return view
    }

    override fun onResume() {
        super.onResume()
        // Registered on each resume and cleared in onPause; resetState then reloads the list,
        // which picks up printers changed on other screens.
        MPrinter.getInstance().setOnPrinterStatusListener(statusListener)
        resetState()
    }

    override fun onPause() {
        MPrinter.getInstance().setOnPrinterStatusListener(null)
        super.onPause()
    }

    private val statusListener = PrinterStatusListener { printer, status, connectionStatus ->
        onPrinterStatus(printer, status, connectionStatus)
    }

    private fun onPrinterStatus(printer: Int, status: Int, connectionStaus: Boolean) {
        // Skips callbacks while the fragment is hidden or detached, because getString needs an
        // attached fragment.
        if (!isVisible || !isAdded) return

        when (status) {
            -4 -> {
                showTips(getString(R.string.wifi_printer_connected))
                // close the add dialog and reload the list shortly after
                if (popupDialog != null) {
                    popupDialog!!.dismiss()
                    setItemDelay(1, 300L)
                }
            }
            -3 ->
                showTips(getString(R.string.wifi_printer_connect_failed))
            -1 ->
                showTips(getString(R.string.wifi_printer_no_device))
        }
    }

    private fun showAddDialog(view: View) {
        popupDialog = null
        popupDialog = PositionedDialogFragment()
        val dlgContent = LayoutInflater.from(activity).inflate(R.layout.dialog_wifi_printer_add, null)

        wifiView = dlgContent.findViewById(R.id.wifi_printer_add_view) as PrinterWiFiAddView

        dlgContent.findViewById<Button>(R.id.btn_confirm).setOnClickListener({ onConfirmAdd(it) })
        dlgContent.findViewById<Button>(R.id.btn_cancel).setOnClickListener({ onCancelAdd(it) })

        popupDialog!!.setContentView(dlgContent)

        wifiView!!.setEnable(true)
        wifiView!!.setValues("", "", 0, 65536)
        wifiView!!.reset()

        // Registers the listener again so that status callbacks from the connect started in
        // onConfirmAdd reach onPrinterStatus.
        MPrinter.getInstance().setOnPrinterStatusListener(statusListener)
        popupDialog!!.show(fragmentManager, "")
    }


    private fun onConfirmAdd(view: View) {
        // Invalid input does nothing; PrinterWiFiAddView decides what counts as valid.
        if (!wifiView!!.isValid) return

        //check ip address is exist
        val list = MPrinter.getInstance().getWiFiPrinters(printerType)
        if (list != null) {
            var itr = list.iterator()
            while (itr.hasNext()) {
                val config = itr.next()
                if (TextUtils.equals(config.address, wifiView!!.ip)) {
                    showTips("不可添加: IP已存在")
                    return
                }
            }
        }

        showTips("开始连接")
        // Only starts the connection. The result comes back through statusListener, and the dialog
        // stays open until the connected status dismisses it or the user cancels.
        MPrinter.getInstance().connectPrinter(printerType,
                4,
                wifiView!!.name,
                wifiView!!.ip,
                wifiView!!.port,
                wifiView!!.ins)
    }


    private fun onCancelAdd(view: View) {
        popupDialog!!.dismiss()
    }

    override fun createAdapter(): RefreshAdapter {
        return object : RefreshAdapter(activity) {
            override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RefreshViewHolder {
                return PrinterViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_wifi_printer, parent, false))
            }
        }
    }

    override fun loadData(data: ArrayList<*>?, PAGE_SIZE: Int) {
        // Ignores the paging arguments and passes the full list from MPrinter to setData in one
        // call.
        setData(MPrinter.getInstance().getWiFiPrinters(printerType), false)
    }

    inner class PrinterViewHolder(itemView: View?) : RefreshViewHolder(itemView) {
        var tvName: TextView = itemView!!.findViewById(R.id.name) as TextView
        var tvAddress: TextView = itemView!!.findViewById(R.id.address) as TextView

        override fun bindData(holder: RefreshViewHolder?, item: Any?, position: Int, totalSize: Int) {
            val info = item as PInfo

            tvName.text = info.name

            // Hides the name line for an unnamed printer so that only the address shows.
            if (TextUtils.isEmpty(info.name)) {
                tvName.visibility = View.GONE
            } else {
                tvName.visibility = View.VISIBLE
            }

            tvAddress.text = String.format("%s:%d", info.address, info.port)

            // The click listener is set again on every bind, so a recycled row opens the printer
            // it currently shows.
            itemView.setOnClickListener({ view -> this@PrinterViewHolder.onItemClick(this@PrinterWiFiFragment, info, view) })
        }

        private fun onItemClick(fragment: PrinterWiFiFragment, info: PInfo, view: View) {
            // Passes 9999, the same request code that onActivityResult checks for a delete result.
            PrinterWiFiModifyActivity.start(fragment.activity, fragment.printerType,
                    info.name, info.address, info.port, info.printerBranch, 9999)
        }
    }
}
