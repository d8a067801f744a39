package com.talritix.library.widget.viewpager;

import android.os.Handler;
import android.os.Looper;

/**
 * Turns the pages of an {@link ImageIndicatorView} on a timer: the first turn after the first
 * delay, then one every interval, wrapping to the first page, for at most the loop count turns.
 */
public class BannerPlayer {

    private final ImageIndicatorView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoPlay;
    private int loopCount = 1;
    private long firstDelay = 3000L;
    private long interval = 3000L;
    private int turns;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = view.getCount();
            if (count > 1 && turns < loopCount) {
                turns++;
                view.setCurrentItem((view.getCurrentIndex() + 1) % count);
            }
            if (autoPlay && turns < loopCount) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public BannerPlayer(ImageIndicatorView view) {
        this.view = view;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setTiming(long firstDelay, long interval) {
        this.firstDelay = firstDelay;
        this.interval = interval;
    }

    /** (Re)starts the timer; does nothing unless auto play is on. */
    public void start() {
        handler.removeCallbacks(turn);
        turns = 0;
        if (autoPlay) {
            handler.postDelayed(turn, firstDelay);
        }
    }

    public void stop() {
        handler.removeCallbacks(turn);
    }
}
