/*
 * Shows the time left until an end time as a number with a day, hour, minute or second label,
 * beside a CircularProgressView that fills as time passes. startCountdown replaces any running
 * CountDownTimer. Detaching the view cancels the timer, so ticks stop updating the child views.
 */
package com.talritix.library.widget.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.library.utility.NumberUtils;

import com.talritix.assistant.R;

public class CountdownView extends LinearLayout {
    /**
     * 倒计时的时间长度(单位ms)
     */
    private int durationMillis = 0;

    /**
     * Only one timer runs at a time, because startCountdown cancels the previous one before
     * creating another.
     */
    private CountDownTimer timer;

    private CircularProgressView progressView;
    private TextView valueText;
    private TextView unitText;

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.countdown_view, this);

        progressView = (CircularProgressView) findViewById(R.id.progress_view);
        valueText = (TextView) findViewById(R.id.value_text);
        unitText = (TextView) findViewById(R.id.unit_text);
    }

    /**
     * Takes two times in milliseconds; only their difference is used.
     */
    public void startCountdown(long startTimeMillis, long endTimeMillis) {
        if (timer != null) {
            // Cancelling and then calling onFinish resets the display to full progress and 0
            // seconds before the new countdown begins.
            timer.cancel();
            timer.onFinish();
        }

        // The length is cut to whole seconds, so 12,345 ms becomes 12,000 ms; the int copy is
        // capped at Integer.MAX_VALUE.
        final long countdownMillis = (endTimeMillis - startTimeMillis) / 1000 * 1000;
        durationMillis = (int) Math.min(countdownMillis, Integer.MAX_VALUE);

        if (countdownMillis > 0) {
            timer = new CountDownTimer(countdownMillis, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    long remainingSeconds = millisUntilFinished / 1000;
                    // This gives progress in percent as elapsed seconds times 100000 over total
                    // milliseconds. For example, a total of 10000 ms with 4 s left gives (10 - 4)
                    // * 100000 / 10000 = 60.
                    int progress = (int) (((countdownMillis / 1000) - remainingSeconds) * 100000 / countdownMillis);

                    progressView.setProgress(progress);

                    // The comparisons are strict, so exactly 3600 s falls to the minute branch
                    // with 60.0, and exactly 60 s shows seconds. For 5400 s, 1.5 is passed to
                    // roundDouble with the hour label.
                    if (remainingSeconds > 86400) {
                        valueText.setText(String.valueOf(NumberUtils.roundDouble(1.0 * remainingSeconds / 86400, 1)));
                        unitText.setText("天");
                    } else if (remainingSeconds > 3600) {
                        valueText.setText(String.valueOf(NumberUtils.roundDouble(1.0 * remainingSeconds / 3600, 1)));
                        unitText.setText("小时");
                    } else if (remainingSeconds > 60) {
                        valueText.setText(String.valueOf(NumberUtils.roundDouble(1.0 * remainingSeconds / 60, 1)));
                        unitText.setText("分");
                    } else {
                        valueText.setText(String.valueOf(NumberUtils.roundDouble(1.0 * remainingSeconds / 1, 1)));
                        unitText.setText("秒");
                    }
                }

                @Override
                public void onFinish() {
                    progressView.setProgress(100);
                    valueText.setText("0");
                    unitText.setText("秒");
                }

            };

            timer.start();
        } else {
            // A zero or negative span skips the timer and shows the finished state at once.
            progressView.setProgress(100);
            valueText.setText("0");
            unitText.setText("秒");
        }
    }

    public CountdownView(Context context) {
        super(context);

        initViews();
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    @TargetApi(21)
    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops further onTick calls, and the display is left as it was.
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
