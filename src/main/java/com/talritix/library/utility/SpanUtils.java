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
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
    }

    public static void setForegroundColor(TextView view, String text, int start, int end, int color) {
        setColorSpan(view, text, start, end, color);
    }
}
