package com.talritix.library.utility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws on a copy of a photo: two text lines in its lower left corner (who and when), or a logo
 * in its centre (a QR code's logo).
 */
public class BitmapWatermark {

    public static Bitmap addWatermark(Bitmap source, String line1, String line2) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        float textSize = Math.max(12f, result.getWidth() / 30f);
        paint.setTextSize(textSize);
        float margin = textSize / 2;
        float y = result.getHeight() - margin;
        if (line2 != null) {
            canvas.drawText(line2, margin, y, paint);
            y -= textSize * 1.2f;
        }
        if (line1 != null) {
            canvas.drawText(line1, margin, y, paint);
        }
        return result;
    }

    public static Bitmap addWatermark(Bitmap source, Bitmap logo) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(logo, (result.getWidth() - logo.getWidth()) / 2f,
                (result.getHeight() - logo.getHeight()) / 2f, null);
        return result;
    }
}
