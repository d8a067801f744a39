package talritix.mprint.utility;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

/**
 * Turns a bitmap into printer image data: packed 1-bit raster rows, or a TSPL BITMAP instruction.
 * offsetX / offsetY place the image on the label.
 */
public class BitmapEncoder {

    public int offsetX = 0;
    public int offsetY = 0;

    public byte[] encodeRaster(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight(), rowBytes = (w + 7) / 8;
        byte[] out = new byte[rowBytes * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (isDark(bitmap.getPixel(x, y))) {
                    out[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return out;
    }

    /**
     * TSPL draws BITMAP data with 0 as a dark dot, so the raster is inverted.
     */
    public byte[] encodeInstruction(Bitmap bitmap) {
        byte[] raster = encodeRaster(bitmap);
        for (int i = 0; i < raster.length; i++) {
            raster[i] = (byte) ~raster[i];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] head = String.format("BITMAP %d,%d,%d,%d,0,", offsetX, offsetY, (bitmap.getWidth() + 7) / 8, bitmap.getHeight()).getBytes();
        out.write(head, 0, head.length);
        out.write(raster, 0, raster.length);
        out.write('\r');
        out.write('\n');
        return out.toByteArray();
    }

    private static boolean isDark(int color) {
        return Color.alpha(color) > 127 && Color.red(color) + Color.green(color) + Color.blue(color) < 384;
    }
}
