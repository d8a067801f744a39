/*
 * Tests ScanVehicleData's scan rules directly, with no backend. A helper builds a three-piece
 * waybill with two goods numbers, and each test sets the fields a screen would set before asking
 * canAddSn for its result code. After each accepted code the tests follow one order: addSn, then
 * setScanCount, then calcCurScanType stored into localScanType. Only after that is canAddSn called
 * again.
 */
package com.talritix.assistant.model.entity.pda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The rules a scan screen counts a scanned code by (codes the screens turn into their messages). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScanVehicleDataTest {

    /**
     * goodSn is copied into an ArrayList so the list can grow and shrink, which the fixed-size
     * Arrays.asList view cannot.
     */
    private static ScanVehicleData waybill() {
        ScanVehicleData data = new ScanVehicleData();
        data.orderNum = "A100";
        data.num = "3";
        data.goodSn = new ArrayList<>(Arrays.asList("G1", "G2"));
        data.tmpScanType = 0;
        return data;
    }

    @Test
    public void serialIsCountedOnceAndAgainAfterRemoval() {
        ScanVehicleData data = waybill();
        assertEquals(0, data.canAddSn("1", false));
        data.addSn("1");
        // Count and scan type are updated by hand before the next check, as a screen does after an
        // accepted scan.
        data.setScanCount(1);
        data.localScanType = data.calcCurScanType(false, "1");
        assertEquals("scanned twice", 1, data.canAddSn("1", false));
        assertEquals(Arrays.asList("1"), data.validScanSnList);

        // removeSn reports true for a serial it held; with the count back to 0 the same serial is
        // accepted again.
        assertTrue(data.removeSn("1"));
        data.setScanCount(0);
        assertEquals(0, data.canAddSn("1", false));
    }

    @Test
    public void packedWaybillNeedsSerialsAndOneKindOfCode() {
        ScanVehicleData data = waybill();
        data.bundle = "2";
        assertEquals("packed waybill scanned by its number", 2, data.canAddSn("", false));
        assertEquals("no such piece", 4, data.canAddSn("7", false));
        // The same empty code that is refused with 2 without the location flag is accepted with
        // it.
        assertEquals("a location code takes the whole count", 0, data.canAddSn("", true));

        data.bundle = "0";
        data.addSn("G1");
        data.setScanCount(1);
        // After goods number G1 the scan type is SCAN_TYPE_SUB, so a piece serial is then refused
        // with 3.
        data.localScanType = data.calcCurScanType(false, "G1");
        assertEquals(ScanVehicleData.SCAN_TYPE_SUB, data.localScanType);
        assertEquals("serial after goods numbers", 3, data.canAddSn("2", false));
    }

    @Test
    public void unloadRefusesPiecesNotLoadedOnTheVehicle() {
        ScanVehicleData data = waybill();
        data.isUnload = true;
        data.loadSerialNum = new ArrayList<>(Arrays.asList("1"));
        assertEquals(0, data.canAddSn("1", false));
        // "1" is in loadSerialNum and "2" is not, so unloading accepts the first and refuses the
        // second with 5.
        assertEquals(5, data.canAddSn("2", false));
    }

    @Test
    public void loadSendsTheScannedPiecesShareOfWeightAndVolume() {
        ScanVehicleData data = waybill();
        data.num = "4";
        data.weight = "10";
        data.volume = "2";
        data.setScanCount(3);
        // With 3 of 4 pieces scanned, weight is 10 × 3/4 = 7.5 and volume is 2 × 3/4 = 1.5.
        assertEquals(7.5, data.getLoadWeight(), 0.0001);
        assertEquals(1.5, data.getLoadVolume(), 0.0001);
    }

    @Test
    public void aNumericCodeTooLongForAPieceNumberIsNoSuchPiece() {
        // Eleven digits on a three-piece waybill get 4, the same code as the out-of-range piece
        // "7".
        assertEquals(4, waybill().canAddSn("12345678901", false));
    }
}
