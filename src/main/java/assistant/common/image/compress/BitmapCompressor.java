/*
 * Re-encodes an image from a StreamSource into a byte array. compress first checks the file size
 * against a threshold. Files at or below it are decoded at full size and written at quality 100;
 * larger ones are measured with a bounds-only decode, downsampled by calculateSampleSize and
 * written at quality 60. The large path opens the source twice, and each open closes the previous
 * stream.
 */
package assistant.common.image.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

class BitmapCompressor {
    private final StreamSource source;
    private final int sizeThresholdKb;
    private final boolean preferPng;

    BitmapCompressor(StreamSource source, boolean preferPng, int sizeThresholdKb) {
        this.source = source;
        this.preferPng = preferPng;
        this.sizeThresholdKb = sizeThresholdKb;
    }

    /**
     * For 3000x4000, scale is 0.75, in the near-square band, and longSide 4000 is below 4990, so
     * the result is 2. For 1000x3000, scale 0.333 reaches the last branch: ceil(3000 / (1280 /
     * 0.333)) = ceil(0.78) = 1.
     */
    private int calculateSampleSize(int width, int height) {
        // Round odd width and height up to even values
        int wh = width % 2 == 1 ? width + 1 : width;
        int ht = height % 2 == 1 ? height + 1 : height;

        int longSide = Math.max(wh, ht);
        int shortSide = Math.min(wh, ht);

        float scale = ((float) shortSide / longSide);
        if (scale <= 1 && scale > 0.5625) { // aspect ratio between 9:16 and 1:1
            if (longSide < 1664) {
                return 1;
            } else if (longSide < 4990) {
                return 2;
            } else if (longSide > 4990 && longSide < 10240) {
                return 4;
            } else {
                return longSide / 1280;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            int sampleSize = longSide / 1280;
            return sampleSize == 0 ? 1 : sampleSize;
        } else {
            return (int) Math.ceil(longSide / (1280.0 / scale));
        }
    }

    byte[] compress() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        if (needsCompression(sizeThresholdKb, source.getPath())) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding returns no bitmap but fills outWidth and outHeight.
            options.inJustDecodeBounds = true;
            options.inSampleSize = 1;

            BitmapFactory.decodeStream(source.open(), null, options);

            int w = options.outWidth;
            int h = options.outHeight;

            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = calculateSampleSize(w, h);

            // open closes the stream consumed by the bounds pass and supplies a fresh one for the
            // real decode.
            Bitmap tagBitmap = BitmapFactory.decodeStream(source.open(), null, decodeOptions);
            if (tagBitmap == null) {
                throw new IOException("Can not open InputStreamProvider");
            }
            tagBitmap.compress(preferPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, baos);

            tagBitmap.recycle();
        } else {
            Bitmap bitmap = BitmapFactory.decodeStream(source.open());
            if (bitmap == null) {
                throw new IOException("Can not open InputStreamProvider");
            }
            bitmap.compress(preferPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, baos);
            bitmap.recycle();
        }

        return baos.toByteArray();
    }


    /**
     * thresholdKb << 10 converts kilobytes to bytes, so the default 200 becomes 204800. A path
     * with no existing file counts as not needing compression, and a threshold of zero or less
     * always forces compression.
     */
    boolean needsCompression(int thresholdKb, String path) {
        if (thresholdKb > 0) {
            File source = new File(path);
            return source.exists() && source.length() > (thresholdKb << 10);
        }
        return true;
    }
}
