/*
 * Draws one dashed stroke through the middle of the view, left to right or top to bottom, shaded
 * by a linear gradient between two colours. Each setter stores its value and invalidates, and
 * onDraw rebuilds the gradient from the current size every time.
 */
package assistant.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dashed line across the view (horizontal) or down it (vertical), its colour running from a
 * start colour to an end colour.
 */
public class DashLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean horizontal = true;
    private int startColor = 0xFFCCCCCC;
    private int endColor = 0xFFCCCCCC;

    public DashLineView(Context context) {
        this(context, null);
    }

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        // Stroke and dashes scale with density: at density 2 the line is 2px thick, with 8px
        // dashes and 6px gaps.
        paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
        invalidate();
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        invalidate();
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // A horizontal 200x10 view draws from (0,5) to (200,5). A vertical one runs down the
        // centre at x = w/2.
        float x0 = horizontal ? 0 : w / 2, y0 = horizontal ? h / 2 : 0;
        float x1 = horizontal ? w : w / 2, y1 = horizontal ? h / 2 : h;
        // The gradient spans the same endpoints as the line, so each colour sits at its end. Both
        // colours default to the same grey, which gives a flat line.
        paint.setShader(new LinearGradient(x0, y0, x1, y1, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawLine(x0, y0, x1, y1, paint);
    }
}
