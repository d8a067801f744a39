/*
 * Badge view drawn on a shared rounded GradientDrawable. setUnRead shows a text pill, showDot
 * shows a bare dot, and setIconRes swaps the background for a themed drawable. The view starts
 * hidden, and each show method sets visibility itself. The size setters only store pixel sizes,
 * which the next setUnRead or showDot applies, so call them before showing.
 */
package assistant.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.AttrRes;
import androidx.annotation.DimenRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * Unread badge: a red round label with the count ("99+" above 99), a plain dot, or an icon.
 * A count that is empty or "0" hides it.
 */
public class UnReadView extends AppCompatTextView {

    private static final int DEFAULT_COLOR = 0xFFF44336;

    /**
     * One drawable is reused by both the number badge and the dot, so setBadgeStyle recolours
     * both.
     */
    private final GradientDrawable badge = new GradientDrawable();
    private int badgeSize;
    private int dotSize;

    public UnReadView(Context context) {
        this(context, null);
    }

    public UnReadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        badgeSize = (int) (16 * density);
        dotSize = (int) (8 * density);
        badge.setShape(GradientDrawable.RECTANGLE);
        // A corner radius of at least half the height fully rounds the ends. A 16px badge is then
        // a circle for one digit and a pill for wider text.
        badge.setCornerRadius(badgeSize);
        badge.setColor(DEFAULT_COLOR);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        setVisibility(GONE);
    }

    public UnReadView setUnRead(String count) {
        // Null, empty, "0" and " 0 " all hide the badge. "00" does not, because only the trimmed
        // text is compared with "0".
        if (TextUtils.isEmpty(count) || "0".equals(count.trim())) {
            setVisibility(GONE);
            return this;
        }
        String shown = count;
        try {
            // Numbers over 99 are capped: "150" shows "99+" and "99" shows as itself. Text that is
            // not a number, or a number outside int range, is shown unchanged.
            if (Integer.parseInt(count.trim()) > 99) {
                shown = "99+";
            }
        } catch (NumberFormatException ignored) {
            // a text badge such as "new" is shown as it is
        }
        // Side padding is a quarter of the badge height, e.g. 4px for 16px, which keeps wide text
        // off the rounded ends.
        int padding = badgeSize / 4;
        setPadding(padding, 0, padding, 0);
        setMinWidth(badgeSize);
        setMinHeight(badgeSize);
        // The height is fixed while the width only has a minimum, so the badge grows sideways with
        // its text.
        setHeight(badgeSize);
        setBackground(badge);
        setText(shown);
        setVisibility(VISIBLE);
        return this;
    }

    /** A dot without a number. */
    public UnReadView showDot() {
        // Clears the text and padding a previous number left behind, so the dot is dotSize square.
        setText("");
        setPadding(0, 0, 0, 0);
        setMinWidth(dotSize);
        setMinHeight(dotSize);
        setWidth(dotSize);
        setHeight(dotSize);
        setBackground(badge);
        setVisibility(VISIBLE);
        return this;
    }

    public UnReadView show() {
        setVisibility(VISIBLE);
        return this;
    }

    /** Height of the number badge. */
    public UnReadView setBadgeSize(@DimenRes int dimenRes) {
        badgeSize = getResources().getDimensionPixelSize(dimenRes);
        // The radius follows the new height so the ends stay round.
        badge.setCornerRadius(badgeSize);
        return this;
    }

    /** Size of the dot. */
    public UnReadView setSize(@DimenRes int dimenRes) {
        dotSize = getResources().getDimensionPixelSize(dimenRes);
        return this;
    }

    /** Text size of the number. */
    public UnReadView setSizeRes(@DimenRes int dimenRes) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimenRes));
        return this;
    }

    /** Badge colour, from a theme attribute. */
    public UnReadView setBadgeStyle(@AttrRes int colorAttr) {
        TypedValue value = new TypedValue();
        if (getContext().getTheme().resolveAttribute(colorAttr, value, true)) {
            // A colour attribute may point to a colour resource (resourceId set) or hold the
            // colour inline in data. An attribute that does not resolve leaves the colour
            // unchanged.
            badge.setColor(value.resourceId != 0
                    ? ContextCompat.getColor(getContext(), value.resourceId) : value.data);
        }
        return this;
    }

    /** Shows an icon badge, the drawable a theme attribute names. */
    public UnReadView setIconRes(@AttrRes int iconAttr) {
        TypedValue value = new TypedValue();
        // If the attribute does not resolve to a resource, nothing changes. A later setUnRead or
        // showDot puts the shared badge back as the background.
        if (getContext().getTheme().resolveAttribute(iconAttr, value, true) && value.resourceId != 0) {
            Drawable icon = ContextCompat.getDrawable(getContext(), value.resourceId);
            setText("");
            setBackground(icon);
            setVisibility(VISIBLE);
        }
        return this;
    }
}
