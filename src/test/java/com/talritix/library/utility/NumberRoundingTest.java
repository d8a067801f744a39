/*
 * Checks the NumberUtils rounding helpers and the NumberUtil parsers. Rounding is expected half-up
 * on the decimal written, so 2.345 gives 2.35 and 1.005f gives 1.01, though binary floats hold
 * both slightly below. Blank or non-numeric text parses to 0, grouping commas are accepted, and
 * parse throws NumberFormatException.
 */
package com.talritix.library.utility;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NumberRoundingTest {

    @Test
    public void moneyRoundsHalfUpOnTheDecimalValue() {
        // A delta of 0 demands exact equality with the literal 2.35.
        assertEquals(2.35, NumberUtils.roundDoubleToTwo(2.345), 0);
        assertEquals(1.01f, NumberUtils.roundFloatToTwo(1.005f), 0f);
        assertEquals("12.35", NumberUtils.formatMoney("12.345"));
        // The result is padded to the asked scale: 3.1 with 2 digits gives "3.10".
        assertEquals("3.10", NumberUtils.formatDecimal(3.1, 2));
    }

    @Test
    public void serverNumbersParseLenientlyAndSerialsStrictly() {
        assertEquals(0d, NumberUtil.parseDouble(""), 0);
        assertEquals(0f, NumberUtil.parseNumber("abc"), 0f);
        assertEquals(1234.5d, NumberUtil.parseDouble("1,234.5"), 0);
        assertEquals(Integer.valueOf(7), NumberUtil.parse("7"));
        try {
            NumberUtil.parse("A7");
            throw new AssertionError("a serial that is not a number must throw");
        } catch (NumberFormatException expected) {
            // the scan screens skip such a serial
        }
    }
}
