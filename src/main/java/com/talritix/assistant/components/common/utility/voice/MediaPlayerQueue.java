/*
 * Plays raw sound resources one after another through one MediaPlayer, doing all playback work on
 * a dedicated HandlerThread. playWithMode adds a resource id to a queue and sends MSG_PLAY_NEXT;
 * the handler starts the next item only when nothing is preparing or playing. The completion and
 * error listeners reset the player and send MSG_PLAY_COMPLETE to move on. The busy flag covers the
 * gap after prepareAsync, when isPlaying is still false. speak forwards text to BaiduTtsSpeaker on
 * the same thread.
 */
package com.talritix.assistant.components.common.utility.voice;

import androidx.annotation.RawRes;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import assistant.common.utility.AppUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 利用MediaPlayer播放接口，同时也利用百度语音合成
 */
public class MediaPlayerQueue {


    @Retention(RetentionPolicy.SOURCE)
    @interface PlayMode {

    }

    //播放模式：追加到队列 / 清空队列后播放
    public static final int MODE_APPEND = 1;
    public static final int MODE_REPLACE = 2;

    private static MediaPlayerQueue instance;

    private String threadName = "MPlayer";

    private MediaPlayer mediaPlayer;
    private Handler handler = null;
    private HandlerThread handlerThread = null;
    /**
     * LinkedBlockingQueue lets playWithMode add items from any thread while the handler thread
     * polls them.
     */
    private Queue<Integer> queue = null;
    //是否正在准备或播放音频，仅在handler线程中访问
    private boolean busy = false;

    private static void speakWithVoiceEngine(String text) {
        BaiduTtsSpeaker.getInstance().speak(text);
    }

    private final int MSG_PLAY_NEXT = 114;
    private final int MSG_PLAY_COMPLETE = 110;

    /**
     * 播放完成回调
     */
    private void onPlayComplete(MediaPlayer player) {
        // reset returns the player to the idle state so playNext can call setDataSource again.
        player.reset();
        handler.sendEmptyMessage(MSG_PLAY_COMPLETE);
    }

    /**
     * 播放错误回调
     */
    private boolean onPlayError(MediaPlayer mp, int what, int extra) {
        mp.reset();
        handler.sendEmptyMessage(MSG_PLAY_COMPLETE);
        // Returning true marks the error as handled, so the completion listener does not also fire
        // and MSG_PLAY_COMPLETE is sent once.
        return true;
    }

    private MediaPlayerQueue() {
        mediaPlayer = new MediaPlayer();
        queue = new LinkedBlockingQueue<>();
        handlerThread = new HandlerThread(threadName);
        handlerThread.start();
        // Bound to the background looper, so every message and posted runnable runs in order on
        // one thread; that is why busy needs no locking.
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_PLAY_NEXT: {//当前不在播放的话则尝试播放下一个音频
                        // busy covers the time after prepareAsync when isPlaying is still false;
                        // without it, a second MSG_PLAY_NEXT would call setDataSource on a player
                        // that is still preparing.
                        if (!busy && !mediaPlayer.isPlaying()) {
                            playNext();
                        }
                        break;
                    }
                    case MSG_PLAY_COMPLETE: {//接收一次播放完成请求，尝试播放下一个
                        // Cleared even when the queue is empty, so a later MSG_PLAY_NEXT can start
                        // playback.
                        busy = false;
                        playNext();
                        break;
                    }
                }
            }
        };
    }

    public static MediaPlayerQueue getInstance() {
        if (instance == null) {
            synchronized (MediaPlayerQueue.class) {
                if (instance == null) {
                    instance = new MediaPlayerQueue();
                }
            }
        }
        return instance;
    }

    private void playNext() {
        if (!queue.isEmpty()) {
            // 取出队列中的下一个音频播放
            Integer id = queue.poll();
            if (id != null) {
                Resources resource = AppUtils.getApplication().getResources();
                AssetFileDescriptor afd = resource.openRawResourceFd(id);
                try {
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setLooping(false);
                    // Playback starts from the prepared callback; completion or error then resets
                    // the player and advances the queue.
                    mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                    mediaPlayer.setOnCompletionListener(this::onPlayComplete);
                    mediaPlayer.setOnErrorListener(this::onPlayError);
                    mediaPlayer.prepareAsync();
                    // Set only after prepareAsync is accepted; an exception above leaves busy
                    // false and the polled item is dropped.
                    busy = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // MediaPlayer allows the descriptor to be closed once setDataSource has
                        // returned.
                        afd.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 停止并重置当前播放
     */
    private void stopAndReset() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.reset();
        // Clearing busy lets the MSG_PLAY_NEXT sent by playWithMode start the new item right away.
        busy = false;
    }

    /**
     * 播放提示音，追加到播放队列
     *
     * @param resId 提示音资源id
     */
    public void play(@RawRes int resId) {
        playWithMode(resId, MODE_APPEND);
    }

    /**
     * 按指定模式播放提示音
     *
     * @param resId 提示音资源id
     * @param mode  播放模式
     */
    public synchronized void playWithMode(@RawRes int resId, int mode) {
        // Pending messages are dropped, and the stop is posted rather than run here, so it
        // executes on the handler thread before the MSG_PLAY_NEXT sent below.
        if (mode == MODE_REPLACE) {//替换模式：清空队列并停止当前播放
            queue.clear();
            handler.removeMessages(MSG_PLAY_NEXT);
            handler.removeMessages(MSG_PLAY_COMPLETE);
            handler.post(this::stopAndReset);
        }
        Log.d(threadName, "new play");
        queue.add(resId);
        handler.sendEmptyMessage(MSG_PLAY_NEXT);
    }

    /**
     * 播事件声音
     *
     * @param text 播放的文本
     */
    public void speak(String text) {
        // Posted so speech requests are ordered with queued playback messages, but synthesis does
        // not wait for the sounds to finish.
        handler.post(()->speakWithVoiceEngine(text));
    }
}
