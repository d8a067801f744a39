/*
 * Circular image view that paints itself as a colored disc with a shadow. From API 21 the shadow
 * comes from a 4 dp elevation. Below that, ShadowOvalShape paints a radial-gradient halo on a
 * software layer, and the padding and measured size grow by the shadow radius on every side to
 * make room. Animation start and end callbacks are passed on to an optional listener together with
 * the view's current animation.
 */
package com.talritix.library.app.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

@SuppressLint({"ViewConstructor"})
class RefreshCircleView extends AppCompatImageView {
    // Same value as the shadow-layer color literal used in the constructor.
    private static final int SHADOW_COLOR = 503316480;
    // Same value as the first gradient color literal in ShadowOvalShape.
    private static final int GRADIENT_START_COLOR = 1023410176;
    private static final float SHADOW_X_OFFSET = 0.0F;
    private static final float SHADOW_Y_OFFSET = 1.75F;
    private static final float SHADOW_RADIUS_DP = 3.5F;
    private static final int ELEVATION_DP = 4;
    private Animation.AnimationListener animationListener;
    // Shadow radius in pixels, shared with ShadowOvalShape and read by onMeasure to enlarge the
    // view.
    int shadowRadius;

    @SuppressLint({"WrongConstant"})
    RefreshCircleView(Context context, int backgroundColor) {
        super(context);
        // At density 2, yOffset is 3 (3.5 truncated), xOffset is 0 and shadowRadius is 7.
        float density = this.getContext().getResources().getDisplayMetrics().density;
        int yOffset = (int)(1.75F * density);
        int xOffset = (int)(0.0F * density);
        this.shadowRadius = (int)(3.5F * density);
        ShapeDrawable circle;
        if (this.isLollipopOrLater()) {
            circle = new ShapeDrawable(new OvalShape());
            ViewCompat.setElevation(this, 4.0F * density);
        } else {
            // Without elevation support the shadow is drawn by the shape on a software layer
            OvalShape oval = new RefreshCircleView.ShadowOvalShape(this.shadowRadius);
            circle = new ShapeDrawable(oval);
            // Layer type 1 is the software layer, needed so the paint's shadow layer is rendered
            // on this view.
            ViewCompat.setLayerType(this, 1, circle.getPaint());
            circle.getPaint().setShadowLayer(this.shadowRadius, xOffset, yOffset, 503316480);
            int padding = this.shadowRadius;
            // Insets the image content by the halo width so it stays on the disc.
            this.setPadding(padding, padding, padding, padding);
        }

        // The fill color is applied in both branches, after the shape is chosen.
        circle.getPaint().setColor(backgroundColor);
        this.setBackgroundDrawable(circle);
    }

    private boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.animationListener = listener;
    }

    public void setBackgroundColorResource(int colorResource) {
        // Resolves the resource and routes it through the overridden setBackgroundColor, so only
        // the disc's paint changes.
        this.setBackgroundColor(this.getContext().getResources().getColor(colorResource));
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        // Without a listener only the superclass handling runs.
        if (this.animationListener != null) {
            this.animationListener.onAnimationEnd(this.getAnimation());
        }

    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (this.animationListener != null) {
            this.animationListener.onAnimationStart(this.getAnimation());
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!this.isLollipopOrLater()) {
            // Pre-21 only: adds the halo on both sides, so a measured width of 40 with radius 7
            // becomes 54.
            this.setMeasuredDimension(this.getMeasuredWidth() + this.shadowRadius * 2, this.getMeasuredHeight() + this.shadowRadius * 2);
        }

    }

    @Override
    public void setBackgroundColor(int color) {
        // Recolors the shape's paint in place, keeping the circle and its shadow. For any other
        // background type the call does nothing.
        if (this.getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable)this.getBackground()).getPaint().setColor(color);
        }

    }

    // Oval shape that draws the halo with a radial gradient, then the colored disc inside it.
    private class ShadowOvalShape extends OvalShape {
        private RadialGradient gradient;
        private Paint paint = new Paint();

        ShadowOvalShape(int shadowRadius) {
            RefreshCircleView.this.shadowRadius = shadowRadius;
            // Builds a gradient from the shape's current rect. onResize rebuilds it once the shape
            // is given its real width.
            this.updateGradient((int)this.rect().width());
        }

        private void updateGradient(int width) {
            int radius = width / 2;
            // Centered at half the width with radius shadowRadius, fading from the start color to
            // transparent. CLAMP holds the edge color beyond that radius.
            this.gradient = new RadialGradient(radius, radius, RefreshCircleView.this.shadowRadius, new int[]{1023410176, 0}, null, Shader.TileMode.CLAMP);
            this.paint.setShader(this.gradient);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            int viewWidth = RefreshCircleView.this.getWidth();
            int viewHeight = RefreshCircleView.this.getHeight();
            // The halo fills the full view circle, and the disc is inset by shadowRadius using the
            // drawable's own paint. For a 54 px view with radius 7, the halo radius is 27 and the
            // disc radius is 20.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2, this.paint);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2 - RefreshCircleView.this.shadowRadius, paint);
        }

        @Override
        protected void onResize(float width, float height) {
            super.onResize(width, height);
            this.updateGradient((int)width);
        }
    }
}
