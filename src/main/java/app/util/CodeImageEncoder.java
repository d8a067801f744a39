/*
 * Renders text as CODE128 or QR bitmaps with ZXing and turns any bitmap into GS v 0 printer raster
 * bytes. Encoding goes contents → BitMatrix → black/white ARGB bitmap via matrixToBitmap. The byte
 * path then scales the bitmap to a width rounded up to a multiple of 8, grays it, and thresholds
 * each pixel against the image's mean gray level. It finally packs eight pixels per byte into one
 * raster command per pixel row. Empty contents or a null bitmap give null instead of an exception,
 * and the bit-weight tables are read-only lookups used only by the packer.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * 条形码二维码工具类
 */
public class CodeImageEncoder {

    /**
     * Each table is indexed by a pixel's 0/1 value: index 1 yields that bit's weight and index 0
     * yields 0, so the leftmost of eight pixels lands in the high bit and the eighth is added as
     * its raw 0/1.
     */
    private static int[] bit7Weights = new int[]{0, 128};
    private static int[] bit6Weights = new int[]{0, 64};
    private static int[] bit5Weights = new int[]{0, 32};
    private static int[] bit4Weights = new int[]{0, 16};
    private static int[] bit3Weights = new int[]{0, 8};
    private static int[] bit2Weights = new int[]{0, 4};
    private static int[] bit1Weights = new int[]{0, 2};

