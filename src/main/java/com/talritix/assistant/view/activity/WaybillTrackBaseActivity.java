/*
 * Shared form for adding or editing one waybill tracking entry. It reads the order id, the
 * category list, an optional entry being edited and the mode from the launch bundle. It then sets
 * up the time picker, the two visibility checkboxes and the category sheet. onCreate must run
 * setContentView, ButterKnife.bind, readArguments and init in that order, because init uses bound
 * views and the values readArguments sets. On submit the form is checked, its values are written
 * into the bundle, and the subclass's submitLog sends them.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.model.entity.waybill.WaybillTrackInfo;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.widget.datetime.DateTimeDialog;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.menu.ActionSheetDialog;

import java.util.ArrayList;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

public abstract class WaybillTrackBaseActivity extends BaseActivity {
    /**
     * Mode values stored under ADD_TYPE_KEY: TYPE_TEXT shows the category, text and visibility
     * sections, and TYPE_IMAGE shows only the image grid.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    /**
     * Keys shared by the launchers, submit and the subclasses' submitLog; submit writes the form
     * values under them before calling submitLog.
     */
    public static final String ADD_TYPE_KEY="add_type";
    public static final String ORDER_ID_KEY = "orderId";
    public static final String ORDER_LOG_ID_KEY = "order_log_id";
    public static final String ORDER_LOG_TYPE_LIST_KEY = "order_log_type_list";
    public static final String ORDER_LOG_TYPE_KEY = "order_log_type";
    public static final String LOG_TIME_KEY = "log_time";
    public static final String USER_VISIBLE_KEY = "user_visible";
    public static final String ORDER_LOG_TYPE_KEY_KEY = "order_log_type_key";
    public static final String DESCRIPTION_KEY = "description";

    @BindView(R2.id.et_foot_mark_type)
    TextView etFootMarkType;
    @BindView(R2.id.et_foot_mark_content)
    EditText etFootMarkContent;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.bt_submit)
    TextView btSubmit;
    @BindView(R2.id.cb_visible)
    CheckBox cbVisible;
    @BindView(R2.id.tv_visible)
    TextView tvVisible;
    @BindView(R2.id.cb_in_visible)
    CheckBox cbInVisible;
    @BindView(R2.id.tv_in_visible)
    TextView tvInVisible;
    @BindView(R2.id.ll_add_text)
    LinearLayout mLlAddText;
    @BindView(R2.id.ll_add_img)
    LinearLayout mLlAddImg;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.ll_user_visible)
    LinearLayout mLlUserVisible;

    /**
     * 运单跟踪类别数据列表
     */
    private ArrayList<KeyValue> logTypeList = new ArrayList<>();

    /**
     * 运单Key
     */
    private String orderId;
    /**
     * Overwritten by readArguments, which also falls back to TYPE_TEXT when the bundle has no
     * mode, as happens with the edit launcher.
     */
    protected int addType = TYPE_TEXT;
    /**
     * 运单跟踪类别名称列表
     */
    String[] typeNames;
    /**
     * 运单跟踪类型Key
     */
    private String logTypeKey = "";

    private DateTimeDialog timePicker;

    /**
     * Set only when the bundle carries ORDER_LOG_ID_KEY. When it is present, init prefills the
     * form from it and submit adds its id to the bundle.
     */
    private WaybillTrackInfo.LogInfoBean editingLog;

    private void readArguments() {
        Bundle bundle = getBundle();
        if (bundle.containsKey(ORDER_ID_KEY)) {
            orderId = bundle.getString(ORDER_ID_KEY);
        }
        if (bundle.containsKey(ORDER_LOG_TYPE_LIST_KEY)) {
            // A missing key leaves the empty default list, but a key that maps to null makes
            // logTypeList null, and init then builds no typeNames.
            logTypeList = (ArrayList<KeyValue>) bundle.getSerializable(ORDER_LOG_TYPE_LIST_KEY);
        }

        if (bundle.containsKey(ORDER_LOG_ID_KEY)) {
            editingLog = (WaybillTrackInfo.LogInfoBean) bundle.getSerializable(ORDER_LOG_ID_KEY);
            // Keeps the edited entry's category key, so submitting without picking the category
            // again sends its original key.
            logTypeKey = editingLog.type;
        }
        addType=getBundle().getInt(ADD_TYPE_KEY, TYPE_TEXT);
    }

    private void init() {

        // Prefills the time in the same yyyy-MM-dd HH:mm:ss pattern that the picker produces and
        // that is submitted under LOG_TIME_KEY.
        tvTime.setText(DateUtils.formatDayOffset("yyyy-MM-dd HH:mm:ss", 0L));

        timePicker = DateTimeDialog.newInstance(this, new DateTimeDialog.OnDateTimeSetListener() {
            @Override
            public void onDateTimeSet(int year, int month, int day, int hour, int minute) {
                // Pads each part to match that pattern, with seconds fixed at 00; for example,
                // month 3, day 7, hour 9 and minute 5 become 03-07 09:05:00 after the four-digit
                // year.
                String yearStr = String.format("%04d", year);
                String monthStr = String.format("%02d", month);
                String dayStr = String.format("%02d", day);
                String hourStr = String.format("%02d", hour);
                String minuteStr = String.format("%02d", minute);
                tvTime.setText(yearStr + "-" + monthStr + "-" + dayStr + " " + hourStr + ":" + minuteStr + ":" + "00");
            }
        });

        // The two boxes act as one choice: checking one unchecks the other and recolours both
        // labels, and unchecking one checks the other, whose listener then recolours them. The
        // chain stops because setting a box to its current state fires no callback.
        cbVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvVisible.setTextColor(getResources().getColor(R.color.option_selected));
                    tvInVisible.setTextColor(getResources().getColor(R.color.option_unselected));
                    cbInVisible.setChecked(false);
                } else {
                    cbInVisible.setChecked(true);
                }
            }
        });
        cbInVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvInVisible.setTextColor(getResources().getColor(R.color.option_selected));
                    tvVisible.setTextColor(getResources().getColor(R.color.option_unselected));
                    cbVisible.setChecked(false);
                } else {
                    cbVisible.setChecked(true);
                }
            }
        });
        // Starts on not visible, and this fires the listener above so the labels get their first
        // colours; an edited entry may switch it below.
        cbInVisible.setChecked(true);

        if (logTypeList != null) {
            typeNames = new String[logTypeList.size()];
            for (int i = 0; i < logTypeList.size(); i++) {
                KeyValue item = logTypeList.get(i);
                typeNames[i] = item.name;
            }
        }

        if (editingLog != null) {
            etFootMarkType.setText(editingLog.typeShow);
            etFootMarkContent.setText(editingLog.description);
            tvTime.setText(editingLog.createTime);
            // Only the string "1" counts as visible; any other value, including null, selects not
            // visible.
            if (TextUtils.equals("1", editingLog.isVisible)) {
                cbVisible.setChecked(true);
            } else {
                cbInVisible.setChecked(true);
            }
        }

        // In image mode the visibility row is hidden, so the submitted flag comes from the
        // checkbox state set in init.
        mLlAddImg.setVisibility(addType == TYPE_IMAGE ? View.VISIBLE : View.GONE);
        mLlUserVisible.setVisibility(addType==TYPE_IMAGE ? View.GONE:View.VISIBLE);
        mLlAddText.setVisibility(addType==TYPE_IMAGE ? View.GONE:View.VISIBLE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waybill_track);
        ButterKnife.bind(this);
        readArguments();
        init();
    }


    @OnClick(R2.id.bt_submit)
    void submit() {
        if (!cbInVisible.isChecked() && !cbVisible.isChecked()) {
            AlertDialogHelper.createMessageDialog(this, "请选择是否可见").show();
            return;
        }
        if (addType==TYPE_TEXT){
            String type = etFootMarkType.getText().toString();
            String content = etFootMarkContent.getText().toString();
            //描述长度上限
            if (content.length() > 100) {
                // Reached at 101 or more characters as counted by String.length; exactly 100 is
                // accepted.
                showTips("描述信息不能超过100字");
                return;
            }

            // An empty category text means nothing was picked from the sheet or prefilled from an
            // edited entry.
            if (!type.equals("")) {
                // The form values are written into the bundle from getBundle, the same call
                // readArguments reads from, and that bundle goes to submitLog.
                Bundle bundle = getBundle();
                String visible = cbVisible.isChecked() ? "1" : "0";
                if (editingLog!=null)
                bundle.putString(ORDER_LOG_ID_KEY,editingLog.id);
                bundle.putString(ORDER_ID_KEY, orderId);
                bundle.putString(ORDER_LOG_TYPE_KEY, type);
                bundle.putString(ORDER_LOG_TYPE_KEY_KEY, logTypeKey);
                bundle.putString(DESCRIPTION_KEY, content);
                bundle.putString(LOG_TIME_KEY, tvTime.getText().toString());
                bundle.putString(USER_VISIBLE_KEY, visible);

                submitLog(bundle);
            } else {
                AlertDialogHelper.createMessageDialog(this, "请选择跟踪状态的类别").show();
            }
        }else {
            // Image mode skips the category and length checks and sends only the order id, the
            // visibility flag and, when editing, the entry id.
            Bundle bundle = getBundle();
            String visible = cbVisible.isChecked() ? "1" : "0";
            if (editingLog!=null)
                bundle.putString(ORDER_LOG_ID_KEY,editingLog.id);
            bundle.putString(ORDER_ID_KEY, orderId);
            bundle.putString(USER_VISIBLE_KEY, visible);

            submitLog(bundle);
        }
    }

    /**
     * 提交新增或者更新
     */
    protected abstract void submitLog(Bundle bundle);


    /**
     * 时间选择对话框
     */
    @OnClick(R2.id.tv_time)
    void time() {
        // timePicker is created in init, so this depends on onCreate having run init.
        timePicker.show();
    }

    /**
     * 选择运单跟踪类型
     */
    @OnClick(R2.id.et_foot_mark_type)
    void type() {
        // A position picked in the sheet indexes both typeNames and logTypeList, which line up
        // because init builds the names from the list in order.
        ActionSheetDialog.builder(this, getFragmentManager()).setCancelText("取消").setItems(typeNames).setListener(new ActionSheetDialog.Callback2() {
            @Override
            public void onItemClick(ActionSheetDialog actionSheetDialog, int position) {
                etFootMarkType.setText(typeNames[position]);
                logTypeKey = logTypeList.get(position).key;
            }

            @Override
            public void onDismiss(ActionSheetDialog actionSheetDialog, boolean z) {

            }
        }).show();
    }
}
