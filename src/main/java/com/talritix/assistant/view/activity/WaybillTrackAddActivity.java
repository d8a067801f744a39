/*
 * Opens the form for adding a waybill tracking entry in one of two modes: a text log or an image
 * upload. The base class's onCreate binds the views and reads the launch bundle before init here
 * runs, so addType and the recycler view are ready when the mode is chosen. The base submit
 * handler calls submitLog, which sends the values to the presenter. The presenter answers through
 * showTrackItem or showError, which re-enable the button and close the progress dialog.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import app.waybill.api.SfFollowContract;

import assistant.common.view.adapter.ImageGridAdapter;
import assistant.common.widget.gallery.GalleryImage;

import com.talritix.assistant.components.location.model.entity.LocationInfo;
import com.talritix.assistant.components.location.utility.LocationTracker;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.model.entity.waybill.WaybillTrackItemInfo;
import com.talritix.assistant.presenter.waybill.TrackItemUploadPresenter;
import com.talritix.library.utility.DateUtils;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * 运单跟踪-添加
 *
 */
public class WaybillTrackAddActivity extends WaybillTrackBaseActivity implements SfFollowContract.SfFollowView {
    /**
     * Created in init with this activity as both context and view, so results come back to
     * showTrackItem and showError.
     */
    private SfFollowContract.SfFollowCallback presenter;

    /**
     * Only created in image mode, and submitLog reads its items only when addType is TYPE_IMAGE.
     */
    private ImageGridAdapter imageAdapter;
    /**
     * Set asynchronously by the location callback, and still null if no location has arrived or
     * the request failed when an upload is sent.
     */
    private String address;

    /**
     * 启动添加日志
     */
    public static void startAddLog(Activity activity, String orderId, ArrayList<KeyValue> logTypeList) {
        Intent intent = new Intent(activity, WaybillTrackAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_ID_KEY, orderId);
        bundle.putSerializable(ORDER_LOG_TYPE_LIST_KEY, logTypeList);
        bundle.putInt(ADD_TYPE_KEY,TYPE_TEXT);
        // All arguments travel in one nested bundle under this key, and TYPE_TEXT makes the base
        // class show the category, text and visibility sections.
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    /**
     * 启动图片上传
     */
    public static void startUploadImage(Activity activity, String orderId) {
        Intent intent = new Intent(activity, WaybillTrackAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_ID_KEY, orderId);
        // No category list is passed, so in image mode the base class keeps its empty default
        // list.
        bundle.putInt(ADD_TYPE_KEY,TYPE_IMAGE);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    private void init() {

        initAppBar("新增运单跟踪", true);
        btSubmit.setText("添加");
        presenter = new TrackItemUploadPresenter(this, this);

        if (addType==TYPE_IMAGE){
            initAppBar("上传跟踪图片", true);

            imageAdapter = new ImageGridAdapter(this);
            mRecyclerView.setAdapter(imageAdapter);
            mRecyclerView.setLayoutManager(new GridLayoutManager(this,4));
        }else {

            initAppBar("新增运单跟踪", true);
        }
        // Requested at startup; a failure is ignored and leaves address as it was.
        LocationTracker.getInstance().requestLocation(new LocationTracker.LocationCallback() {
            @Override
            public void onLocationReady(long sequence, LocationInfo info) {
                address = info.address;
            }

            @Override
            public void onLocationFailed() {
            }
        });
    }




    @Override
    public void showError(String msg) {
        btSubmit.setEnabled(true);
        dismissProgressDialog();
        showTips(msg);
    }

    @Override
    protected void submitLog(Bundle bundle) {
        String srcToken = bundle.getString(ORDER_ID_KEY);
        String text = bundle.getString(ORDER_LOG_TYPE_KEY);
        String logTime = bundle.getString(LOG_TIME_KEY);
        String isVisible = bundle.getString(USER_VISIBLE_KEY);
        String type = bundle.getString(ORDER_LOG_TYPE_KEY_KEY);
        String description = bundle.getString(DESCRIPTION_KEY);

        if (addType==TYPE_TEXT){
            showProgressDialog("提交中...");
            btSubmit.setEnabled(false);
            // For new text entries the order id is passed as srcToken, and the category name
            // (text) and category key (type) are sent separately.
            presenter.onSaved(srcToken, type, text, logTime, description, isVisible);
        }else if (addType == TYPE_IMAGE) {
            if (imageAdapter.getItems().size() > 0) {
                showProgressDialog("提交中...");
                Map<String, Uri> imgs = new TreeMap<>();

                for (GalleryImage image : imageAdapter.getItems()) {
                    imgs.put(image.path, Uri.parse("file://" + image.path));
                }


                btSubmit.setEnabled(false);
                // Image uploads are stamped with the device's current time rather than the time in
                // the form.
                String time = DateUtils.formatWithPattern("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
                presenter.onUploaded(srcToken,isVisible, imgs, address, time);

            } else {
                // With no image chosen, nothing is sent and the button stays enabled.
                showTips("请选择照片");
            }

        }

    }

    @Override
    public void showTrackItem(WaybillTrackItemInfo logInfoBean) {
        btSubmit.setEnabled(true);
        dismissProgressDialog();
        showTips("成功");
        // The saved item is broadcast on RxBus for any subscriber before this screen finishes.
        RxBus.getDefault().post(logInfoBean);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
}
