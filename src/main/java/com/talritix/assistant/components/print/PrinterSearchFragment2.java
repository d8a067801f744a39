/*
 * Shows the printers saved on this device behind a short progress dialog. startScan shows the
 * dialog and posts loadPrinters on the Handler for half a second later. loadPrinters reads the
 * saved list, shows either the list or the empty area, hands the list to PrinterConnectAdapter and
 * closes the dialog. Clicking the empty area repeats this.
 */
package com.talritix.assistant.components.print;


import com.talritix.assistant.R;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import talritix.mprint.device.PrinterInfo;
import talritix.mprint.utility.PrinterStore;

import com.talritix.assistant.components.print.adapter.PrintMessageListener;
import com.talritix.assistant.components.print.adapter.PrinterConnectAdapter;
import com.talritix.library.app.TipsFragment;

import java.util.ArrayList;

public class PrinterSearchFragment2 extends TipsFragment implements PrintMessageListener {

    /**
     * Set from the arguments each time loadPrinters runs, then passed to the adapter.
     */
    private int printerId = 0;

    private PrinterConnectAdapter adapter;

    private LinearLayout emptyLayout = null;
    private ListView listView = null;


    /**
     * Created in initViews. It carries the delayed loadPrinters call so that a new startScan can
     * cancel it.
     */
    private Handler handler;
    /**
     * Non-null from startScan until the matching loadPrinters, which dismisses the dialog and sets
     * this back to null.
     */
    private ProgressDialogFragment progressDialog;

    private void readArguments() {
        Bundle bundle = getArguments();
        printerId = bundle.getInt("printer");
    }

    /**
     * 做初始化.
     * @param view ：PrinterSearchFragment 的 view
     */
    private void initViews(View view) {

        // Must exist before startScan below posts to it.
        handler = new Handler();

        listView = (ListView) view.findViewById(R.id.hn);
        emptyLayout = (LinearLayout) view.findViewById(R.id.QB);

        // The adapter is built while printerId is still 0, because readArguments first runs in
        // loadPrinters; loadPrinters then passes the real id through updateDevices.
        adapter = new PrinterConnectAdapter(getActivity(), this, printerId);
        listView.setAdapter(adapter);

        //重新扫描的点击事件
        emptyLayout.setOnClickListener(this::onEmptyClick);

        startScan();

    }

    /**
     * 重新扫描（界面加提示）.
     * @param view 被点击的视图
     */
    private void onEmptyClick(View view) {
        startScan();
    }

    /**
     * 加载打印机信息.
     */
    private void loadPrinters() {


        readArguments();

        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);

        ArrayList<PrinterInfo> list = new ArrayList<>();

        // Without an activity, the list stays empty and both the list and the empty area stay
        // hidden.
        if (getActivity() != null) {

            list = PrinterStore.getSavedPrinters(getActivity());
            if (list.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
            }
        }

        adapter.updateDevices(list, printerId);

        // The tip is shown only while attached, since getString needs a context.
        if (list.size() == 0) {
            if (isAdded()) {
                showTips(getString(R.string.ma), "", null);
            }
        }

        progressDialog.dismiss();
        progressDialog = null;
    }


    /**
     * 开始扫描（界面加提示）.
     */
    private void startScan() {
        // A repeated scan first cancels the pending load and closes the old dialog, so only one
        // dialog and one delayed load exist at a time.
        if (progressDialog != null) {
            handler.removeCallbacksAndMessages(null);
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialogFragment();
        progressDialog.showIn(getFragmentManager());


        // The saved list is read 500 ms after the dialog is shown.
        handler.postDelayed(this::loadPrinters, 500);

    }


    /**
     * Ignores messages while the fragment is not visible. The click listener is bound to the tip
     * button labelled with R.string.ka.
     */
    @Override
    public void showMessage(String message, final View.OnClickListener clickListener) {
        if (!isVisible()) {
            return;
        }
        View.OnClickListener rightClick;

        rightClick = clickListener;
        showTips(message, getString(R.string.ka), rightClick);
    }

    //初始化样子
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_printer_saved, container, false);

        //扫描初始化
        initViews(view);


        return view;
    }



    /**
     * 设置打印机的Id.
     * @param printerId ：打印机的Id
     * @return 控件本身
     */
    public PrinterSearchFragment2 withPrinterId(int printerId) {
        Bundle bundle = new Bundle();
        bundle.putInt("printer", printerId);
        setArguments(bundle);

        return this;
    }
}
