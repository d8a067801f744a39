/*
 * After a touch ends, checks whether a view's scroll position has stopped changing, reading and
 * updating the scroll state kept on its ScrollTouchListener.
 */
package com.talritix.assistant.view.activity.order;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ScrollHandler extends Handler {

    final ScrollTouchListener listener;

    ScrollHandler(ScrollTouchListener listener) {
        this.listener = listener;
    }

    // Keeps polling until the scroll position no longer changes, then shows the gross profit bar again.
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        View childView = (View) msg.obj;
        // For example, with lastScrollY 0 and scrollY 300, the handler reposts after 1 ms and
        // stores 300; if scrollY is still 300 at that check, the gross profit row is shown.
        // Messages with any other id are ignored.
        if (msg.what == listener.scrollMessageId) {
            if (listener.lastScrollY == childView.getScrollY()) {
                listener.activity.mRlGrossProfit.setVisibility(View.VISIBLE);
            } else {
                listener.handler.sendMessageDelayed(listener.handler.obtainMessage(listener.scrollMessageId, childView), 1);
                listener.lastScrollY = childView.getScrollY();
            }
        }
    }

}
