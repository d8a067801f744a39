/*
 * Draws a corner stamp in one of two modes: a bitmap pinned to a corner, or a coloured diagonal
 * band with text running along it. The show and setStamp methods store the mode, corner flags,
 * text and style in fields and request a redraw, and onDraw reads those fields to pick what to
 * draw. In bitmap mode onMeasure sizes the view to the bitmap; in text mode the view keeps its
 * normal measured size and the band scales to it.
 */
package com.talritix.library.widget;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class StampView extends View {

    public static final int STYLE_GRAY = 0;
    public static final int STYLE_BLUE = 1;
    public static final int STYLE_RED = 2;
    public static final int STYLE_ORANGE = 3;
    public static final int STYLE_PURPLE = 4;
    public static final int STYLE_GREEN = 5;

    /**
     * Corner flags are bits meant to be combined, one horizontal and one vertical; without
     * ALIGN_LEFT the right side is used, and without ALIGN_TOP the bottom is used.
     */
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_RIGHT = 2;
    public static final int ALIGN_TOP = 4;
    public static final int ALIGN_BOTTOM = 8;

    public static final int MODE_TEXT = 0x00;  // 使用文字和模式绘图
    public static final int MODE_BITMAP = 0x01; // 使用位图模式渲染图形

    public int mode = MODE_TEXT;

    private int position = ALIGN_RIGHT | ALIGN_TOP;

    private String text = "";
    private int style = STYLE_GRAY;

    private Bitmap bitmap = null;

    private Paint paint = null;

    public StampView(Context context) {
        super(context);
        initPaint();
    }

    public StampView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public StampView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        paint.setAntiAlias(true);

        this.setBackgroundColor(Color.TRANSPARENT);
        this.postInvalidate();
    }

    public void setStatusBitmap(@DrawableRes int bitmapId) {
        this.showBitmap(bitmapId, ALIGN_RIGHT | ALIGN_TOP);
    }

    public void showBitmap(@DrawableRes int bitmapId, int position) {
        mode = MODE_BITMAP;
        this.position = position;

        this.bitmap = BitmapFactory.decodeResource(getResources(), bitmapId);
        // Measuring here runs onMeasure, which in bitmap mode ignores the specs and takes the
        // bitmap's size.
        this.measure(this.getSuggestedMinimumWidth(), this.getSuggestedMinimumHeight());
        this.postInvalidate();
    }

    public void showText(String title, int stampStyle) {
        showStyledText(title, stampStyle, ALIGN_RIGHT | ALIGN_TOP);
    }

    public void setStamp(String text, int stampStyle) {
        showText(text, stampStyle);
    }

    public void setStamp(String text, int stampStyle, int align) {
        showStyledText(text, stampStyle, align);
    }

    public void showStyledText(String text, int stampStyle, int align) {
        mode = MODE_TEXT;

        // Null text is stored as an empty string so measureText and drawTextOnPath always get a
        // string; the bitmap is dropped so onMeasure falls back to normal measuring.
        this.text = (text == null || text.length() == 0) ? "" : text;
        this.style = stampStyle;
        this.position = align;
        this.bitmap = null;

        this.postInvalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        if (mode == MODE_BITMAP && bitmap != null) {
            // For a 200-pixel-wide view and a 50-pixel-wide bitmap without ALIGN_LEFT, drawing
            // starts at x = 150, flush with the right edge.
            int startx = (position & ALIGN_LEFT) != 0 ? 0 : width - bitmap.getWidth();
            int starty = (position & ALIGN_TOP) != 0 ? 0 : height - bitmap.getHeight();


            canvas.drawBitmap(bitmap, startx, starty, paint);

        } else if (mode == MODE_TEXT) {
            // Skipped until the view has a size, which also keeps the diagonal used below from
            // being zero.
            if (width > 0 && height > 0) {
                int[] colors = new int[2]; // 三角型颜色

                // 绘图常量
                switch (style) {
                    case STYLE_BLUE:
                        colors[0] = 0xFF3BDA8D;
                        colors[1] = 0xFF31C27C;
                        break;
                    case STYLE_GREEN:
                        colors[0] = 0xFF8A8A8A;
                        colors[1] = 0xFFA6A6A6;
                        break;
                    case STYLE_GRAY:
                    default:
                        colors[0] = 0xFF91A1BB;
                        colors[1] = 0xFF7B8DA8;
                        break;
                    case STYLE_RED:
                        colors[0] = 0xFFF9B053;
                        colors[1] = 0xFFFA891A;
                        break;
                    case STYLE_ORANGE:
                        colors[0] = 0xFFFF635D;
                        colors[1] = 0xFFF76B1C;
                        break;
                    case STYLE_PURPLE:
                        colors[0] = 0xFF7D7FFF;
                        colors[1] = 0xFF6CA2FF;
                        break;
                }

                // 渐变
                int startx = (position & ALIGN_LEFT) != 0 ? width : 0;
                int endx = (position & ALIGN_LEFT) != 0 ? 0 : width;

                int starty = (position & ALIGN_TOP) != 0 ? 0 : height;
                int endy = (position & ALIGN_TOP) != 0 ? height : 0;

                LinearGradient gradient = new LinearGradient(startx, starty, endx, endy, colors[0], colors[1], Shader.TileMode.CLAMP);
                paint.setShader(gradient);

                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

                Path trianglePath = new Path();
                trianglePath.reset();

                trianglePath.moveTo(startx, starty);

                // 方向由起点决定，始终朝远离起点的一侧前进
                int dirX = startx > 0 ? -1 : 1;
                int dirY = starty > 0 ? -1 : 1;

                startx += dirX * width / 2;
                trianglePath.lineTo(startx, starty);

                Point tmpPt1 = new Point(startx, starty);

                startx += dirX * width / 2;
                starty += dirY * height / 2;

                trianglePath.lineTo(startx, starty);
                Point tmpPt2 = new Point(startx, starty);

                starty += dirY * height / 2;
                trianglePath.lineTo(startx, starty);
                trianglePath.close();

                canvas.drawPath(trianglePath, paint);

                int diagnoalLine = (int) Math.sqrt(Math.pow(width, 2) + Math.pow(height, 2)); // 对角线;
                // This is the distance between the diagonal and the midpoint line, the band's
                // thickness; for 100x100 the diagonal is 141 and this is 10000 / 141 / 2 = 35,
                // giving a text size of 24.
                int hightTri = width * height / diagnoalLine / 2; // 三角形高
                int textHeight = 0;

                textHeight = (int) (hightTri * 0.7f);

                paint.setTextSize(textHeight);
                float textWidth = (int) paint.measureText(this.text);

                float max = diagnoalLine / 2.0f;
                float offset = 0.2f;
                // Text wider than the midpoint line, which is half the diagonal long, is shrunk to
                // fit and moved further from it. With the numbers above, a width of 141 gives size
                // 12 and offset 0.2 + 0.7 * 12 / 24 * 0.333 ≈ 0.317.
                if (textWidth > max) {
                    int newTextHeight = (int) (max / textWidth * textHeight);

                    offset += 0.7f * (textHeight - newTextHeight) * 1.0f / textHeight * 0.3333333f;
                    textHeight = newTextHeight;
                }

                paint.setTextSize(textHeight);
                textWidth = (int) paint.measureText(this.text);

                // Shader and transfer mode are cleared so the text is painted plain white over the
                // band.
                paint.setShader(null);
                paint.setXfermode(null);

                paint.setColor(Color.WHITE);

                Path texPath = new Path();
                texPath.reset();

                // Centres the text along the midpoint line: with a half-diagonal of 70 and text 40
                // wide, it starts 15 pixels in.
                int off = (diagnoalLine / 2 - (int) textWidth ) / 2;
                int textOffset = 0;

                // Only the four exact two-flag corners set a path; any other position leaves
                // texPath empty and no text appears. Top corners put the baseline (1 - offset)
                // band thicknesses off the midpoint line, 0.8 * 35 = 28 in the unshrunk example,
                // and bottom corners use -offset of it. textOffset is an int, so each result is
                // truncated.
                switch (position) {
                    case ALIGN_TOP | ALIGN_LEFT:
                        texPath.moveTo(tmpPt2.x, tmpPt2.y);
                        texPath.lineTo(tmpPt1.x, tmpPt1.y);
                        textOffset += (1 - offset) * hightTri;
                        break;
                    case ALIGN_LEFT | ALIGN_BOTTOM:
                        texPath.moveTo(tmpPt2.x, tmpPt2.y);
                        texPath.lineTo(tmpPt1.x, tmpPt1.y);
                        textOffset -= offset * hightTri;
                        break;
                    case ALIGN_RIGHT | ALIGN_TOP:
                        texPath.moveTo(tmpPt1.x, tmpPt1.y);
                        texPath.lineTo(tmpPt2.x, tmpPt2.y);
                        textOffset += (1 - offset) * hightTri;
                        break;
                    case ALIGN_RIGHT | ALIGN_BOTTOM:
                        texPath.moveTo(tmpPt1.x, tmpPt1.y);
                        texPath.lineTo(tmpPt2.x, tmpPt2.y);
                        textOffset -= offset * hightTri;
                        break;
                }

                canvas.drawTextOnPath(this.text, texPath, off, textOffset, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a loaded bitmap overrides measuring; text mode keeps whatever size the parent and
        // layout give.
        if (mode == MODE_BITMAP && bitmap != null) {
            this.setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
