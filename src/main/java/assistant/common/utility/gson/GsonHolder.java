package assistant.common.utility.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ReflectionAccessFilter;
import com.google.gson.internal.ConstructorConstructor;

import java.util.Collections;

/**
 * One shared Gson for the app. Collections are read through {@link CollectionTypeAdapterFactory},
 * so a JSON null or a non-array value becomes an empty collection instead of null or a crash.
 */
public class GsonHolder {

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapterFactory(new CollectionTypeAdapterFactory(new ConstructorConstructor(
                    Collections.emptyMap(), true, Collections.<ReflectionAccessFilter>emptyList())))
            .create();

    public static Gson getGson() {
        return GSON;
    }

    public static Gson get() {
        return GSON;
    }

    public static Gson getInstance() {
        return GSON;
    }
}
