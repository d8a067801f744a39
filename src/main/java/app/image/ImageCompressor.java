/*
 * Turns Android bitmaps into JPEG bytes, optionally lowering quality until the output fits a size
 * cap. It also decodes a content Uri into a scaled-down bitmap. Decoding reads the Uri twice: once
 * for bounds only, then for pixels with a sample size computed from those bounds.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageCompressor {

    @Deprecated
    public static byte[] compressToJpeg(Bitmap image, int maxTotal) {
        // Starts the search at quality 100; maxTotal is in kilobytes, and zero or less means no
        // cap.
        return compressToJpegLimit(image, 100, maxTotal);
    }

    private static byte[] compressToJpegLimit(Bitmap image, int initialQuality, int maxTotal) {
        ByteArrayOutputStream streamOutput = new ByteArrayOutputStream();

        // 先转化一次
        image.compress(Bitmap.CompressFormat.JPEG, initialQuality, streamOutput);

        if (maxTotal > 0) {

            int total = streamOutput.toByteArray().length;
            int quality = initialQuality;
            // Each pass compresses at the current quality, then lowers it by 2. With
            // initialQuality 100 and maxTotal 200, the cap is 204800 bytes and tries run at 100,
            // 100, 98, 96 and so on until one fits.
            while (total > maxTotal * 1024) {
                streamOutput.reset();
                image.compress(Bitmap.CompressFormat.JPEG, quality, streamOutput);

                quality -= 2;
                total = streamOutput.toByteArray().length;
                if (quality >= 100)
                    break;

                // Stops once quality reaches zero even if the cap is not met, so the attempt at
                // quality 2 is returned as is.
                if (quality <= 0)
                    break;
            }
        }

        return streamOutput.toByteArray();
    }

    /**
     * Divides the shorter side by its requested size and rounds. A 4000x3000 image for 1000x1000
     * gives round(3000/1000) = 3. A result of 0 is possible, which BitmapFactory treats like 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        int height = options.outHeight;
        int width = options.outWidth;

        int inSampleSize = 1;

        if(height > reqHeight || width > reqWidth) {

            if (width > height) {
                inSampleSize = Math.round((float)height/(float)reqHeight);
            } else {
                inSampleSize = Math.round((float)width/(float)reqWidth);
            }

        }

        return inSampleSize;
    }

    @Deprecated
    public static Bitmap decodeSampledBitmap(Context context, Uri uri, int layoutWidth, int layoutHeight) throws FileNotFoundException {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // The bounds pass consumes this stream, so the pixel pass opens a fresh one below.
        InputStream boundsStream = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(boundsStream, null, options);
        } finally {
            closeQuietly(boundsStream);
        }

        // RGB_565 stores two bytes per pixel and drops alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        options.inSampleSize = calculateInSampleSize(options, layoutWidth, layoutHeight);
        options.inJustDecodeBounds = false;

        InputStream decodeStream = context.getContentResolver().openInputStream(uri);
        Bitmap bmp;
        try {
            bmp = BitmapFactory.decodeStream(decodeStream, null, options);
        } finally {
            closeQuietly(decodeStream);
        }


        return bmp;
    }

    private static void closeQuietly(InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }

    public static byte[] toJpegBytes(Bitmap image) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return stream.toByteArray();
    }
}
