/*
 * Provides float helpers for chart axes. Tolerant comparison, rounding to one significant digit
 * and one-ulp steps up or down are building blocks for computeTicks, which picks a round tick
 * spacing and writes the tick values, their count and the decimals they need into a caller-owned
 * TickData. formatFloat writes a number's digits right to left into a char buffer that ends just
 * before the given offset.
 */
package app.chart;

public class FloatMath {

	public static final int[] POWERS_OF_TEN = new int[] { 1, 10, 100, 1000, 10000, 100000, 1000000 };
	public static final float EPSILON = 1.0e-6f;

	public static boolean nearlyEqual(float a, float b, float absoluteTolerance, float relativeTolerance) {

		float difference = Math.abs(a - b);
		// Checks the absolute tolerance first, then the tolerance relative to the larger
		// magnitude; for 1000 and 1000.5 with relative 1e-3, 0.5 <= 1 is true.
		if (difference <= absoluteTolerance) return true;
		return (difference <= Math.max(Math.abs(a), Math.abs(b)) * relativeTolerance);
	}

	public static float roundToScale(double value) {

		double magnitude = value < 0.0 ? -value : value;
		// Keeps one significant digit: 0.37 gives e = 0 and scale 10, so round(3.7) / 10 = 0.4; 37
		// gives e = 2 and scale 0.1, so the result is 40.
		int e = (int) Math.ceil((float) Math.log10(magnitude));
		float scale = (float) Math.pow(10, 1 - e);
		return Math.round(scale * value) / scale;
	}

	public static double nextDouble(double d) {

		if (Double.isNaN(d) || d == Double.POSITIVE_INFINITY) return d;

		//
		// Deal with +-0.
		//
		if (d == 0.0) return Double.MIN_VALUE;

		long bits = Double.doubleToRawLongBits(d + 0.0);
		// For a positive value a larger bit pattern is the next larger double; for a negative one
		// the magnitude shrinks instead, which also moves upward.
		if (d > 0.0) bits++;
		else bits--;

		return Double.longBitsToDouble(bits);
	}
	public static float nextFloat(float f) {

		if (Float.isNaN(f) || f == Float.POSITIVE_INFINITY) return f;

		//
		// Deal with +-0.
		//
		if (f == 0.0f) return Float.MIN_VALUE;

		int bits = Float.floatToRawIntBits(f + 0.0f);
		if (f > 0.0f) bits++;
		else bits--;

		return Float.intBitsToFloat(bits);
	}
	public static double prevDouble(double d) {

		if (Double.isNaN(d) || d == Double.NEGATIVE_INFINITY) return d;

		//
		// Deal with +-0.
		//
		if (d == 0.0) return -Double.MIN_VALUE;

		long bits = Double.doubleToRawLongBits(d);
		// Mirror of nextDouble: a smaller pattern for positive values and a larger one for
		// negative values both move toward negative infinity.
		if (d > 0.0) bits--;
		else bits++;

		return Double.longBitsToDouble(bits);
	}
	public static float prevFloat(float f) {

		if (Float.isNaN(f) || f == Float.NEGATIVE_INFINITY) return f;

		//
		// Deal with +-0.
		//
		if (f == 0.0f) return -Float.MIN_VALUE;

		int bits = Float.floatToRawIntBits(f);
		if (f > 0.0f) bits--;
		else bits++;

		return Float.intBitsToFloat(bits);
	}

	public static void computeTicks(float min, float max, int maxTicks, TickData data) {

		double range = max - min;
		// An empty or inverted range, or zero ticks, yields zero ticks.
		if (range <= 0.0 || maxTicks == 0) {
			data.values = new float[0];
			data.count = 0;
			return;
		}

		// For 0 to 100 with 4 ticks, 25 rounds to 30, and since 30 / 10 = 3 is not above 5 the
		// spacing stays 30; a spacing such as 0.7 scales to 7 and becomes 1.
		double tickSpacing = roundToScale(range / maxTicks);
		double closestPow10 = Math.pow(10, Math.floor(Math.log10(tickSpacing)));
		double tickScale = tickSpacing / closestPow10;
		if (Math.round(tickScale) > 5) tickSpacing = 10 * closestPow10;

		double lowerValue = Math.ceil(min / tickSpacing) * tickSpacing;
		// The top bound is raised by one ulp so that a last tick reached by repeated addition
		// still passes the <= test.
		double upperValue = nextDouble(Math.floor(max / tickSpacing) * tickSpacing);

		int count = 0;
		for (double current = lowerValue; current <= upperValue; current += tickSpacing) count++;

		data.count = count;
		// The array is reused when it is big enough, so it may be longer than count and readers
		// must stop at count.
		if (data.values.length < count) data.values = new float[count];

		for (int i=0; i < count; i++) {

			data.values[i] = (float) lowerValue;
			lowerValue += tickSpacing;
		}

		// Digits needed after the point: a spacing of 0.05 gives ceil(1.30) = 2.
		if (tickSpacing < 1.0) data.exponent = (int) Math.ceil(-Math.log10(tickSpacing));
		else data.exponent = 0;
	}

	public static int formatFloat(char[] array, float value, int offset, int precision, char separator) {

		// At a precision of the table length or more, only a '.' is written and 1 returned.
		if (precision >= POWERS_OF_TEN.length) {

			array[offset - 1] = '.';
			return 1;
		}

		// Zero is written as a single '0' whatever the precision.
		if (value== 0.0f) {

			array[offset - 1] = '0';
			return 1;
		}

		int i;
		boolean negative = false;
		if (value < 0.0f) {

			negative = true;
			value = -value;
		}

		if (precision > POWERS_OF_TEN.length) precision = POWERS_OF_TEN.length - 1;
		// The value becomes an integer of its scaled digits: 3.14 at precision 2 gives 314.
		long count = Math.round(value * POWERS_OF_TEN[precision]);

		int charCount = 0;
		int offsetIndex = offset - 1;
		// Writes digits from the lowest place leftward, adding the separator once precision digits
		// are written: 314 with offset 10 fills slots 6 to 9 with 3.14 and returns 4.
		while (count != 0 || charCount < precision + 1) {

			int digit = (int) (count % 10);
			count /= 10;

			i = offsetIndex;
			offsetIndex--;
			array[i] = (char) ('0' + digit);

			charCount++;
			if (charCount == precision) {

				array[offsetIndex] = separator;
				offsetIndex--;
				charCount++;
			}
		}

		// A value below one ends with the separator leftmost, so a leading 0 is added: 0.5 at
		// precision 1 becomes 0.5 with 3 characters.
		if (array[offsetIndex + 1] == separator) {

			array[offsetIndex] = '0';
			offsetIndex--;
			charCount++;
		}

		if (negative) {

			array[offsetIndex] = '-';
			charCount++;
		}

		return charCount;
	}
}
