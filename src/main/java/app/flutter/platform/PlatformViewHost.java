/*
 * Defines a callback contract for components that get a bundle of Flutter embedding objects when
 * attached and the same kind of bundle when detached. PlatformViewContext only stores what its
 * constructor receives and hands each object back through a getter. A host therefore reaches the
 * engine, messenger, view, registry and string transformer from one place. StringTransformer is a
 * nested contract that the host reads through the context; its implementation comes from whoever
 * builds the context.
 */
package app.flutter.platform;

import androidx.annotation.NonNull;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewRegistry;
import io.flutter.view.FlutterView;

/**
 * Receives a {@link PlatformViewContext} when it is attached and when it is detached.
 */
public interface PlatformViewHost {

    // Maps a string to another string, alone or together with a second string.
    interface StringTransformer {
        
        String encryptValue(@NonNull String value);

        String encryptWithKey(@NonNull String value, @NonNull String key);

        String decryptValue(@NonNull String value);

        String decryptWithKey(@NonNull String value, @NonNull String key);
    }

    /**
     * Holds the objects handed to a {@link PlatformViewHost}.
     */
    class PlatformViewContext {

        private final Context context;
        private final FlutterEngine engine;
        private final BinaryMessenger messenger;
        private final FlutterView flutterView;
        /**
         * This type is Flutter's registry from the explicit import, which in Java shadows the
         * same-named interface in this package.
         */
        private final PlatformViewRegistry platformViewRegistry;
        private final StringTransformer transformer;

        /**
         * Keeps each argument as given, with no copy and no null check beyond the annotations.
         */
        public PlatformViewContext(@NonNull Context context,
                                   @NonNull FlutterEngine engine,
                                   @NonNull BinaryMessenger messenger,
                                   @NonNull FlutterView flutterView,
                                   @NonNull PlatformViewRegistry platformViewRegistry,
                                   @NonNull StringTransformer transformer) {
            this.context = context;
            this.engine = engine;
            this.messenger = messenger;
            this.flutterView = flutterView;
            this.platformViewRegistry = platformViewRegistry;
            this.transformer = transformer;
        }

        @NonNull
        public Context getContext() {
            return context;
        }

        @NonNull
        public BinaryMessenger getMessenger() {
            return messenger;
        }

        @NonNull
        public StringTransformer getTransformer() {
            return transformer;
        }

        /**
         * Still returns the engine passed in, though marked deprecated; the other getters cover
         * the messenger, registry and view separately.
         */
        @Deprecated
        @NonNull
        public FlutterEngine getEngine() {
            return engine;
        }

        @NonNull
        public PlatformViewRegistry getPlatformViewRegistry() {
            return platformViewRegistry;
        }

        @NonNull
        public FlutterView getFlutterView() {
            return flutterView;
        }
    }

    void onAttach(@NonNull PlatformViewContext context);

    void onDetach(@NonNull PlatformViewContext context);
}
