/*
 * Wraps one Baidu SpeechSynthesizer so callers can speak text. When the engine is not ready, the
 * text is empty or synthesis reports an error, it plays a local raw sound through MediaPlayerQueue
 * instead. initialize runs initEngine on an RxJava io thread. initEngine copies the model assets
 * in offline mode, sets credentials and parameters, starts the engine and reports success through
 * the subscriber, whose callbacks update initialized and initializing on the main thread.
 * speakOrFallback starts initialization lazily through isReady and stores the fallback id in
 * lastErrorCode, so the asynchronous onError callback can play the same sound.
 */
package com.talritix.assistant.components.common.utility.voice;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;

import assistant.common.utility.AppUtils;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.talritix.library.utility.FileUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class BaiduTtsSpeaker implements SpeechSynthesizerListener {

    public static final String VOICE_TYPE_FEMALE = "F";
    public static final String VOICE_TYPE_MALE = "M";
    private static final String TEXT_MODEL_FILE = "bd_etts_text.dat";
    private static final String MALE_MODEL_FILE = "bd_etts_speech_male.dat";
    private static final String FEMALE_MODEL_FILE = "bd_etts_speech_female.dat";
    private static final String MODEL_DIR_NAME = "CmmBaiduTts";

    /**
     * Set only by initEngine and null until initialization first runs; speakOrFallback reaches it
     * only after isReady reports true.
     */
    private SpeechSynthesizer synthesizer;

    public static BaiduTtsSpeaker getInstance() {
        return SingletonHolder.instance;
    }

    //音频合成相关配置
    private String logTag = getClass().getSimpleName();
    private TtsMode ttsMode;
    private String textModelPath;
    private String speechModelPath;
    /**
     * Never reassigned in this class, so initEngine takes the MIX path, which needs the copied
     * model files and the offline auth step.
     */
    private boolean offlineMode = true;
    /**
     * Selects which speech model path prepareResources hands to the engine; any value other than
     * the two constants makes prepareResources throw.
     */
    private String voiceType = VOICE_TYPE_FEMALE;
    /**
     * Weak, so the singleton does not keep the context alive; isReady reuses it to retry
     * initialization while it is still reachable.
     */
    private WeakReference<Context> contextRef;

    /**
     * Written from the initEngine result on the main thread; initializing blocks a second start
     * until onCompleted or onError clears it.
     */
    private boolean initialized = false;
    private boolean initializing = false;
    /**
     * Fallback sound id of the latest speakOrFallback call, replayed by onError; 0 means no
     * fallback.
     */
    private int lastErrorCode = 0;

    /**
     * 确保百度语音引擎初始化完成
     */
    private boolean isReady() {
        // Starting initialization here runs asynchronously, so this call normally still answers
        // with the state from before that run, and the caller falls back.
        if (!initialized) {
            return initialize(contextRef == null ? null : contextRef.get());
        }
        return true;
    }

    private void logSpeechError(int errorCode, String method) {
        // Zero is the engine's success code, so only nonzero results are logged.
        if (errorCode != 0) {
            Log.e(logTag, "百度语音合成error code :" + errorCode + " method:" + method
                    + ", 错误码文档:http://yuyin.baidu.com/docs/tts/122 ");
        }
    }

    /**
     * IOException propagates to prepareResources, so a failed copy stops the files after it in
     * that sequence from being copied.
     */
    private void copyAsset(AssetManager assetManager, String assetName, String targetPath) throws IOException {
        FileUtils.copyAsset(assetManager, assetName, targetPath, false);
        Log.i(logTag, "文件复制成功：" + targetPath);
    }

    /**
     * 准备离线合成所需的资源文件
     */
    private void prepareResources() {
        // Relies on contextRef being set, which initEngine does before calling this.
        AssetManager assetManager = contextRef.get().getAssets();
        // Files go to the app's external files dir under MODEL_DIR_NAME, e.g. <external
        // files>/CmmBaiduTts/bd_etts_text.dat.
        String modelResDir = contextRef.get().getExternalFilesDir(MODEL_DIR_NAME).getAbsolutePath();
        FileUtils.makeDirs(modelResDir);
        // Only the selected voice's path reaches the engine, while both voice models are copied
        // below.
        if (VOICE_TYPE_MALE.equals(voiceType)) {
            speechModelPath = modelResDir + "/" + MALE_MODEL_FILE;
        } else if (VOICE_TYPE_FEMALE.equals(voiceType)) {
            speechModelPath = modelResDir + "/" + FEMALE_MODEL_FILE;
        } else {
            throw new RuntimeException("voice type is not in list");
        }
        // A failed copy is only printed; initEngine carries on with the paths already assigned.
        try {
            textModelPath = modelResDir + "/" + TEXT_MODEL_FILE;
            copyAsset(assetManager, TEXT_MODEL_FILE, textModelPath);
            String femaleModelPath = modelResDir + "/" + FEMALE_MODEL_FILE;
            copyAsset(assetManager, FEMALE_MODEL_FILE, femaleModelPath);
            String maleModelPath = modelResDir + "/" + MALE_MODEL_FILE;
            copyAsset(assetManager, MALE_MODEL_FILE, maleModelPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化百度引擎
     */
    private void initEngine(Context context, Subscriber<? super Boolean> subscriber) {
        // Stored before prepareResources, which reads the context back from this reference.
        contextRef = new WeakReference<>(context);
        // Offline use selects MIX mode and needs the model files first; otherwise ONLINE mode
        // skips the copy.
        if (offlineMode) {
            ttsMode = TtsMode.MIX;
            prepareResources();
        } else {
            ttsMode = TtsMode.ONLINE;
        }

        // 1. 获取实例
        synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.setContext(context);

        // 2. 设置listener
        synthesizer.setSpeechSynthesizerListener(this);

        // 3. 设置appId，appKey.secretKey
        int result = synthesizer.setAppId(AppUtils.getBaiduAppId());
        // setAppId and setApiKey failures are only logged; the reported outcome depends solely on
        // initTts below.
        logSpeechError(result, "setAppId");

        result = synthesizer.setApiKey(AppUtils.getBaiduApiKey(), AppUtils.getBaiduSecretKey());
        logSpeechError(result, "setApiKey");

        if (offlineMode) {
            // 4. 设置离线参数
            synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, textModelPath);
            synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, speechModelPath);
            Log.d(logTag, "离线资源路径：" + textModelPath + ":" + speechModelPath);
            // 5. 鉴权
            AuthInfo authInfo = synthesizer.auth(ttsMode);
            // Auth failure is only logged, not sent to the subscriber; initTts still runs.
            if (!authInfo.isOfflineSuccess()) {
                String errMesage = authInfo.getTtsError().getDetailMessage();
                Log.e(logTag, "离线鉴权失败 =" + errMesage);
            } else {
                Log.d(logTag, "离线验证通过，离线正式授权文件存在。");
            }
        }
        // 6. 设置语音合成相关参数
        applySynthesizerParams();

        // 7. 初始化引擎
        int isSuccess = synthesizer.initTts(ttsMode);
        // initTts returns 0 on success; the boolean sent to onNext becomes initialized, and
        // onCompleted then clears initializing.
        if (isSuccess != 0) {
            Log.e(logTag, "【error】百度语音合成 初始化失败 + errorCode：" + isSuccess);
            subscriber.onNext(false);
        } else {
            Log.d(logTag, "百度语音合成初始成功。");
            subscriber.onNext(true);
        }
        subscriber.onCompleted();
    }

    /**
     * 播放本地响铃声音
     *
     * @param errorCode 本地提示音资源id，为0时不播放
     */
    private void playLocalFallback(int errorCode) {
        // Zero means "no fallback", which is what speak passes.
        if (errorCode != 0) {
            MediaPlayerQueue.getInstance().play(errorCode);
        }
    }

    /**
     * 应用合成参数
     */
    private void applySynthesizerParams() {
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0"); // 设置发音人
        synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9"); // 设置合成的音量
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "6"); // 设置合成的语速
        synthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "7"); // 设置合成的语调
        synthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_ENCODE, "1");
        synthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE, "4");
        synthesizer.setParam(SpeechSynthesizer.PARAM_LANGUAGE, "ZH");
        // Same music stream that MediaPlayerQueue uses for fallback sounds.
        synthesizer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * 初始化合成引擎
     */
    public synchronized boolean initialize(final Context context) {
        Log.d(logTag, "初始化百度语音合成");
        // While a run is in flight, or after success, returns the current flag without starting
        // another run.
        if (initialized || initializing) return initialized;
        // Without a context nothing starts and initialized stays false, so the next speak call
        // retries through isReady.
        if (context == null) return initialized = false;
        initializing = true;
        // initEngine runs on an io thread and its results are delivered on the main thread, so the
        // value returned below is normally read before this run has reported.
        Observable.<Boolean>create(subscriber -> BaiduTtsSpeaker.this.initEngine(context, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean ret) {
                        initialized = ret;
                    }

                    @Override
                    public void onCompleted() {
                        initializing = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions thrown inside initEngine, such as the one for an unknown
                        // voice type, arrive here and leave initialization open to a retry.
                        initializing = false;
                        initialized = false;
                        Log.i(logTag, "onGetScheduleMsgError: " + e.getMessage());
                    }
                });
        return initialized;
    }

    /**
     * 开始合成，不播放本地备份语音
     *
     * @param text 合成的文本
     */
    public void speak(String text) {
        speakOrFallback(text, 0);
    }

    /**
     * 开始合成
     *
     * @param text 合成的文本
     * @param errorCode 当无法合成的时候播放的本地备用提示音资源id
     */
    public void speakOrFallback(String text, int errorCode) {
        // Recorded before the readiness check so a later asynchronous onError can replay it.
        lastErrorCode = errorCode;
        if (!isReady()) {
            playLocalFallback(errorCode);
            return;
        }
        if (TextUtils.isEmpty(text)) {
            playLocalFallback(errorCode);
            return;
        }
        // Nonzero return codes are only logged; failures during synthesis arrive later in onError.
        int result = synthesizer.speak(text);
        logSpeechError(result, "speak");
    }

    /**
     * Progress callbacks are unused; only onError reacts.
     */
    @Override
    public void onSynthesizeStart(String s) {

    }

    @Override
    public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {

    }

    @Override
    public void onSynthesizeFinish(String s) {

    }

    @Override
    public void onSpeechStart(String s) {

    }

    @Override
    public void onSpeechProgressChanged(String s, int i) {

    }

    @Override
    public void onSpeechFinish(String s) {

    }

    @Override
    public void onError(String utterranceId, SpeechError speechError) {
        Log.e(logTag, "百度语音合成错误发生：" + speechError.description
                + "，错误编码：" + speechError.code + "，序列号:" + utterranceId);
        // Uses lastErrorCode, the fallback of the latest call, which is not necessarily the one
        // that made utterranceId.
        playLocalFallback(lastErrorCode);
    }

    /**
     * 单例模式
     */
    private static class SingletonHolder {

        /**
         * The JVM initializes the holder class once, on first access from getInstance.
         */
        public static BaiduTtsSpeaker instance = new BaiduTtsSpeaker();
    }

    private BaiduTtsSpeaker() {
    }
}
