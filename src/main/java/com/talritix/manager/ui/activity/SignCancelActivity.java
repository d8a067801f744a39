/*
 * Shows an already signed waybill read-only so that its signing can be cancelled. onCreate asks
 * the inherited presenter for this order's sign record. The loadOrderInfo override copies the
 * returned MMOrderSign into the inherited form, marks the collection and receipt states,
 * recomputes the paid text and loads the last receipt image. That image comes through a Volley
 * queue that lives until onDestroy. initView hides the editable sign inputs and shows
 * cancel_button, and signSuccess calls navToWaybillDetail with the cancel-success message.
 */
package com.talritix.manager.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.collection.LruCache;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.evledor.library.utility.PicturePreviewActivity;
import com.talritix.manager.R;
import com.talritix.manager.internet.ServiceURL;
import com.talritix.manager.model.entity.MMImgInfo;
import com.talritix.manager.model.entity.MMOrderSign;

import java.util.HashMap;
import java.util.List;

public class SignCancelActivity extends SignActivity {

    /**
     * Collection flags copied from the order in loadOrderInfo. They start empty, so a setPayAmount
     * call before they are filled counts no arrival or collection amount.
     */
    private String pay_arrival_collect = "";
    private String co_delivery_collect = "";
    private String receipt_received = "";

    /**
     * Kept in a field because the preview click listener reads it when the image is tapped, not
     * when the listener is created.
     */
    private String uri = "";
    private String fileName = "", origin_name = "", path = "";

    private Button cancel_button;
    private LinearLayout messageLayout;

