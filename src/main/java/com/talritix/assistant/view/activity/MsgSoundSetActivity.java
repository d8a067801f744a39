/*
 * Lets the user choose one of five notification sounds and returns the choice to the caller.
 * launchForResult passes the current type and audio; onCreate reads them and marks the chosen row.
 * Each row click sets selectedType, updates the marks and audioName through updateSelection, and
 * plays a preview. The save menu returns "type" and "audio" with RESULT_OK.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;

import com.talritix.assistant.components.common.utility.voice.BaiduTtsSpeaker;
import com.talritix.assistant.components.common.utility.voice.MediaPlayerQueue;
import com.talritix.library.app.BaseActivity;

/**
 * Description:
 *
 * 消息接收提示音设置页面
 *
 */
public class MsgSoundSetActivity extends BaseActivity {

    @BindView(4065)
    LinearLayout mLlMsgSound1;
    @BindView(4066)
    LinearLayout mLlMsgSound2;
    @BindView(4067)
    LinearLayout mLlMsgSound3;
    @BindView(4068)
    LinearLayout mLlMsgSound4;
    @BindView(4069)
    LinearLayout mLlMsgSound5;

    @BindView(3695)
    ImageView mIvMsgSound1;
    @BindView(3696)
    ImageView mIvMsgSound2;
    @BindView(3697)
    ImageView mIvMsgSound3;
    @BindView(3698)
    ImageView mIvMsgSound4;
    @BindView(3699)
    ImageView mIvMsgSound5;

    /**
     * Values 0 to 4 select rows 1 to 5; audioName is derived from it in updateSelection.
     */
    private int selectedType;
    private String audioName;

    private void readArguments() {
        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            selectedType = b.getInt("type", 0);
            // The passed audio name is replaced in updateSelection whenever the type is between 0
            // and 4.
            audioName = b.getString("audio", "");
        }
    }

    private void updateSelection() {
        // All marks are cleared first so that at most one row shows the selected icon.
        mIvMsgSound1.setImageResource(0);
        mIvMsgSound2.setImageResource(0);
        mIvMsgSound3.setImageResource(0);
        mIvMsgSound4.setImageResource(0);
        mIvMsgSound5.setImageResource(0);

        // Type 2 marks the third row and sets "warning_sound.caf". A type outside 0 to 4 leaves
        // every row unmarked and audioName as it was read.
        switch (selectedType) {
            case 1:
                mIvMsgSound2.setImageResource(R.drawable.ic_sound_selected);
                audioName = "voice";
                break;
            case 2:
                mIvMsgSound3.setImageResource(R.drawable.ic_sound_selected);
                audioName = "warning_sound.caf";
                break;
            case 3:
                mIvMsgSound4.setImageResource(R.drawable.ic_sound_selected);
                audioName = "common_sound.caf";
                break;
            case 4:
                mIvMsgSound5.setImageResource(R.drawable.ic_sound_selected);
                audioName = "success_sound.caf";
                break;
            case 0:
                mIvMsgSound1.setImageResource(R.drawable.ic_sound_selected);
                audioName = "";
                break;
        }
    }

    private void saveAndFinish() {
        Intent intent = new Intent();
        intent.putExtra("type",selectedType);
        intent.putExtra("audio",audioName);
        // The caller's onActivityResult reads these two extras under the same keys.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * code comes back as the request code in the caller's onActivityResult.
     */
    public static void launchForResult(Activity activity, int type, String audio, int code) {
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putString("audio", audio);
        intent.putExtras(b);
        intent.setClass(activity, MsgSoundSetActivity.class);
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_sound_set);
        ButterKnife.bind(this);
        initAppBar("提示音", true);
        readArguments();
        // Must follow readArguments so the incoming type decides the marked row.
        updateSelection();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            saveAndFinish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(4065)
    void selectSound1() {
        selectedType = 0;
        updateSelection();
    }

    @OnClick(4066)
    void selectSound2() {
        selectedType = 1;
        updateSelection();
        // This row previews by passing a spoken prompt text and a raw resource to the speech
        // singleton instead of playing a sound file.
        BaiduTtsSpeaker.getInstance().speakOrFallback("将为您语音播放消息内容", R.raw.voice_prompt);
    }

    @OnClick(4067)
    void selectSound3() {
        selectedType = 2;
        updateSelection();
        // Each sound row plays its raw file through the shared queue with mode 2.
        MediaPlayerQueue.getInstance().playWithMode(R.raw.warning_sound, 2);
    }

    @OnClick(4068)
    void selectSound4() {
        selectedType = 3;
        updateSelection();
        MediaPlayerQueue.getInstance().playWithMode(R.raw.common_sound, 2);
    }

    @OnClick(4069)
    void selectSound5() {
        selectedType = 4;
        updateSelection();
        MediaPlayerQueue.getInstance().playWithMode(R.raw.success_sound, 2);
    }

}
