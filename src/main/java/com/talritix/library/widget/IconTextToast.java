/*
 * Builds a toast that shows a message beside a success or error icon in an inflated custom layout,
 * created through the static create factory.
 */
package com.talritix.library.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talritix.assistant.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IconTextToast {
    @Retention(RetentionPolicy.SOURCE)
    public @interface ToastDuration{
    }
    
    @Retention(RetentionPolicy.SOURCE)
    public @interface IconType{
    }
    
    /**
     * Values for the type argument; ICON_SUCCESS picks the success image and any other value the
     * error image.
     */
    public static final int ICON_SUCCESS = 0;
    public static final int ICON_ERROR = 1;
    
    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_ERROR = 1;
    
    /**
     * Stays false when no context was given; show and cancel then do nothing, since toast is still
     * null.
     */
    private boolean created = false;
    private Toast toast = null;
    
    private IconTextToast(Context context, String msg, @ToastDuration int duration, @IconType int type) {
        if(context != null) {
            // The empty text does not show, because the toast's view is replaced with the inflated
            // layout below.
            toast = Toast.makeText(context, "", duration);
            View inflate = LayoutInflater.from(context).inflate(R.layout.icon_text_toast, null);
            ((ImageView) inflate.findViewById(R.id.toast_icon)).setImageResource(type == ICON_SUCCESS ? R.drawable.icon_text_toast_success : R.drawable.icon_text_toast_error);
            ((TextView) inflate.findViewById(R.id.toast_text)).setText(msg);
            toast.setView(inflate);
            created = true;
        }
    }
    
    public static IconTextToast create(Context context, String msg, @ToastDuration int duration, @IconType int type) {
        return new IconTextToast(context, msg, duration, type);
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
