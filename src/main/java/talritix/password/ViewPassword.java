/*
 * Keeps up to six characters in a StringBuilder. addChar, deleteChar and clearPassword edit it and
 * then call changed, which redraws the cells and notifies the listener. onComplete fires each time
 * the length reaches six, so deleting a digit and typing again fires it again.
 */
package talritix.password;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The six boxes of a pay password: each typed digit shows as a dot; the listener hears every change and, once six
 * digits are in, the whole password.
 */
public class ViewPassword extends LinearLayout {

    private static final int LENGTH = 6;

    public interface ContentChangeListener {
        void onChanged(String content);

        void onComplete(String content);
    }

    private final StringBuilder password = new StringBuilder();
    private final TextView[] cells = new TextView[LENGTH];
    private ContentChangeListener listener;

    public ViewPassword(Context context) {
        this(context, null);
    }

    public ViewPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 44 dp converted to pixels, for example 88 px at density 2.0; this sets the row's height,
        // and the weight of 1 splits the width into six equal cells.
        int size = (int) (44 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(20);
            cell.setTextColor(Color.BLACK);
            // Alternating shades mark the cell borders, even cells lighter.
            cell.setBackgroundColor(i % 2 == 0 ? 0xFFF2F2F2 : 0xFFE6E6E6);
            addView(cell, new LayoutParams(0, size, 1));
            cells[i] = cell;
        }
    }

    public void setContentChangeListener(ContentChangeListener listener) {
        this.listener = listener;
    }

    public String getPassword() {
        return password.toString();
    }

    public void addChar(char c) {
        // A seventh character is ignored and no callback is made.
        if (password.length() >= LENGTH) {
            return;
        }
        password.append(c);
        changed();
    }

    public void deleteChar() {
        // Deleting from an empty password does nothing and notifies no one.
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
            changed();
        }
    }

    public void clearPassword() {
        // Notifies even when the password was already empty.
        password.setLength(0);
        changed();
    }

    private void changed() {
        for (int i = 0; i < LENGTH; i++) {
            // Only dots are shown; the typed characters never appear in the cells.
            cells[i].setText(i < password.length() ? "●" : "");
        }
        if (listener != null) {
            listener.onChanged(getPassword());
            // onComplete comes after onChanged for the same six-character content.
            if (password.length() == LENGTH) {
                listener.onComplete(getPassword());
            }
        }
    }
}
