/*
 * Builds and shows a toast whose view is inflated from a custom layout holding an icon and a
 * message. MakeText only wraps the private constructor, and show and cancel forward to the single
 * Toast that constructor creates.
 */
package com.talritix.manager.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talritix.manager.R;

public class CustomToast {
    private Toast mToast;
    /**
     * These values equal the platform's Toast.LENGTH_SHORT (0) and LENGTH_LONG (1), because
     * duration is passed straight to setDuration.
     */
    public interface SHOW_TIME {

        int LENGTH_SHORT = 0;
        int LENGTH_LONG = 1;

    }

    public interface SHOW_TYPE {

        int HAPPY = 0;
        int SAD = 1;

    }



    private CustomToast(Context mContext, String text,int duration,int type) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.toast_layout, null);

        ImageView imageView = (ImageView) layout.findViewById(R.id.toast_image);
        // Only type 0 (HAPPY) gets the notice_sure icon; SAD and any other value fall through to
        // notice_becare.
        imageView.setBackgroundResource(type == 0 ?R.mipmap.notice_sure:R.mipmap.notice_becare);

        TextView textView = (TextView) layout.findViewById(R.id.toast_text);

        textView.setText(text);
        mToast = new Toast(mContext);
        mToast.setDuration(duration);
        mToast.setView(layout);
    }

    public static CustomToast MakeText(Context context, String text,int duration,int type) {
        return new CustomToast(context, text,duration,type);
    }

    public void show() {
        mToast.show();
    }

    public void cancel() {
        mToast.cancel();
    }
}
