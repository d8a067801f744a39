/*
 * Collects a trace type, a description and photos, then uploads them against every order in the
 * batch passed in the intent. The type choices come from the tag presenter. showTagList builds one
 * radio button per tag and gives it the tag's index as its id, so submit reads the checked id back
 * as an index into tags. Photos are replaced on each gallery pick. The upload shows a progress
 * dialog, and either result callback dismisses it.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.driver.BatchInfo;
import com.talritix.assistant.model.entity.driver.OrderInfo;
import com.talritix.assistant.presenter.driver.TagListPresenter;
import com.talritix.assistant.presenter.driver.TracePhotoPresenter;
import com.talritix.library.app.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import assistant.common.utility.AppUtils;
import assistant.common.widget.gallery.GalleryCallback;
import assistant.common.widget.gallery.GalleryImage;
import assistant.common.widget.gallery.GalleryUtils;
import driver.batch.TraceTypeContract;
import driver.batch.UploadTraceContract;

/**
 * Adds trace photos to a special-line batch: the driver picks a trace type, writes what happened and
 * uploads the photos for all the batch's orders.
 */
public class DriverAddPicActivity extends BaseActivity implements TraceTypeContract.View2, UploadTraceContract.View2 {

    private BatchInfo batch;
    private RadioGroup typeGroup;
    private EditText descView;
    private TextView photoCountView;
    /**
     * Replaced, not appended, on every gallery pick.
     */
    private final ArrayList<GalleryImage> photos = new ArrayList<>();
    /**
     * Index i holds the text of the radio button whose id is i.
     */
    private final ArrayList<String> tags = new ArrayList<>();

    public static void start(Activity activity, BatchInfo batch) {
        activity.startActivity(new Intent(activity, DriverAddPicActivity.class).putExtra("batch", batch));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_add_pic);
        initAppBar("上传在途照片", true);
        // Read once here; submit dereferences it for the order ids, the batch id and the car
        // batch.
        batch = (BatchInfo) getIntent().getSerializableExtra("batch");
        typeGroup = findViewById(R.id.rg_trace_type);
        descView = findViewById(R.id.et_trace_desc);
        photoCountView = findViewById(R.id.tv_photo_count);
        findViewById(R.id.tv_pick_photo).setOnClickListener(v -> GalleryUtils.getInstance().open(this, new GalleryCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess(List<GalleryImage> picked) {
                photos.clear();
                photos.addAll(picked);
                photoCountView.setText(String.format("已选%d张", photos.size()));
            }
        }));
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
        new TagListPresenter(this).loadTagList();
    }

    private void submit() {
        int checked = typeGroup.getCheckedRadioButtonId();
        // RadioGroup returns -1 when nothing is checked, which includes the case where no tags
        // have loaded.
        if (checked == -1) {
            showTips("请选择照片类型");
            return;
        }
        if (photos.isEmpty()) {
            showTips("请选择照片");
            return;
        }
        ArrayList<String> orders = new ArrayList<>();
        // A batch with no orders uploads with an empty order list.
        if (batch.orderInfos != null) {
            for (OrderInfo order : batch.orderInfos) {
                orders.add(order.odLinkId);
            }
        }
        // Local time of the submission in 24-hour form; for example, 2:05 pm becomes 14:05:00.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        showProgressDialog("");
        // checked is the button id, which equals its tag index: with tags A and B, ticking B gives
        // id 1 and tags.get(1).
        new TracePhotoPresenter(this).uploadTrace(batch.bBasicId, batch.bBasicId, orders, tags.get(checked),
                descView.getText().toString(), photos, batch.carBatch, now);
    }

    @Override
    public void showTagList(ArrayList<String> list) {
        tags.clear();
        // Cleared first so a second load does not append duplicate buttons or shift the indexes.
        typeGroup.removeAllViews();
        if (list == null) {
            // A null list leaves no choices, so submit keeps prompting for a type.
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            tags.add(list.get(i));
            RadioButton button = new RadioButton(this);
            // The id equals the index, and submit relies on this.
            button.setId(i);
            button.setText(list.get(i));
            typeGroup.addView(button);
        }
    }

    @Override
    public void showTraceSuccess() {
        // Dismissed on both outcomes, closing the dialog that submit opened.
        dismissProgressDialog();
        showTips("上传成功");
        finish();
    }

    @Override
    public void showTraceError(String msg) {
        dismissProgressDialog();
        showTips(TextUtils.isEmpty(msg) ? "上传失败" : msg);
    }
}
