/*
 * Scan screen for signing a waybill. A scanned code, or an order picked from the typed-keyword
 * suggestions, gives an order id that is sent to the sign-check presenter. The presenter's answer
 * comes back through navToActivty. If the order can be signed, that method opens the sign screen
 * and closes this one; if not, it shows the reason and opens the waybill detail screen. init
 * creates the presenter and the progress dialog, so it has to run before fetchSug or any scan
 * result arrives.
 */
package com.talritix.manager.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.evledor.library.utility.RegexTools;
import com.talritix.manager.R;
import com.talritix.manager.model.MMOrderModel;
import com.talritix.manager.model.entity.MMOrderSign;
import com.talritix.manager.model.impl.MMOrderModelImpl;
import com.talritix.manager.model.listener.MMListListener;
import com.talritix.manager.presenter.SignCanOrderPresenter;
import com.talritix.manager.presenter.impl.SignCanOrderPresenterImpl;
import com.talritix.manager.ui.activity.base.MipcaActivityCapture;
import com.talritix.manager.ui.view.SignCanOrderView;
import com.talritix.manager.ui.widget.CustomToast;
import com.talritix.manager.utility.NetErrorCodeConvert;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 运单签收－扫码页面
 */
public class ScanSignActivity extends MipcaActivityCapture<MMOrderSign> implements SignCanOrderView {

    /**
     * Used only for the keyword suggestion search; the sign check goes through the presenter
     * instead.
     */
    private MMOrderModel mmOrderModel = new MMOrderModelImpl();
    private SignCanOrderPresenter signCanOrderPresenter;
    private ProgressDialog progressDialog;
    /**
     * Holds the last order id passed to orderCanSign; both onItemClick and handleScanResult set
     * it.
     */
    private String orderId = "";

