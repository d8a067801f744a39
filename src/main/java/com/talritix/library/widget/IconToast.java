/*
 * Builds a toast centered on screen that shows a message beside one of four icons in an inflated
 * custom layout, created through the static create factory. With a null context nothing is built,
 * and show and cancel do nothing.
 */
package com.talritix.library.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talritix.assistant.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IconToast {
    @Retention(RetentionPolicy.SOURCE) public @interface ToastDuration{}
    @Retention(RetentionPolicy.SOURCE) public @interface IconType{}

    /**
     * Values for the type argument; any value other than these four falls through to the success
     * image.
     */
    public static final int ICON_NONE = 0;
    public static final int ICON_SUCCESS = 1;
    public static final int ICON_WARNING = 2;
    public static final int ICON_ERROR = 3;

    
    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_ERROR = 1;
    
    /**
     * Set only once the toast and its view are built, guarding show and cancel against a null
     * toast.
     */
    private boolean created = false;
    private Toast toast = null;

    private IconToast(Context context, String msg, @ToastDuration int duration, @IconType int type) {
        if(context != null) {
            toast = Toast.makeText(context, "", duration);
            View inflate = LayoutInflater.from(context).inflate(R.layout.icon_toast, null);
            int drawableId;
            // Picks the drawable; for example, type 2 gives the warning image and type 7 gives the
            // success image.
            if(type == ICON_NONE) {
                drawableId = R.drawable.icon_toast_none;
            } else if(type == ICON_WARNING) {
                drawableId = R.drawable.icon_toast_warning;
            } else if(type == ICON_ERROR) {
                drawableId = R.drawable.icon_toast_error;
            } else {
                drawableId = R.drawable.icon_toast_success;
            }
            ((ImageView) inflate.findViewById(R.id.toast_icon)).setImageResource(drawableId);
            ((TextView) inflate.findViewById(R.id.toast_text)).setText(msg);
            // Centers the toast with no x or y offset.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(inflate);
            created = true;
        }
    }

    public static IconToast create(Context context, String msg, @ToastDuration int duration, @IconType int type) {
        return new IconToast(context, msg, duration, type);
    }

    public void cancel() {
        if(created) {
            toast.cancel();
        }
    }

    public void show() {
        if(created) {
            toast.show();
        }
    }
    
}
