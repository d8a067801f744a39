/*
 * Debounces typing. Every text change cancels the pending report and, if a listener is set,
 * reposts it DELAY_MS later on the main thread. Only the last change in a burst reaches the
 * listener, which gets the field's text at that moment. Detaching from the window drops a pending
 * report.
 */
package assistant.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that reports its text once the user has stopped typing for {@link #DELAY_MS}, so
 * that a search or a sum runs once per pause instead of once per key.
 */
public class YEditText extends AppCompatEditText {

    public static final long DELAY_MS = 300;

    /** Receives the text after a pause in typing. */
    public interface OnDelayedTextListener {
        void onDelayedText(String text);
    }

    /**
     * The handler runs on the main looper, so the report executes on the UI thread, where the text
     * can be read.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnDelayedTextListener delayedTextListener;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            // Checked again when the report runs, because the listener may be cleared after the
            // post.
            if (delayedTextListener != null) {
                delayedTextListener.onDelayedText(String.valueOf(getText()));
            }
        }
    };

    public YEditText(Context context) {
        super(context);
        init();
    }

    public YEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing first restarts the wait on each key. Keys at 0, 200 and 400 ms give one
                // report near 700 ms.
                handler.removeCallbacks(report);
                // With no listener nothing is posted. A listener set later fires only after the
                // next change.
                if (delayedTextListener != null) {
                    handler.postDelayed(report, DELAY_MS);
                }
            }
        });
    }

    public void setOnTextAfterInput(OnDelayedTextListener listener) {
        this.delayedTextListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Keeps a queued report from reaching the listener after the view has left the window.
        handler.removeCallbacks(report);
        super.onDetachedFromWindow();
    }
}
