/*
 * Gives Gson a lenient reader and writer for Collection types. create returns null for a fixed
 * list of value types, for arrays and for non-collection types, so Gson falls back to its other
 * factories for those. For a collection, it resolves the element type, fetches that type's adapter
 * and a constructor, and wraps them in CollectionAdapter. On read, JSON null gives an empty
 * collection. A scalar, object or name found where an array was expected is reported through
 * AppUtils.reportDebugInfo, consumed, and replaced by an empty collection. A real array has each
 * element read through a RuntimeTypeAdapter wrapper.
 */
package assistant.common.utility.gson;

import assistant.common.utility.AppUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Collection;
import java.util.Currency;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

/**
 * <h1> Adapt a homogeneous collection of objects.</h1>
 */
class CollectionTypeAdapterFactory implements TypeAdapterFactory {

    /**
     * Supplies the ObjectConstructor that builds a fresh instance of the requested collection type
     * on every read.
     */
    private final ConstructorConstructor constructorConstructor;

    public CollectionTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Type type = typeToken.getType();

        Class<? super T> rawType = typeToken.getRawType();

        // The list is rebuilt on each create call and matched against rawType by Class equality;
        // returning null for these types hands them to Gson's next factory.
        ArrayList<Class> types = new ArrayList<>();
        types.add(String.class);
        types.add(Integer.class);
        types.add(Boolean.class);
        types.add(Byte.class);
        types.add(Short.class);
        types.add(Long.class);
        types.add(Double.class);
        types.add(Float.class);
        types.add(Number.class);

        types.add(AtomicInteger.class);
        types.add(AtomicBoolean.class);
        types.add(AtomicLong.class);
        types.add(AtomicLongArray.class);
        types.add(AtomicIntegerArray.class);
        types.add(Character.class);
        types.add(StringBuilder.class);
        types.add(StringBuffer.class);
        types.add(BigDecimal.class);
        types.add(BigInteger.class);
        types.add(URL.class);
        types.add(URI.class);
        types.add(UUID.class);
        types.add(Currency.class);
        types.add(Locale.class);
        types.add(InetAddress.class);
        types.add(BitSet.class);
        types.add(Date.class);
        types.add(GregorianCalendar.class);
        types.add(Calendar.class);
        types.add(Time.class);
        types.add(java.sql.Date.class);
        types.add(Timestamp.class);

        types.add(Class.class);

        if (types.contains(rawType)) {
            return null;
        }

        // Declines arrays in both forms, generic ones such as T[] and plain classes such as
        // String[], leaving them to other factories.
        if (typeToken.getType() instanceof GenericArrayType ||
                (typeToken.getType() instanceof Class &&
                        ((Class) typeToken.getType()).isArray())) {
            return null;
        }


        if (!Collection.class.isAssignableFrom(rawType)) {
            return null;
        }

        // The element type comes from the declared type; e.g. List<String> yields String and a raw
        // List yields Object, and Gson then supplies that type's adapter.
        Type elementType = $Gson$Types.getCollectionElementType(type, rawType);
        TypeAdapter elementTypeAdapter = gson.getAdapter(TypeToken.get(elementType));

        ObjectConstructor<T> constructor = constructorConstructor.get(typeToken);

        // One adapter is built per requested collection type and holds the element adapter and
        // constructor found above.
        return new CollectionAdapter(gson, elementType, elementTypeAdapter, constructor);
    }

    private final static class CollectionAdapter<E> extends TypeAdapter<Collection<E>> {
        private final TypeAdapter<E> elementAdapter;
        private final ObjectConstructor<? extends Collection<E>> constructor;

        public CollectionAdapter(Gson context, Type elementType, TypeAdapter<E> elementAdapter,
                                 ObjectConstructor<? extends Collection<E>> constructor) {
            // Every element read or written goes through this RuntimeTypeAdapter wrapper, built
            // from the Gson instance, the element's adapter and its declared type, not through
            // elementAdapter directly.
            this.elementAdapter = new RuntimeTypeAdapter(context,
                    elementAdapter, elementType);
            this.constructor = constructor;
        }

        @Override
        public Collection<E> read(JsonReader in) throws IOException {
            // A JSON null yields an empty collection, never null, so a field sent as null arrives
            // as empty.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return constructor.construct();
            }

            // 非数组数据: 上报后跳过该值, 返回空集合
            if (in.peek() == JsonToken.BEGIN_OBJECT) {
                // Each mismatched token is reported under "develop_exception_gson" with a
                // GsonReaderUtils message that names END_ARRAY as expected, then consumed by the
                // matching reader call; e.g. {"a":1} given where a list belongs goes to skipObject
                // and the caller gets an empty collection.
                AppUtils.reportDebugInfo("develop_exception_gson", GsonReaderUtils.buildErrorMessage(in, "END_ARRAY"));
                GsonReaderUtils.skipObject(in);
                return constructor.construct();
            } else if (in.peek() == JsonToken.NUMBER) {
                AppUtils.reportDebugInfo("develop_exception_gson", GsonReaderUtils.buildErrorMessage(in, "END_ARRAY"));
                // The number is consumed with nextDouble and its value is discarded.
                in.nextDouble();
                return constructor.construct();
            } else if (in.peek() == JsonToken.STRING) {
                AppUtils.reportDebugInfo("develop_exception_gson", GsonReaderUtils.buildErrorMessage(in, "END_ARRAY"));
                in.nextString();
                return constructor.construct();
            } else if (in.peek() == JsonToken.NAME) {
                AppUtils.reportDebugInfo("develop_exception_gson", GsonReaderUtils.buildErrorMessage(in, "END_ARRAY"));
                in.nextName();
                return constructor.construct();
            } else if (in.peek() == JsonToken.BOOLEAN) {
                AppUtils.reportDebugInfo("develop_exception_gson", GsonReaderUtils.buildErrorMessage(in, "END_ARRAY"));
                in.nextBoolean();
                return constructor.construct();
            }

            Collection<E> collection = constructor.construct();
            // Only BEGIN_ARRAY should remain at this point; for any other token, such as
            // END_OBJECT or END_DOCUMENT, JsonReader.beginArray throws.
            in.beginArray();
            while (in.hasNext()) {
                // Elements are added in document order, and whatever the wrapper returns is added
                // without any check.
                E instance = elementAdapter.read(in);
                collection.add(instance);
            }
            in.endArray();
            return collection;
        }

        @Override
        public void write(JsonWriter out, Collection<E> collection) throws IOException {
            // A null collection is written as JSON null, but read turns JSON null into an empty
            // collection, so a null value comes back as empty after a round trip.
            if (collection == null) {
                out.nullValue();
                return;
            }

            out.beginArray();
            for (E element : collection) {
                // Each element is written through the wrapper in iteration order, inside a single
                // JSON array.
                elementAdapter.write(out, element);
            }
            out.endArray();
        }
    }
}
