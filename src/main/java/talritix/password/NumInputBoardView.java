/*
 * Builds a title over a three-column grid of twelve buttons taken from KEYS, and sends each
 * button's code to the listener on click.
 */
package talritix.password;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The digit keyboard of the pay password: keys 0-9 report their digit, the delete key reports -1.
 */
public class NumInputBoardView extends LinearLayout {

    public interface KeyEventListener {
        void onKeyEvent(int code);
    }

    /**
     * Laid out row by row in three columns: 1-3, 4-6, 7-9, then a blank key, 0 and the delete key;
     * the blank entry becomes a disabled button.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};

    private final TextView title;
    private KeyEventListener listener;

    public NumInputBoardView(Context context) {
        this(context, null);
    }

    public NumInputBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText("安全键盘");
        addView(title);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(3);
        for (String key : KEYS) {
            Button button = new Button(context);
            button.setText(key);
            button.setEnabled(!key.isEmpty());
            // Single-character labels map to their digit, for example "7" gives '7' - '0' = 7; the
            // blank key gets -2 but is disabled; any longer label, here the delete label, gives
            // -1.
            final int code = key.isEmpty() ? -2 : key.length() == 1 ? key.charAt(0) - '0' : -1;
            button.setOnClickListener(v -> {
                // Clicks made before a listener is set are dropped.
                if (listener != null) {
                    listener.onKeyEvent(code);
                }
            });
            // Weight 1 with width 0 makes the three columns share the grid's width equally.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            grid.addView(button, params);
        }
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The board's title is hidden when the app hides its brand marks. */
    public void setTitle(boolean hideCmm) {
        title.setVisibility(hideCmm ? GONE : VISIBLE);
    }

    public void setKeyEventListener(KeyEventListener listener) {
        this.listener = listener;
    }
}