    /**
     * Created lazily on the first receipt image load, reused on later loads and stopped in
     * onDestroy.
     */
    private RequestQueue mQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests the existing sign record for this order; the form itself is filled by
        // loadOrderInfo.
        signOrderInfoPresenter.fetchOrderSignInfo(order_id, 2);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The queue exists only if a receipt image was loaded, so it can still be null here.
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown on this screen.
        return false;
    }

    @Override
    protected void initView() {
        super.initView();

        daofu_checkbox.setVisibility(View.GONE);
        freight_collection_checkbox.setVisibility(View.GONE);
        reciept_checkbox.setVisibility(View.GONE);
        signer_checkbox.setVisibility(View.GONE);
        signerRecieved.setVisibility(View.GONE);

        messageLayout = (LinearLayout) findViewById(R.id.message);
        messageLayout.setVisibility(View.GONE);

        cancel_button = (Button) findViewById(R.id.cancel_button);
        cancel_button.setVisibility(View.VISIBLE);
        // The activity itself must be a View.OnClickListener; the cancel click goes to its
        // inherited onClick.
        cancel_button.setOnClickListener(this);

        daofu_checkbox.setChecked(false);
        freight_collection_checkbox.setChecked(false);
        reciept_checkbox.setChecked(false);
        messge_noti.setChecked(false);
    }

    @Override
    public void loadOrderInfo(MMOrderSign orderSign) {
        super.loadOrderInfo(orderSign);

        reciept_checkbox.setVisibility(View.GONE);

        // compensate must parse as a number, since an empty or non-numeric string makes
        // Float.parseFloat throw NumberFormatException. The reason row is made visible only for a
        // positive amount such as "12.5"; "0" leaves it as it was.
        shaoshou.setText(orderSign.getCompensate());
        if (Float.parseFloat(orderSign.getCompensate()) > 0) {
            reason_ly.setVisibility(View.VISIBLE);
        }
        reason.setText(orderSign.getCompensate_reason());

        pay_arrival_collect = orderSign.getEmployee_pay_arrival();
        co_delivery_collect = orderSign.getEmployee_co_delivery();
        receipt_received = orderSign.getReceipt_received();

        Log.d("DEV_LOG", receipt_received);

        setIsReceive(pay_arrival_collect, daofuRecieved);
        setIsReceive(co_delivery_collect, freight_collectionRecieved);
        // Receipt state shows only when getReceiptNum is not "0": "1" gives received and "0"
        // unreceived. Any other value, such as "10", hides the text just like an order with no
        // receipts.
        if (!orderSign.getReceiptNum().equals("0") && receipt_received.equals("1")) {
            recieptRecieved.setText(getString(R.string.received));
        } else if (!orderSign.getReceiptNum().equals("0") && receipt_received.equals("0")) {
            recieptRecieved.setText(getString(R.string.unreceive));
        } else {
            recieptRecieved.setVisibility(View.GONE);
        }
        setPayAmount();

        sign_time.setText(orderSign.getSignTime());
        // Removing the listener makes the sign time display-only.
        sign_time.setOnClickListener(null);
        signer.setText(orderSign.getSignReceiver());
        ID_number.setText(orderSign.getSignIdNum());
        operator.setEnabled(false);

        final List<MMImgInfo> imgInfos = orderSign.getReceiptImgList();
        // With no receipt images the image view is hidden and no queue is created.
        if (imgInfos.size() > 0) {
            // 取最后一张回单图片
            fileName = imgInfos.get(imgInfos.size()-1).getFilename();
            origin_name = imgInfos.get(imgInfos.size()-1).getOrigin_name();
            path = imgInfos.get(imgInfos.size()-1).getPath();

            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("filename", fileName.trim());
            hashMap.put("path", path.trim());
            hashMap.put("order_id", order_id);

            uri = ServiceURL.getImageURL("/Interface/get_img", hashMap);
            Log.d("DEV_LOG", uri);

            if (mQueue == null) {
                mQueue = Volley.newRequestQueue(getApplicationContext());
            }
            // A new ImageLoader and BitmapCache are built on each call, so cached bitmaps are not
            // shared between loads. The camera mipmap is shown while loading and on failure.
            ImageLoader imageLoader = new ImageLoader(mQueue, new BitmapCache());

            ImageLoader.ImageListener listener = ImageLoader.getImageListener(mImageView, R.mipmap.camera, R.mipmap.camera);
            imageLoader.get(uri, listener);

            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SignCancelActivity.this, PicturePreviewActivity.class);
                    intent.putExtra("url", uri);
                    intent.putExtra("indentify", getIdentify());
                    startActivity(intent);
                }
            });
        } else {
            mImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the camera mipmap id by name at runtime; getIdentifier returns 0 if no such
     * resource exists.
     */
    private int getIdentify() {
        return this.getResources().getIdentifier("camera", "mipmap", this.getPackageName());
    }

    /**
     * "10" and "1" both show received; any other value, including "", shows unreceived.
     */
    private void setIsReceive(String result, TextView textView) {
        if (result.equals("10") || result.equals("1")) {
            textView.setText(getString(R.string.received));
        } else {
            textView.setText(getString(R.string.unreceive));
        }
    }

    @Override
    protected void setPayAmount() {
        // Only the flag "10" adds the arrival and collection amounts; "1" counts as received in
        // setIsReceive but adds nothing here. Example: flags "10" and "1", arrival_pay "100",
        // shaoshou "20" give 100 − 20 = 80.0 paid and 0.0 collected.
        float daofu = 0, shaoshouAccount = 0, daishou = 0;
        if (pay_arrival_collect.equals("10")) {
            daofu = Float.parseFloat(arrival_pay.getText().toString());
        }
        if (shaoshou.getText().toString().trim().length() > 0) {
            shaoshouAccount = Float.parseFloat(shaoshou.getText().toString());
        }
        if (co_delivery_collect.equals("10")) {
            daishou = Float.parseFloat(freight_collection_sign.getText().toString());
        }

        paid_amount.setText(this.getString(R.string.pay_arrival)
                + (daofu - shaoshouAccount) + "," + this.getString(R.string.freight_collection_setting) + daishou);
    }

    @Override
    public void signSuccess() {
        navToWaybillDetail(R.string.sign_cancel_success);
    }

    /**
     * Memory cache for ImageLoader, sized in bytes because sizeOf returns rowBytes × height. A
     * 1000×1000 ARGB_8888 bitmap takes 4,000,000 of the 8,388,608 limit, so two fit and a third
     * evicts the least recently used.
     */
    public class BitmapCache implements ImageLoader.ImageCache {
        private LruCache<String, Bitmap> cache;

        {
            cache = new LruCache<String, Bitmap>(8 * 1024 * 1024){
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getRowBytes() * value.getHeight();
                }
            };
        }

        @Override
        public Bitmap getBitmap(String url) {
            return cache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            cache.put(url, bitmap);
        }
    }
}
