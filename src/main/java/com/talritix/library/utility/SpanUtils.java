package com.talritix.library.utility;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Shows a text in a TextView with the characters from start to end in another colour, e.g. the
 * value after a "label：" prefix.
 */
public class SpanUtils {

    public static void setColorSpan(TextView view, String text, int start, int end, int color) {
        if (text == null) {
            view.setText("");
            return;
        }
        SpannableString span = new SpannableString(text);
        int from = Math.max(0, Math.min(start, text.length()));
        int to = Math.max(from, Math.min(end, text.length()));
        span.setSpan(new ForegroundColorSpan(color), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
    }

    public static void setForegroundColor(TextView view, String text, int start, int end, int color) {
        setColorSpan(view, text, start, end, color);
    }
}
