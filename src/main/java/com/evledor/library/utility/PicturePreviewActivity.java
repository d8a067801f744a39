package com.evledor.library.utility;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import assistant.common.internet.ImageLoader;

/**
 * Shows one picture (extra "url") over the whole screen; the drawable id in extra "indentify" is
 * shown while it loads. A tap closes the screen.
 */
public class PicturePreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> finish());
        setContentView(image);

        String url = getIntent().getStringExtra("url");
        int placeholder = getIntent().getIntExtra("indentify", 0);
        ImageLoader.ImageRequest request = ImageLoader.getInstance(this).load(url).fitCenter();
        if (placeholder != 0) {
            request.setPlaceholder(ContextCompat.getDrawable(this, placeholder));
        }
        request.into(image);
    }
}
