/*
 * Holds chart colors and small pixel helpers. A fixed seven-color palette is handed out in order
 * by nextColor, which advances one static cursor shared by every caller; firstColor rewinds that
 * cursor. adjustColor produces a slightly more saturated, darker shade of a color and keeps its
 * alpha. The remaining methods round scaled or divided integers and convert dp to pixels with the
 * display metrics of the given context.
 */
package app.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

public class ColorPalette {

	public static final int GREY_LIGHT		= Color.parseColor("#DFDFDF");
	public static final int GREY			= Color.parseColor("#DDDDDD");
	public static final int BLACK			= Color.parseColor("#000000");
	public static final int GREY_PALE		= Color.parseColor("#EBEBEB");
	public static final int BLUE			= Color.parseColor("#6199F3");
	public static final int GREEN			= Color.parseColor("#74D478");
	public static final int YELLOW			= Color.parseColor("#F2B52E");
	public static final int ORANGE			= Color.parseColor("#FD9449");
	public static final int PURPLE			= Color.parseColor("#E168F8");
	public static final int CYAN			= Color.parseColor("#45B9E4");
	public static final int RED				= Color.parseColor("#FF635D");
	public static final int[] PALETTE		= new int[] {
		BLUE,
		GREEN,
		YELLOW,
		ORANGE,
		PURPLE,
		CYAN,
		RED
	};

	/**
	 * Position of the next palette entry, shared by nextColor and firstColor across all callers.
	 */
	private static int nextIndex = 0;
	private static final float SATURATION_FACTOR = 1.10f;
	private static final float VALUE_FACTOR = 0.90f;

	public static int adjustColor(int color) {

		float hsv[] = new float[3];
		int alpha = Color.alpha(color);

		Color.colorToHSV(color, hsv);
		// Saturation rises by ten percent, capped at 1, and brightness drops by ten percent.
		hsv[1] = Math.min(hsv[1] * SATURATION_FACTOR, 1.0f);
		hsv[2] *= VALUE_FACTOR;
		color = Color.HSVToColor(hsv);

		// HSVToColor builds an opaque color, so the original alpha is put back here.
		return Color.argb(
			alpha,
			Color.red(color),
			Color.green(color),
			Color.blue(color)
		);
	}

	public static int scaleValue(float factor, int value) {

		if (value == 0) return 0;
		// Adding 0.5 before truncating rounds positive results half up, for example 3 * 1.5 = 4.5
		// becomes 5.
		return (int) (value * factor + 0.5f);
	}

	public static int dpToPx(Context context, int dp) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
	}

	public static int nextColor() {

		// Wraps to the start before reading, so after RED the next call returns BLUE again.
		if (nextIndex >= PALETTE.length) nextIndex = 0;
		return PALETTE[nextIndex++];
	}

	public static int randomColor() {
		return PALETTE[(int) Math.round(Math.random() * (PALETTE.length - 1))];
	}

	public static int ceilDiv(float factor, int dividend) {
		// Rounds the quotient up, for example 10 / 3f = 3.33 gives 4.
		return (int) Math.ceil(dividend / factor);
	}

	public static int ceilDivide(float divisor, int dividend) {
		return (int) Math.ceil(dividend / divisor);
	}

	public static int firstColor() {
		nextIndex = 0;
		return nextColor();
	}

	public static int roundScale(float factor, int value) {

		if (value == 0) return 0;
		return (int) (value * factor + 0.5f);
	}
}
