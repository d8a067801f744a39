/*
 * Order-creation settings screen: it shows the stored device choice, lets the user change it from
 * an action sheet, and opens the offline pad settings and the personal settings route. The device
 * choice is saved as a list position in shared preferences and announced with an RxBusEvenBindTms
 * event. The offline pad row is visible only when the "offlineCoOrder" permission is granted.
 */
package com.talritix.assistant.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.utility.AnalyticsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.model.entity.user.RxBusEvenBindTms;
import com.talritix.assistant.utility.FunctionRouter;
import com.talritix.assistant.view.activity.SettingWaybillOfflineActivity;
import com.talritix.assistant.view.activity.order.data.KeyValue;
import com.talritix.assistant.view.activity.order.utils.CreateOrderEditUtils;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.widget.menu.ActionSheetDialog;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;

public class CreateOrderSetActivity extends BaseActivity {

    @BindView(3105)
    CreateOrderTextText mCottDevice;
    @BindView(3133)
    CreateOrderTextText mCottSetPerson;
    @BindView(3103)
    CreateOrderTextText mCottCreateOrderOfflinePad;
    @BindView(3936)
    LinearLayout mLlCreateOrderOfflinePad;

    /**
     * The stored preference is a position in this list, not the KeyValue key, so the entries must
     * stay in this order.
     */
    private ArrayList<KeyValue> deviceOptions = new ArrayList<>();

    public static void start(final Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, CreateOrderSetActivity.class);
        activity.startActivity(intent);
    }

    private void init() {
        deviceOptions.add(new KeyValue("0", "自动识别"));
        deviceOptions.add(new KeyValue("1", "手机"));
        deviceOptions.add(new KeyValue("3", "Pad"));

        // The saved position indexes deviceOptions directly, and it defaults to 0, the first
        // entry, when nothing is saved. For example, a stored 2 shows the third entry, whose key
        // is "3"; a stored value above 2 would throw IndexOutOfBoundsException.
        mCottDevice.setContent(deviceOptions.get(SharedPrefsHelper.getInteger("152e071200d0435c", "55c9689979f18c75", 0)).value);
        mLlCreateOrderOfflinePad.setVisibility(View.GONE);

        // The permission is checked here and again after each device change, so the row follows
        // the current permission state.
        if (FunctionRouter.hasPermission("offlineCoOrder")) {
            mLlCreateOrderOfflinePad.setVisibility(View.VISIBLE);
        } else {
            mLlCreateOrderOfflinePad.setVisibility(View.GONE);
        }

    }

    @OnClick(3105)
    void device() {

        CreateOrderEditUtils.showOptionMenu(this, deviceOptions, new ActionSheetDialog.OnActionListener() {

            @Override
            public void onItemClick(ActionSheetDialog sheet, int which) {
                // which is the tapped row's position; it is saved as is and matched against
                // deviceOptions on the next launch.
                SharedPrefsHelper.putInt("152e071200d0435c", "55c9689979f18c75", which);
                RxBus.getDefault().post(new RxBusEvenBindTms());

                mCottDevice.setContent(deviceOptions.get(which).value);
                if (FunctionRouter.hasPermission("offlineCoOrder")) {
                    mLlCreateOrderOfflinePad.setVisibility(View.VISIBLE);
                } else {
                    mLlCreateOrderOfflinePad.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDismiss(ActionSheetDialog sheet, boolean isCancel) {

            }
        });
    }

    @OnClick(3103)
    void pad() {

        AnalyticsUtils.trackEvent(this, "settings_002");
        Intent intent = new Intent(this, SettingWaybillOfflineActivity.class);
        startActivity(intent);
    }

    @OnClick(3133)
    void set() {
        AnalyticsUtils.trackEvent(this, "settings_004");
        Router.getInstance().build("setting/co/personal").navigate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order_set);
        ButterKnife.bind(this);

        initAppBar("开单设置", true);
        init();
    }
}