    @Override
    public void init() {
        super.init();
        progressDialog = new ProgressDialog(this);
        // This activity is passed as both constructor arguments, so presenter results reach it
        // through the SignCanOrderView callbacks below.
        signCanOrderPresenter = new SignCanOrderPresenterImpl(this,this);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.sign);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is used in onPause, so the analytics page start and end pair up.
        MobclickAgent.onPageStart(getString(R.string.sign_scan)); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.sign_scan));
        MobclickAgent .onPause(this);
    }
    // ------------------------------------ 自动填入框 begin----------------------------------//
    // 自动提示输入的接口
    public void fetchSug(String keyword) {
        // Shown before the request, and dismissed on both success and error, so a failed search
        // cannot leave it on screen.
        progressDialog.show();
        // Asks for page 1 with a page size of 10; the nextPage flag in the result is ignored.
        mmOrderModel.searchSignOrder(keyword, 1, 10, new MMListListener() {
            @Override
            public void onSuccess(ArrayList arrayList, boolean nextPage) {
                progressDialog.dismiss();
                loadDada(arrayList);
            }

            @Override
            public void onError(String error) {
                progressDialog.dismiss();
                CustomToast.MakeText(ScanSignActivity.this, error, Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
            }
        });
    }

    // 自动提示输入框 选中相应的结果
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, List<MMOrderSign> listData) {
        // Puts the order number in the input with the cursor at its end, but the sign check itself
        // uses the order's id, not its number.
        vehicleNum.setText(listData.get(position).getOrderNum());
        vehicleNum.setSelection(listData.get(position).getOrderNum().length());
        signCanOrderPresenter.orderCanSign(listData.get(position).getOrder_id());
        orderId = listData.get(position).getOrder_id();
    }

    // ------------------------------------ 自动填入框 end----------------------------------//
    // 二维码的结果处理
    public void handleScanResult(String orderResult) {
        // When the scan is a URL, the order id is the digit run after "wd=". For example,
        // "...?wd=12345" matches "wd=12345", and substring(3) gives "12345". If there are several
        // matches the last one wins. If nothing matches, the whole URL is passed on unchanged. A
        // scan that is not a URL is used as the id directly.
        if (RegexTools.isUrl(orderResult)) {
            Pattern p = Pattern.compile("wd=(\\d)+");
            Matcher m = p.matcher(orderResult);
            while (m.find()) {
                orderResult =m.group().substring(3);
            }
        }
        String orderId = orderResult;
        signCanOrderPresenter.orderCanSign(orderId);
        this.orderId = orderId;
    }

    /**
     * Caches a suggestion row's nine TextViews, so findViewById runs only when a row is inflated.
     */
    class ViewHolder {
        TextView waybill;
        TextView time;
        TextView fromCity;
        TextView toCity;
        TextView freight;
        TextView consignor;
        TextView consignee;
        TextView goods;
        TextView numbers;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, MMOrderSign object, int SIZE) {
        ViewHolder viewHolder = null;
        // A null convertView means a new row must be inflated and its holder attached as the tag;
        // otherwise the recycled row's holder is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(this).inflate(R.layout.list_item_sign_sug, null);
            viewHolder.waybill = (TextView) convertView.findViewById(R.id.waybill);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.fromCity = (TextView) convertView.findViewById(R.id.fromCity);
            viewHolder.toCity = (TextView) convertView.findViewById(R.id.toCity);
            viewHolder.freight = (TextView) convertView.findViewById(R.id.freight);
            viewHolder.consignor = (TextView) convertView.findViewById(R.id.consignor);
            viewHolder.consignee = (TextView) convertView.findViewById(R.id.consignee);
            viewHolder.goods = (TextView) convertView.findViewById(R.id.goods);
            viewHolder.numbers = (TextView) convertView.findViewById(R.id.numbers);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MMOrderSign orderSign = object;
        viewHolder.waybill.setText(orderSign.getOrderNum());
        viewHolder.time.setText(orderSign.getBillingDate());
        viewHolder.fromCity.setText(orderSign.getStartCity());
        viewHolder.toCity.setText(orderSign.getToCity());
        // Shows the total price, with the packet mode in parentheses when it is non-empty. For
        // example, price "120" with mode "X" shows "120(X)"; with an empty mode it shows "120".
        // getPacketMode must not return null here.
        viewHolder.freight.setText(orderSign.getPacketMode().length() > 0 ? orderSign.getTotalPrice() + "(" + orderSign.getPacketMode() + ")" : orderSign.getTotalPrice());

        String consignor = orderSign.getConsignorName();
        String consignee = orderSign.getConsigneeName();

        viewHolder.consignor.setText(consignor);
        viewHolder.consignee.setText(consignee);
        viewHolder.goods.setText(orderSign.getGoodsName());
        viewHolder.numbers.setText(orderSign.getNumbers());
        return convertView;
    }

    @Override
    public void navToActivty(Object object) {
        // The presenter must deliver an MMOrderSign, or this cast throws.
        MMOrderSign mmOrderSign = (MMOrderSign) object;
        // Only a canSign value of exactly 1 allows signing; every other value takes the refusal
        // branch.
        if (mmOrderSign.getCanSign() == 1) { // 可以签收
            Intent intent = new Intent(ScanSignActivity.this, SignActivity.class);
            Bundle bundle = new Bundle();
            // The sign screen reads the order id from the "data" bundle under "order_id".
            bundle.putString("order_id", mmOrderSign.getOrder_id());
            intent.putExtra("data", bundle);
            startActivity(intent);
            finish(); // finish当前的扫码页
        }else{ // 不可以签收
            CustomToast.MakeText(this,mmOrderSign.getReason(),Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
            Log.d("SCAN_SIGN",mmOrderSign.getReason());
            Bundle bundle = new Bundle();
            // The detail screen gets the order id under the key "waybillNumber", and unlike the
            // signing path, this scan screen stays open.
            bundle.putString("waybillNumber", mmOrderSign.getOrder_id());
            Intent intent = new Intent(this, WaybillDetailActivity.class);
            intent.putExtra("data", bundle);
            startActivity(intent);
        }
    }

    @Override
    public void setNetworkError(String error) {
        // The raw error code is mapped to a readable message before it is shown.
        CustomToast.MakeText(this, NetErrorCodeConvert.convert(error), Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
    }

}
