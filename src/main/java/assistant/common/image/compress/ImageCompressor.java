/*
 * Runs image compression off the main thread and reports the outcome on it. with returns a Builder
 * that collects the listener, size threshold and format; load wraps the input in a StreamSource
 * and launches an ImageCompressor. The work runs on AsyncTask.SERIAL_EXECUTOR, so compressions run
 * one after another. The background task posts start, success or error messages to a main-looper
 * Handler, whose handleMessage forwards each one to the listener, and the source is closed when
 * the task ends.
 */
package assistant.common.image.compress;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageCompressor implements Handler.Callback {

    private static final int MSG_SUCCESS = 0;
    private static final int MSG_START = 1;
    private static final int MSG_ERROR = 2;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whatever thread started
     * the work.
     */
    private final Handler mainHandler;
    private final Builder options;

    private ImageCompressor(Builder options) {
        this.options = options;
        mainHandler = new Handler(Looper.getMainLooper(), this);
    }

    private void start() {
        if (options.listener == null) {
            throw new IllegalArgumentException("OnCompressListener must not be null");
        }
        if (options.source == null) {
            options.listener.onError(new NullPointerException("image file cannot be null"));
        }
        // SERIAL_EXECUTOR is shared across the process, so this task also waits behind other
        // AsyncTask work queued there.
        AsyncTask.SERIAL_EXECUTOR.execute(this::compressInBackground);
    }

    private void compressInBackground() {
        Handler handlerLocal = mainHandler;
        try {
            handlerLocal.sendMessage(handlerLocal.obtainMessage(MSG_START));

            BitmapCompressor compressor = new BitmapCompressor(options.source, options.preferPng, options.sizeThresholdKb);
            byte[] data = compressor.compress();
            handlerLocal.sendMessage(handlerLocal.obtainMessage(MSG_SUCCESS, data));
        } catch (Exception e) {
            handlerLocal.sendMessage(handlerLocal.obtainMessage(MSG_ERROR, e));
        } finally {
            // Closing in finally releases the last opened stream whether compression succeeded or
            // failed.
            options.source.close();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (options == null || options.listener == null) {
            return false;
        }
        switch (msg.what) {
            case MSG_SUCCESS:
                options.listener.onSuccess((byte[]) msg.obj);
                break;
            case MSG_START:
                options.listener.onStart();
                break;
            case MSG_ERROR:
                options.listener.onError((Throwable) msg.obj);
                break;
            default:
                break;
        }
        return false;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;
        private CompressListener listener = null;
        private StreamSource source = null;
        /**
         * Threshold in kilobytes; files at or below it are re-encoded at full size.
         */
        private int sizeThresholdKb = 200;
        private boolean preferPng = false;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * The new compressor reads this Builder's fields when its task runs, not at launch, so
         * later setter or load calls on the same Builder affect tasks still queued.
         */
        private void launch() {
            new ImageCompressor(this).start();
        }

        public Builder setPreferPng(boolean preferPng) {
            this.preferPng = preferPng;
            return this;
        }

        public Builder setSizeThresholdKb(int sizeThresholdKb) {
            this.sizeThresholdKb = sizeThresholdKb;
            return this;
        }

        public Builder setCompressListener(CompressListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Alias for setSizeThresholdKb; the value is in kilobytes.
         */
        public Builder setMaxSize(int sizeThresholdKb) {
            return setSizeThresholdKb(sizeThresholdKb);
        }

        public Builder setListener(CompressListener listener) {
            return setCompressListener(listener);
        }

        public void compress(Uri uri) {
            load(uri);
        }

        /**
         * Picks a source by runtime type: File and String read from the file system, while Uri
         * goes through the ContentResolver. Any other type, including null, throws
         * IllegalArgumentException before anything is launched.
         */
        public <T> void load(T input) {
            if (input instanceof File)
                source = new AbstractStreamSource() {
                    @Override
                    public InputStream openStream() throws IOException {
                        return new FileInputStream((File) input);
                    }

                    @Override
                    public String getPath() {
                        return ((File) input).getAbsolutePath();
                    }
                };
            else if (input instanceof String)
                source = new AbstractStreamSource() {
                    @Override
                    public InputStream openStream() throws IOException {
                        return new FileInputStream((String) input);
                    }

                    @Override
                    public String getPath() {
                        return (String) input;
                    }
                };
            else if (input instanceof Uri)
                source = new AbstractStreamSource() {
                    @Override
                    public InputStream openStream() throws IOException {
                        return context.getContentResolver().openInputStream((Uri) input);
                    }

                    @Override
                    public String getPath() {
                        // For a content Uri this path need not name a real file; needsCompression
                        // then finds no file and the image is re-encoded at full size.
                        return ((Uri) input).getPath();
                    }
                };
            else
                throw new IllegalArgumentException("Incoming data type exception, it must be File, Uri or String");

            launch();
        }
    }
}
