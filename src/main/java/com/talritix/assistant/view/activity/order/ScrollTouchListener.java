/*
 * Hides the gross profit row while the user presses or drags a view. On release or cancel, it
 * passes the view to ScrollHandler, which shows the row again once scrolling stops.
 */
package com.talritix.assistant.view.activity.order;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {


    int lastScrollY;
    int scrollMessageId;
    Handler handler;
    final CreateOrderActivity activity;


    ScrollTouchListener(CreateOrderActivity activity) {
        this.activity = activity;
        lastScrollY = 0;
        // This fixed id is shared with ScrollHandler, which ignores messages whose what field
        // holds any other value.
        scrollMessageId = -9983761;
        handler = new ScrollHandler(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP://滚动结束,设置延时,人为造成一种滚动结束状态
                handler.sendMessageDelayed(handler.obtainMessage(scrollMessageId, v), 5);
                break;
            case MotionEvent.ACTION_DOWN://按下
            case MotionEvent.ACTION_MOVE://滚动ing...
                // INVISIBLE keeps the row's space in the layout, so hiding it does not shift the
                // content being scrolled.
                activity.mRlGrossProfit.setVisibility(View.INVISIBLE);
                event.getRawY();//滚动y坐标
                break;
        }
        // Returning false leaves the event unconsumed, so the view still scrolls normally.
        return false;
    }
}
