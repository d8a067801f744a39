package talritix.mprint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Draws a print task (the JSON of talritix.mprint.template) as the printer would lay it out: text,
 * barcodes as their content, lines and boxes. Shown as a drawable, or rendered to 1-bit pixels.
 */
public class PrintPreview extends Drawable {

    private JSONObject task = new JSONObject();
    private Bitmap rendered = null;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PrintPreview setContent(String content) {
        try {
            task = new JSONObject(content);
        } catch (JSONException e) {
            task = new JSONObject();
        }
        invalidateSelf();
        return this;
    }

    private int taskWidth() {
        return Math.max(task.optInt("width", 0), 384);
    }

    private int taskHeight() {
        int h = task.optInt("height", 0);
        if (h > 0) {
            return h;
        }
        JSONArray elements = task.optJSONArray("enums");
        return Math.max(40 * (elements == null ? 1 : elements.length()), 40);
    }

    @Override
    public int getIntrinsicWidth() {
        return taskWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return taskHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        paint.setColor(Color.BLACK);
        JSONArray elements = task.optJSONArray("enums");
        if (elements == null) {
            return;
        }
        float flowY = 0;
        for (int i = 0; i < elements.length(); i++) {
            JSONObject e = elements.optJSONObject(i);
            if (e == null) continue;
            int type = e.optInt("type");
            float x = e.optInt("x", -1) < 0 ? 0 : e.optInt("x");
            float y = e.optInt("y", -1) < 0 ? flowY : e.optInt("y");
            if (type == 2 || type == 3) {
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(type == 2 ? e.optInt("text_size", 24) : 24);
                paint.setFakeBoldText(e.optInt("text_style") == 1);
                String content = e.isNull("content") ? "" : e.optString("content", "");
                canvas.drawText(content, x, y + paint.getTextSize(), paint);
                flowY = y + paint.getTextSize() + e.optInt("ls", 2);
            } else if (type == 4 || type == 6) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(Math.max(e.optInt("w", 2), 1));
                float x2 = e.optInt("x2"), y2 = e.optInt("y2", -1) < 0 ? y : e.optInt("y2");
                if (type == 4) {
                    canvas.drawLine(x, y, x2, y2, paint);
                } else {
                    canvas.drawRect(x, y, x2, y2, paint);
                }
                flowY = Math.max(y, y2) + e.optInt("ls", 2);
            }
        }
    }

    /**
     * Draws content into a bitmap at the printer's dots per millimetre (tasks are laid out at 8).
     */
    public PrintPreview render(String content, int dpi) {
        setContent(content);
        float scale = dpi <= 0 ? 1f : dpi / 8f;
        rendered = Bitmap.createBitmap(Math.max((int) (taskWidth() * scale), 1), Math.max((int) (taskHeight() * scale), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rendered);
        canvas.scale(scale, scale);
        draw(canvas);
        return this;
    }

    /**
     * The rendered image as 1-bit rows (a set bit is a dark dot), rows padded to whole bytes.
     */
    public byte[] toBytes() {
        if (rendered == null) {
            return new byte[0];
        }
        int w = rendered.getWidth(), h = rendered.getHeight(), rowBytes = (w + 7) / 8;
        byte[] out = new byte[rowBytes * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = rendered.getPixel(x, y);
                if (Color.red(c) + Color.green(c) + Color.blue(c) < 384) {
                    out[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return out;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
