/*
 * Drives the message-sound screen under Robolectric: the TTS speaker is initialized first, a bare
 * host activity launches the screen for a result, a click on the second sound row makes the engine
 * speak a sample, and the save menu item returns the choice to the host as result extras.
 */
package com.talritix.assistant.view.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.baidu.tts.client.SpeechSynthesizer;
import com.talritix.assistant.R;
import com.talritix.assistant.components.common.utility.voice.BaiduTtsSpeaker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import server.TestBackend;

/**
 * A message category's sound: choosing voice read-out speaks a sample through the TTS engine (Baidu TTS
 * stand-in), and saving hands the choice back to the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SoundSettingJobTest {

    @Test
    public void voiceChoiceSpeaksAndIsHandedBack() {
        // The speaker is initialized before the screen exists so that the row click below has an
        // engine to speak through.
        TestBackend.await(() -> BaiduTtsSpeaker.getInstance().initialize(RuntimeEnvironment.getApplication()));
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        // launchForResult only records the start on the host's shadow, so the intent is pulled
        // back out and used to build the screen, letting its extras reach onCreate.
        MsgSoundSetActivity.launchForResult(settings, 0, "", 7);
        Intent intent = Shadows.shadowOf(settings).getNextStartedActivity();
        MsgSoundSetActivity screen = Robolectric.buildActivity(MsgSoundSetActivity.class, intent).setup().get();

        screen.findViewById(R.id.ll_msg_sound_2).performClick();
        // Only the newest entry of the spoken list is compared, so entries left by earlier speech
        // do not matter.
        assertEquals("将为您语音播放消息内容", SpeechSynthesizer.spoken.get(SpeechSynthesizer.spoken.size() - 1));

        ShadowActivity shadow = Shadows.shadowOf(screen);
        shadow.clickMenuItem(R.id.menu_save);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Choosing the voice row is expected to hand back type 1 with audio "voice".
        assertEquals(1, shadow.getResultIntent().getIntExtra("type", -1));
        assertEquals("voice", shadow.getResultIntent().getStringExtra("audio"));
    }
}
