package app.flutter.platform;

import a.j0_2;

import android.content.Context;

import io.flutter.embedding.engine.a_2;
import io.flutter.plugin.common.e_2;
import io.flutter.plugin.platform.m_2;
import io.flutter.view.o_2;

/**
 * Receives a {@link PlatformViewContext} when it is attached and when it is detached.
 */
public interface PlatformViewHost {

    // Maps a string to another string, alone or together with a second string.
    interface StringTransformer {
        
        String encryptValue(@j0_2 String value);

        String encryptWithKey(@j0_2 String value, @j0_2 String key);

        String decryptValue(@j0_2 String value);

        String decryptWithKey(@j0_2 String value, @j0_2 String key);
    }

    /**
     * Holds the objects handed to a {@link PlatformViewHost}.
     */
    class PlatformViewContext {

        /**
         * All six references are final and set once in the constructor, so every getter returns
         * the instance the creator supplied, for the life of this object.
         */
        private final Context context;
        private final a_2 engine;
        private final e_2 messenger;
        private final o_2 flutterView;
        private final m_2 platformViewRegistry;
        private final StringTransformer transformer;

        public PlatformViewContext(@j0_2 Context context,
                                   @j0_2 a_2 engine,
                                   @j0_2 e_2 messenger,
                                   @j0_2 o_2 flutterView,
                                   @j0_2 m_2 platformViewRegistry,
                                   @j0_2 StringTransformer transformer) {
            this.context = context;
            this.engine = engine;
            this.messenger = messenger;
            this.flutterView = flutterView;
            this.platformViewRegistry = platformViewRegistry;
            this.transformer = transformer;
        }

        @j0_2
        public Context getContext() {
            return context;
        }

        @j0_2
        public e_2 getMessenger() {
            return messenger;
        }

        @j0_2
        public StringTransformer getTransformer() {
            return transformer;
        }

        /**
         * Deprecated, but it still returns the engine that was passed to the constructor.
         */
        @Deprecated
        @j0_2
        public a_2 getEngine() {
            return engine;
        }

        @j0_2
        public m_2 getPlatformViewRegistry() {
            return platformViewRegistry;
        }

        @j0_2
        public o_2 getFlutterView() {
            return flutterView;
        }
    }

    /**
     * The context handed over here holds the context, messenger, registry and transformer; none of
     * them can be reassigned afterwards.
     */
    void onAttach(@j0_2 PlatformViewContext context);

    void onDetach(@j0_2 PlatformViewContext context);
}
