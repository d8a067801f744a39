/*
 * Turns text into a QR code bitmap with ZXing: it encodes with UTF-8, the highest error correction
 * and a one-module margin, copies the BitMatrix into opaque black and white pixels, and optionally
 * overlays a center logo through BitmapWatermark. Null or empty text and encoding failures both
 * yield null.
 */
package com.talritix.assistant.view.widget.share;

import android.graphics.Bitmap;

import com.talritix.library.utility.BitmapWatermark;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {
    /**
     * zxing 生成二维码
     *
     * @param text              生成二维码的字符串
     * @param width             二维码宽度
     * @param height            二维码高度
     * @param centerBmp         二维码中间的logo,为null时不添加
     */
    public static Bitmap createQrCode(String text, int width, int height, Bitmap centerBmp) {
        Bitmap codeBmp = null;
        try {
            QRCodeWriter writer = new QRCodeWriter();

            if (text == null || "".equals(text)) {
                return null;
            }

            // 把输入的文本转为二维码
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //设置二维码的纠错级别,级别越高，自带的防损坏能力越高，可以中途加logo，不会影响扫描，前提是不能损坏扫描区的东西
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);//（L,M,Q,H）
            hints.put(EncodeHintType.MARGIN, 1);

            // width and height must be positive: bitmap creation below throws for zero, and only
            // WriterException is caught.
            BitMatrix martix = writer.encode(text, BarcodeFormat.QR_CODE, width, height, hints);

            // Row-major layout: pixel (x, y) sits at y * width + x, so with width 400 the point
            // (3, 2) lands at index 803.
            int[] pixels = new int[width * height];// 通过像素数组生成bitmap
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (martix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            codeBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            codeBmp.setPixels(pixels, 0, width, 0, 0, width, height);

            // The overlay replaces codeBmp with whatever addWatermark returns.
            if (centerBmp != null) {
                codeBmp = BitmapWatermark.addWatermark(codeBmp, centerBmp);//添加Logo(如果需要自定义边框在这里)
            }

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return codeBmp;
    }
}
