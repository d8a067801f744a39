/*
 * Each piece resolves its colour resource once, in the constructor. appendTo then writes the
 * piece's text at the end of the shared SpannableStringBuilder and covers exactly that range with
 * a colour span, plus a size, bold or click span when set. Builder owns that buffer and calls
 * appendTo in the order pieces are appended, so pieces appear in call order. build returns the
 * same buffer object, so appending after build also changes the text already returned.
 */
package com.talritix.library.utility;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * One piece of styled text (colour, optional size in pixels, bold, click); pieces are joined
 * with {@link Builder}. A clickable piece needs a TextView with LinkMovementMethod.
 */
public class SpannableBuilder {

    /**
     * Null text is stored as "", so appendTo appends nothing and its spans cover an empty range.
     */
    private final CharSequence text;
    private final int color;
    private final int textSizePx;
    private boolean bold;
    private View.OnClickListener clickListener;

    public SpannableBuilder(Context context, CharSequence text, @ColorRes int colorRes) {
        // A size of 0 adds no size span, so the piece keeps the TextView's own text size.
        this(context, text, colorRes, 0);
    }

    public SpannableBuilder(Context context, CharSequence text, @ColorRes int colorRes, int textSizePx) {
        this.text = text == null ? "" : text;
        // The resource is turned into a colour value here, so the piece keeps no Context.
        this.color = ContextCompat.getColor(context, colorRes);
        this.textSizePx = textSizePx;
    }

    public SpannableBuilder setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public SpannableBuilder setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    void appendTo(SpannableStringBuilder out) {
        // The length is read before and after the append so the spans cover only this piece:
        // appending "abc" to a buffer of length 5 spans 5 to 8.
        int start = out.length();
        out.append(text);
        int end = out.length();
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge from taking this piece's
        // style.
        int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        out.setSpan(new ForegroundColorSpan(color), start, end, flags);
        if (textSizePx > 0) {
            out.setSpan(new AbsoluteSizeSpan(textSizePx), start, end, flags);
        }
        if (bold) {
            out.setSpan(new StyleSpan(Typeface.BOLD), start, end, flags);
        }
        if (clickListener != null) {
            // Copied into a final local, so the span keeps the listener set at append time; a
            // later setClickListener does not change text already built.
            final View.OnClickListener listener = clickListener;
            out.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onClick(widget);
                }

                // super is not called, so the default link colour and underline are replaced by
                // the piece's own colour.
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                }
            }, start, end, flags);
        }
    }

    public static class Builder {
        private final SpannableStringBuilder out = new SpannableStringBuilder();

        public Builder append(SpannableBuilder piece) {
            piece.appendTo(out);
            return this;
        }

        public SpannableStringBuilder build() {
            return out;
        }
    }
}