    /**
     * 图片转为打印机光栅指令
     */
    private static byte[] bitmapToEscBytes(Bitmap bitmap, int DESIRED_WIDTH, int mode) {

        if (bitmap == null) {
            return null;
        }

        // Rounds the target width up to whole bytes, e.g. 380 → 384, so each raster row packs into
        // width/8 bytes with no leftover pixels.
        int width = (DESIRED_WIDTH + 7) / 8 * 8;

        // Keeps the aspect ratio, then rounds up to a multiple of 8: a 200×151 source at width 384
        // gives 57984/200 = 289, which becomes 296.
        int height = bitmap.getHeight() * width / bitmap.getWidth();
        height = (height + 7) / 8 * 8;

        bitmap = toGrayscale(scaleBitmap(bitmap, width, height));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // One byte per pixel holding 0 or 1, filled by binarizePixels in the same row-major order
        // as pixels.
        byte[] data = new byte[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        binarizePixels(pixels, bitmap.getWidth(), bitmap.getHeight(), data);
        // width must match the scaled bitmap's width, because packRasterCommands derives the row
        // count as data.length / width.
        return packRasterCommands(data, width, mode);
    }

    /**
     * 编码CODE128条码图
     */
    public static Bitmap encodeCode128Bitmap(String contents, int width, int height) {
        // Empty or null contents return null, which in turn makes encodeCode128Bytes return null.
        if (TextUtils.isEmpty(contents)) {
            return null;
        }
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        Code128Writer writer = new Code128Writer();
        BitMatrix matrix = writer.encode(contents, BarcodeFormat.CODE_128, width, height, hints);
        return matrixToBitmap(matrix);
    }


    public static byte[] encodeCode128Bytes(String contents, int width, int height) {
        // The requested barcode width doubles as the raster width, so the output is that width
        // rounded up to 8 dots; mode 0 sets the m byte to 0.
        return bitmapToEscBytes(encodeCode128Bitmap(contents, width, height), width, 0x00);
    }

    public static Bitmap encodeQrBitmap(String contents, int width, int height) {
        if (TextUtils.isEmpty(contents)) {
            return null;
        }
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A one-module quiet zone and error-correction level L keep the symbol small for its
        // content, at the cost of damage tolerance.
        hints.put(EncodeHintType.MARGIN, 1);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
        BitMatrix matrix = null;
        try {
            matrix = new QRCodeWriter().encode(TextUtils.isEmpty(contents) ? "" : contents
                    , BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            // Encoding failures, e.g. content too long for a QR symbol, are logged and reported as
            // null.
            e.printStackTrace();
            return null;
        }
        return matrixToBitmap(matrix);
    }

    public static byte[] encodeQrBytes(String contents, int width, int height) {
        return bitmapToEscBytes(encodeQrBitmap(contents, width, height), width, 0x00);
    }

    private static byte[] packRasterCommands(byte[] data, int width, int mode) {
        // Each row becomes an 8-byte header plus width/8 data bytes; width 384 gives 48 data
        // bytes, 56 bytes per row.
        int height = data.length / width;
        int packetSize = width / 8;
        byte[] result = new byte[height * (packetSize + 8)];
        int pos = 0;
        for (int rowOffset = 0; rowOffset < height; rowOffset++) {
            int offset = rowOffset * (packetSize + 8);
            result[offset] = (byte) 0x1D;    // GS
            result[offset + 1] = (byte) 0x76; // v
            result[offset + 2] = (byte) 0x30; // 0
            // Only the low bit of mode survives, so m is 0 or 1 whatever mode is passed.
            result[offset + 3] = (byte) (mode & 1); // m
            // xL/xH give the row length in bytes, little-endian, and yL/yH fix the height at one
            // dot, so every row is a self-contained command.
            result[offset + 4] = (byte) (packetSize % 256); // xL
            result[offset + 5] = (byte) (packetSize / 256); // xH
            result[offset + 6] = (byte) 0x01; // yL
            result[offset + 7] = (byte) 0x00; // yH
            for (int x = 0; x < packetSize; x++) {
                int i = offset + 8 + x;
                // pos runs through data across rows and stays row-aligned because width is a
                // multiple of 8; pixels 1,0,0,0,0,0,0,1 pack to 128 + 1 = 0x81.
                result[i] =
                        (byte) (bit7Weights[data[pos]] +
                                bit6Weights[data[pos + 1]] +
                                bit5Weights[data[pos + 2]] +
                                bit4Weights[data[pos + 3]] +
                                bit3Weights[data[pos + 4]] +
                                bit2Weights[data[pos + 5]] +
                                bit1Weights[data[pos + 6]] +
                                data[pos + 7]);
                pos += 8;
            }
        }
        return result;
    }

    /**
     * 将矩阵转换为图片
     */
    private static Bitmap matrixToBitmap(BitMatrix matrix) {
        int width = matrix.getWidth(), height = matrix.getHeight();
        int[] pixels = new int[width * height];
        int offset = 0;
        for (int y = 0; y < height; y++) {
            offset = y * width;
            for (int x = 0; x < width; x++) {
                // Set modules become opaque black and unset ones opaque white, row-major so
                // setPixels can copy with stride width.
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 按平均灰度二值化，暗于平均值的像素记为1
     */
    private static void binarizePixels(int[] pixels, int width, int height, byte[] data) {
        int count = 0;
        for (int i = 0; i < width * height; i++) {
            // Reads only the lowest (blue) byte; after toGrayscale all three channels match, so
            // this is the gray level 0–255.
            count += pixels[i] & 0xff;
        }
        // Integer mean, e.g. two pixels of 0 and 255 average to 127.
        int average = count / height / width;

        int pos = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Strictly brighter than the mean gives 0 (no dot); equal or darker gives 1, so a
                // single-colour image comes out all 1s.
                if ((pixels[pos] & 0xff) > average) {
                    data[pos] = 0x00;
                } else {
                    data[pos] = 0x01;
                }
                pos++;
            }
        }
    }

    /**
     * 图片变为灰度图
     */
    private static Bitmap toGrayscale(Bitmap src) {
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 maps each colour to a luminance-weighted gray while keeping alpha.
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        canvas.drawBitmap(src, 0, 0, paint);
        return bitmap;
    }

    /**
     * Public entry for arbitrary images: width is the target dot width and mode supplies the
     * raster m bit.
     */
    public static byte[] bitmapToRaster(Bitmap bmpOrg, int width, int mode) {
        return bitmapToEscBytes(bmpOrg, width, mode);
    }

    /**
     * 缩放图片
     */
    private static Bitmap scaleBitmap(Bitmap bmpOrg, int width, int height) {
        int orgW = bmpOrg.getWidth(), orgH = bmpOrg.getHeight();
        Matrix matrix = new Matrix();
        // The X and Y factors are independent, so the image is stretched to width×height; the true
        // flag filters the scaled result.
        matrix.postScale(((float) width) / orgW, ((float) height) / orgH);

        return Bitmap.createBitmap(bmpOrg, 0, 0, orgW, orgH, matrix, true);
    }
}
