/*
 * A vertical wheel picker that draws a list of labelled items around a centre row. The selected
 * item sits at the centre, and its neighbours are spaced by a fixed row step, with size and
 * opacity shrinking as they move away from the centre. A drag adds to offset and steps
 * selectedIndex whenever offset passes half a row. On release, a Timer task posts a message every
 * 10 ms, and the handler eases offset back to 0 in 10-pixel steps before reporting the item to the
 * listener.
 */
package assistant.common.view.time;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View {

    /**
     * Rows are itemHeight times this factor apart, so half a row, one itemHeight, is the drag
     * distance that steps the selection.
     */
    public static final float SCALE_FACTOR = 2.0F;

    /**
     * The number of pixels the settle animation moves offset per tick; once less than this
     * remains, the scroll ends.
     */
    public static final float SCROLL_STEP = 10.0F;

    public static final String TAG = "PickerView";

    /** 被选中项文字大小 **/
    private float selectedTextSize = 80;

    /** 普通项文字大小 **/
    private float itemHeight = 40;

    private float maxAlpha = 0xff;

    private float minAlpha = 0x78;

    /** 被选中项颜色 **/
    private int selectedColor = 0xff333333;

    /** 普通项颜色 **/
    private int normalColor = 0xff666666;

    private int lineColor = 0xff6199f3;

    /** 以被选中项为中心,绘制整体的偏移量 **/
    private float offset = 0.0F;

    /** 当前被选中项索引 **/
    private int selectedIndex;

    /** 是否已测量大小 **/
    private boolean measured = false;

    private Paint textPaint;

    private Paint linePaint;

    private int height;

    private int width;

    /** 手指上次移动坐标 **/
    private float lastY;

    private List<PickerItem> items;

    private OnSelectListener selectListener;

    private Timer timer;

    private ScrollTask scrollTask;

    private ScrollHandler scrollHandler;

    private float padding = 8;

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Creates a new timer when the view is attached again after onDetachedFromWindow has
        // cancelled the old one.
        if (timer == null) {
            timer = new Timer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        scrollTask = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The two guide lines sit 22 pixels beyond half the selected text size above and below the
        // centre, inset from each side by twice the padding.
        float y1 = height / 2.0F - selectedTextSize / 2 - 22;
        canvas.drawLine(0 + padding * 2, y1, width - padding * 2, y1, linePaint);

        float y2 = height / 2.0F + selectedTextSize / 2 + 22;
        canvas.drawLine(0 + padding * 2, y2, width - padding * 2, y2, linePaint);

        /* 如果已经测量过大小(onMeasure执行过)，则绘制内容 */
        if (measured) {
            drawItems(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        this.height = getMeasuredHeight();
        this.width = getMeasuredWidth();

        // Sizes follow the measured height. For example, a height of 340 gives a selected text
        // size of 40 and an item size of 32, so rows are 64 pixels apart.
        selectedTextSize = height / 8.5f;
        itemHeight = selectedTextSize * 0.8f;

        measured = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // With no items the event is not consumed, so the view ignores touches.
        if (items.size() != 0) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    handleDown(e);
                    break;
                case MotionEvent.ACTION_MOVE:
                    handleMove(e);
                    break;
                case MotionEvent.ACTION_UP:
                    handleUp(e);
                    break;
                default:
                    break;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resets the selection to the first item without notifying the listener.
     */
    public void setData(List<PickerItem> items) {
        this.items = items;
        setSelected(0);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    public void setSelected(int index) {
        selectedIndex = index;
        invalidate();
    }

    public int indexOfValue(int value) {
        for (int i = 0; i < items.size(); i++) {
            if (value == items.get(i).value)
                return i;
        }
        return -1;
    }

    /**
     * Cancelling a running settle lets the finger take over from the current offset.
     */
    private void handleDown(MotionEvent e) {
        // 停止滚动任务
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastY = e.getY();
    }

    /**
     * Example with rows 64 pixels apart: dragging down 40 pixels makes offset 40, which passes 32,
     * so the previous item becomes selected and offset drops to -24. This keeps the drawn items
     * under the finger. At the first or last item the index stays the same, but offset still
     * shifts by one row.
     */
    private void handleMove(MotionEvent e) {
        offset += e.getY() - lastY;
        float f1 = itemHeight * SCALE_FACTOR / 2.0F;
        if (offset > f1) {
            if (selectedIndex > 0) {
                selectedIndex--;
            }
            offset -= itemHeight * SCALE_FACTOR;
        } else if (offset < -itemHeight * SCALE_FACTOR / 2.0F) {
            if (selectedIndex < items.size() - 1) {
                selectedIndex++;
            }
            offset += itemHeight * SCALE_FACTOR;
        }
        lastY = e.getY();
        invalidate();
    }

    private void handleUp(MotionEvent e) {

        // A release with almost no offset clears it and returns, so no settle runs and the
        // listener is not called.
        if (Math.abs(offset) < 0.0001) {
            offset = 0;
            return;
        }

        // 取消之前的任务
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTask(scrollHandler);
        // Runs at once and then every 10 ms on the timer thread, until the handler cancels it.
        timer.schedule(scrollTask, 0, 10);
    }

    private void drawItems(Canvas canvas) {
        // 绘制被选中项
        float scale = computeScale(height / 5.0F, offset);
        // Example with height 340: the limit is 68, so an offset of 34 gives a scale of 0.75 and a
        // text size of 32 + 8 × 0.75 = 38.
        textPaint.setTextSize((selectedTextSize - itemHeight) * scale + itemHeight);
        textPaint.setColor(selectedColor);
        textPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float x = width / 2.0F;
        float y = height / 2.0F + offset;
        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
        float baseline = y - (fmi.bottom / 2.0F + fmi.top / 2.0F);

        if (items.size() == 0)
            return;

        canvas.drawText(items.get(selectedIndex).toString(), x, baseline, textPaint);

        // 绘制选中项以上项
        for (int i = 1; selectedIndex - i >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        // 绘制选中项以下项
        for (int i = 1; selectedIndex + i < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    /**
     * prePosition is the distance in rows, and flag is -1 for items above or 1 for items below.
     * Because flag squared is 1, y works out to the centre plus flag rows plus offset, so every
     * item moves with the drag.
     */
    private void drawItem(Canvas canvas, int prePosition, int flag) {
        // 根据与中心的距离计算缩放比例
        float scale = computeScale(height / 5.0F, itemHeight * SCALE_FACTOR * prePosition + flag * offset);
        textPaint.setTextSize((selectedTextSize - itemHeight) * scale + itemHeight);
        textPaint.setColor(normalColor);
        textPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));

        float y = height / 2.0F + flag * (itemHeight * SCALE_FACTOR * prePosition + flag * offset);
        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
        float baseline = y - (fmi.bottom / 2.0F + fmi.top / 2.0F);
        canvas.drawText(items.get(selectedIndex + flag * prePosition).toString(), this.width / 2.0F, baseline, textPaint);
    }

    private void init() {
        timer = new Timer();
        items = new ArrayList<>();

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(selectedColor);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setAntiAlias(true); // 消除锯齿
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(1.5f);

        scrollHandler = new ScrollHandler(this);
    }

    /**
     * Returns 1 minus the squared ratio, clamped at 0, so items farther than height from the
     * centre draw at item size and minAlpha.
     */
    private float computeScale(float height, float offset) {
        float scale = (float) (1.0 - Math.pow(offset / height, 2.0));
        if (scale < 0) {
            return 0;
        }
        return scale;
    }

    private void notifySelected() {
        if (selectListener != null) {
            selectListener.onSelect(items.get(selectedIndex));
        }
    }

    public interface OnSelectListener {
        void onSelect(PickerItem value);
    }

    /**
     * Only posts a message, so offset changes on the thread that created the handler rather than
     * on the timer thread.
     */
    class ScrollTask extends TimerTask {

        Handler handler;

        ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    static class ScrollHandler extends Handler {
        /**
         * Held weakly, so queued messages do not keep a detached view alive.
         */
        private WeakReference<PickerView> viewRef;

        ScrollHandler(PickerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            final PickerView pv = viewRef != null ? viewRef.get() : null;
            if (pv == null)
                return;

            // Example: an offset of -24 steps to -14 and then -4, then the scroll ends because
            // less than 10 remains.
            final boolean isFinish = Math.abs(pv.offset) < SCROLL_STEP;

            if (isFinish) {
                // The listener fires only while a task is still set, so each settle reports once,
                // and a message already queued before the cancel does not report again.
                if (pv.scrollTask != null) {
                    pv.scrollTask.cancel();
                    pv.scrollTask = null;
                    pv.notifySelected();
                }
                pv.offset = 0;
            } else {
                pv.offset = pv.offset - pv.offset / Math.abs(pv.offset) * SCROLL_STEP;
            }
            pv.invalidate();
        }
    }
}
