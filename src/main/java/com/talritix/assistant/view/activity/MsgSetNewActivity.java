/*
 * Edits the notification settings of one chat type, given as the "chatType" extra. onCreate binds
 * views, reads the type, creates both presenters and the adapter, sets the title and then sends
 * the load request. onMsgConfigLoaded flattens the returned groups into items, a list of title
 * rows each followed by its entries, and the adapter shows it. A sound choice returned through
 * onActivityResult updates the "sound" entries in that same list. The save menu serializes items
 * back to JSON for savePresenter, and onSuccess closes the screen.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import api.message.MsgConfigQueryApi;
import api.message.MsgConfigSaveMsgApi;

import com.talritix.assistant.R;

import com.talritix.assistant.model.entity.msg.MsgSetListBean;
import com.talritix.assistant.model.entity.msg.MsgSetListItemBean;
import com.talritix.assistant.presenter.msg.ItemDetailPresenter;
import com.talritix.assistant.presenter.msg.ItemRequestPresenter;
import com.talritix.assistant.view.adapter.MsgSetListAdapter;
import com.talritix.library.app.BaseActivity;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class MsgSetNewActivity extends BaseActivity implements MsgConfigQueryApi.Listener,MsgConfigSaveMsgApi.Listener{


    /**
     * Loads the settings; its answer arrives in onMsgConfigLoaded or onMsgConfigFailed.
     */
    private MsgConfigQueryApi.Callback2 listPresenter;
    /**
     * Saves the settings; its answer arrives in onSuccess or onError.
     */
    private MsgConfigSaveMsgApi.Callback2 savePresenter;


    @BindView(4272)
    ListView lvMsgSet;
    /**
     * onActivityResult applies only results with this request code, together with RESULT_OK.
     */
    public static final int REQUEST_SOUND_SELECT = 10000;

    private MsgSetListAdapter settingsAdapter;
    /**
     * Flat display list shared by the adapter, saveSettings and onActivityResult; title rows sit
     * alongside setting rows.
     */
    private ArrayList<MsgSetListItemBean> items = new ArrayList<>();
    private ArrayList<MsgSetListBean> groups = new ArrayList<>();

    /**
     * Expected to hold one of the TYPE_ constants below; it is sent as "type" in both the load and
     * the save request.
     */
    private String chatType = "";   //driver - 司机消息 remind - 到期提醒 dr_remind - 司机到期提醒 wh - 网货消息,announce - 公告消息, warning - 预警消息, notice - 通知消息
    public static final String TYPE_DRIVER = "driver";
    public static final String TYPE_REMIND = "remind";
    public static final String TYPE_WH = "wh";
    public static final String TYPE_DR_REMIND = "dr_remind";
    public static final String TYPE_ANNOUNCE = "announce";
    public static final String TYPE_WARNING = "warning";
    public static final String TYPE_NOTICE = "notice";

    private void readChatType() {
        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            // If the bundle exists but has no "chatType" key, getString returns null.
            chatType = b.getString("chatType");
        }
    }

    private void requestSettings() {
        JsonObject object = new JsonObject();
        // For the driver type the request body is {"type":"driver"}.
        object.addProperty("type",chatType);
        listPresenter.onComplete(object.toString());
    }

    private void initViews() {
        listPresenter = new ItemRequestPresenter(this);
        savePresenter = new ItemDetailPresenter(this);
        settingsAdapter = new MsgSetListAdapter(this);
        lvMsgSet.setAdapter(settingsAdapter);
        // A type not listed here leaves the app bar untouched by this method.
        switch (chatType) {
            case TYPE_DRIVER:
                initAppBar("司机消息设置", true);
                break;
            case TYPE_DR_REMIND:
                initAppBar("司机到期提醒设置", true);
                break;
            case TYPE_REMIND:
                initAppBar("到期提醒设置", true);
                break;
            case TYPE_WH:
                initAppBar("网货账户消息设置", true);
                break;
            case TYPE_ANNOUNCE:
                initAppBar("公告消息设置", true);
                break;
            case TYPE_WARNING:
                initAppBar("预警消息设置", true);
                break;
            case TYPE_NOTICE:
                initAppBar("通知消息设置", true);
                break;
        }
    }

    private void saveSettings(){
        JsonObject object = new JsonObject();
        object.addProperty("type",chatType);
        String key = "";
        JsonObject settingObject = new JsonObject();
        // Title rows and rows with an empty key are skipped. The "sound" row becomes a nested
        // object with type and audio, and every other row maps key to value. For example,
        // {"type":"driver","settings":{"sound":{"type":2,"audio":"warning_sound.caf"},"k":v}}. A
        // repeated key replaces the earlier entry in the JsonObject.
        for (MsgSetListItemBean item : items){
            if (!item.isTitle && !TextUtils.isEmpty(item.key)){
                if (TextUtils.equals("sound",item.key)){
                    key = item.key;
                    JsonObject childObject = new JsonObject();
                    childObject.addProperty("type",item.type);
                    childObject.addProperty("audio",item.audio);
                    settingObject.add(key,childObject);
                }else {
                    key = item.key;
                    settingObject.addProperty(key,item.value);
                }
            }
        }
        object.add("settings",settingObject);
        savePresenter.onComplete(object.toString());
    }

    @Override
    public void onMsgConfigFailed(ApiResponse r) {
        // Load failures only show the server's message; the list stays as it was.
        showTips(r.getErrMsg());
    }

    @Override
    public void onError(ApiResponse r) {
        showTips(r.getErrMsg());
    }

    @Override
    public void onMsgConfigLoaded(ApiResponse r) {
        // r.getData() is parsed as a JSON array of groups; each group has a name and mItems.
        ArrayList<MsgSetListBean> list = GsonHolder.getGson().fromJson(r.getData(),
                new TypeToken<ArrayList<MsgSetListBean>>() {
                }.getType());
        groups = list;
        if (groups != null && groups.size() > 0) {
            for (MsgSetListBean bean : groups) {
                // A group with an empty name is dropped together with all its entries.
                if (!TextUtils.isEmpty(bean.name)) {
                    MsgSetListItemBean bean1 = new MsgSetListItemBean();
                    bean1.isTitle = true;
                    bean1.name = bean.name;
                    items.add(bean1);

                    for (MsgSetListBean.Item bean2 : bean.mItems) {
                        MsgSetListItemBean bean3 = new MsgSetListItemBean();
                        bean3.key = bean2.key;
                        bean3.name = bean2.name;
                        bean3.value = bean2.value;
                        // Only "sound" entries carry a select object; their type and audio are
                        // copied so that saveSettings can send them back.
                        if (TextUtils.equals("sound", bean2.key)) {
                            bean3.type = bean2.select.type;
                            bean3.audio = bean2.select.audio;
                        }
                        items.add(bean3);
                    }
                }
            }
            // The adapter is refreshed only when at least one group arrived.
            settingsAdapter.setItems(items);
        }
    }

    @Override
    public void onSuccess(ApiResponse r) {
        showTips("消息设置成功");
        // The screen closes only after the save succeeds; on failure it stays open with its edits.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK, data is expected to carry the "type" and "audio" extras set by
        // MsgSoundSetActivity.saveAndFinish.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SOUND_SELECT) {
            int type = data.getIntExtra("type", 0);
            String audio = data.getStringExtra("audio");
            // Every row keyed "sound" takes the new choice; the adapter is then refreshed with the
            // same list.
            for (MsgSetListItemBean bean3 : items) {
                if (TextUtils.equals("sound", bean3.key)) {
                    bean3.type = type;
                    bean3.audio = audio;
                }
            }
            settingsAdapter.setItems(items);
        }
    }

    public static void launch(Activity activity, String chatType) {
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putString("chatType", chatType);
        intent.putExtras(b);
        intent.setClass(activity, MsgSetNewActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_set_new);
        ButterKnife.bind(this);
        readChatType();
        initViews();
        // Sent after initViews because listPresenter is created there.
        requestSettings();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save){
            // The save starts here; the item is still passed on to super afterwards.
            saveSettings();
        }
        return super.onOptionsItemSelected(item);
    }
}
