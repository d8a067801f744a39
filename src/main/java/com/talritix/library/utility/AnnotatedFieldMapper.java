/*
 * Flattens the public instance fields of queued objects into one map whose keys are paths joined
 * by "->", taking key names from the elements of a chosen annotation on each field. MapperBuilder
 * collects the annotation type, the objects to convert, key renames and a fallback flag. toMap
 * polls each queued object, flattens it from an empty prefix, merges the results and then applies
 * the renames. flattenObject recurses into nested objects and collections, and the identity set
 * visiting holds the objects on the current path so that cycles end.
 */
package com.talritix.library.utility;

import androidx.annotation.NonNull;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * 注解映射
 * <p>
 * 通过反射把对象的公有字段按注解递归展开为扁平的键值映射
 */
public class AnnotatedFieldMapper {

    /**
     * 映射配置，可能为空
     */
    private MapperBuilder config;

    /**
     * 注解中声明的方法
     */
    private Method[] declaredMethods = null;

    /**
     * 是否使用字段名称作为默认
     */
    private boolean useFieldNames = false;

    /**
     * 键路径分隔符
     */
    private static final String KEY_SEPARATOR = "->";

    /**
     * 当前递归路径上正在展开的对象
     */
    private final Set<Object> visiting = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    /**
     * Copies the annotation's declared methods and the field-name flag from the builder once, so
     * setUseFieldNames calls made on the builder afterwards do not reach this mapper; a null
     * builder leaves both unset, and toMap then returns an empty map before they are used.
     */
    public AnnotatedFieldMapper(MapperBuilder builder) {
        this.config = builder;
        if (builder != null) {
            this.declaredMethods = config.annotationType.getDeclaredMethods();
            this.useFieldNames = config.useFieldNames;
        }
    }

    /**
     * 根据注解把对象的属性字段递归展开为键值映射
     */
    private <A extends Annotation> Map<Object, Object> flattenObject(Object instance, String prefix, Class<A> annotationType) {

        Map<Object, Object> map = new HashMap<>();

        // Returns an empty map for a null instance or for one already on the current path;
        // visiting compares by identity, so a child pointing back to its parent stops here instead
        // of recursing forever.
        if (instance != null && visiting.add(instance)) {

            // 得到对象的属性字段
            for (Field field : instance.getClass().getFields()) {
                // getFields lists public fields, inherited ones included, and static ones are
                // skipped so only per-instance state is flattened.
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }

                // Unannotated fields are still handled: annotation stays null and the key falls
                // back to the field name or an empty string below.
                Annotation annotation = field.getAnnotation(annotationType);

                Object value = null;
                try {
                    // A field whose read fails keeps a null value and is then skipped like any
                    // null field.
                    value = field.get(instance);
                } catch (Exception e) {
                }

                // A value whose class has the same name as the owning object's class produces no
                // keys, so a field holding another instance of the same type is not expanded.
                if (value != null && !instance.getClass().getName().equals(value.getClass().getName())) {

                    // 遍历注解方法
                    for (Method method : declaredMethods) {

                        // Each annotation method contributes its own key names, so one value can
                        // be written under several keys; with no annotation every pass produces
                        // the same fallback key, and an annotation declaring no methods produces
                        // no keys at all.
                        try {
                            // 获取注解字段的值
                            Object annotationValue = null;

                            if (annotation != null) {
                                annotationValue = method.invoke(annotation);
                            }

                            Object[] result;

                            if (annotationValue != null) {
                                // 1. 属性字段（标注新名称）是数组类型
                                if (annotationValue.getClass().isArray()) {
                                    // An array element gives one key per entry: names {"a", "b"}
                                    // store the same value under both "a" and "b".
                                    result = (Object[]) annotationValue;
                                } else {
                                    // 2. 否则属性字段（标注新名称）不是数组
                                    result = new Object[]{annotationValue};
                                }
                            } else {
                                // 3. 注解字段值为空时，按配置使用Field的原始名称或空串
                                if (useFieldNames) {
                                    result = new Object[]{field.getName()};
                                } else {
                                    // With an empty name, a nested object's keys are merged with
                                    // no parent segment, and a top-level leaf is stored under the
                                    // empty key.
                                    result = new Object[]{""};
                                }
                            }

                            // 按值的类型写入结果或继续递归展开
                            if (isBoxedPrimitive(value)) {

                                for (Object item : result) {
                                    // Strings and boxed primitives are leaves: with prefix "order"
                                    // and name "id" the key is "order->id", and with an empty
                                    // prefix it is just "id".
                                    map.put(joinKey(prefix, String.valueOf(item)), value);
                                }

                            } else if (!isTerminal(value)) {

                                for (Object item : result) {

                                    // Other non-java objects recurse with the name as the child's
                                    // prefix, so the child already returns "user->id", and joining
                                    // that with this call's prefix "order" gives
                                    // "order->user->id".
                                    Map<Object, Object> m = flattenObject(value, String.valueOf(item), annotationType);

                                    for (Map.Entry<?, ?> entry : m.entrySet()) {
                                        map.put(joinKey(prefix, String.valueOf(entry.getKey())), entry.getValue());
                                    }
                                }

                            } else if (isCollection(value)) {

                                // Reached only for terminal values, and of those only collections
                                // are written, so arrays, maps and other java.* types are dropped;
                                // elements are copied into a list so they can be indexed in
                                // iteration order.
                                List<Object> values = new ArrayList<>();

                                Collection<?> collection = (Collection) value;
                                values.addAll(collection);

                                for (Object key : result) {
                                    for (int i = 0; i < values.size(); i++) {

                                        // Field "tags" holding ["a", "b"] at the top level gives
                                        // "tags[0]" -> "a" and "tags[1]" -> "b".
                                        String k = String.format("%s[%s]", String.valueOf(key), String.valueOf(i));
                                        if (isBoxedPrimitive(values.get(i))) {
                                            map.put(joinKey(prefix, k), values.get(i));
                                            continue;
                                        }
                                        // A non-leaf element is flattened under its indexed name,
                                        // so its field "id" becomes "tags[0]->id"; null elements
                                        // add nothing.
                                        Map<Object, Object> m = flattenObject(values.get(i), k, annotationType);

                                        for (Map.Entry<?, ?> entry : m.entrySet()) {
                                            map.put(joinKey(prefix, String.valueOf(entry.getKey())), entry.getValue());
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A failure on one annotation method is printed, and the loop goes on
                            // with the next method.
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Removed once its fields are done, so the same object reached again through a sibling
            // field is expanded again; only revisits along one path are blocked.
            visiting.remove(instance);
        }

        return map;
    }

    /**
     * Covers null, collections, arrays, maps and any class whose package starts with "java.";
     * strings and boxed primitives also match, which is why callers test isBoxedPrimitive first.
     */
    private boolean isTerminal(Object obj) {
        return obj == null || obj instanceof Collection || obj.getClass().isArray() || obj instanceof Map || obj.getClass().getPackage().getName().startsWith("java.");
    }

    private boolean isCollection(Object obj) {
        return obj != null && obj instanceof Collection;
    }

    /**
     * String counts as a leaf, but number types such as BigDecimal do not.
     */
    private boolean isBoxedPrimitive(Object obj) {
        return obj != null && (obj instanceof Boolean || obj instanceof Byte || obj instanceof Character || obj instanceof Double || obj instanceof Float || obj instanceof Integer || obj instanceof Long || obj instanceof Short || obj instanceof String);
    }

    /**
     * An empty prefix returns the key unchanged, so top-level keys carry no leading separator.
     */
    private String joinKey(String prefix, String key) {

        if (!"".equals(prefix)) {
            return String.format("%s%s%s", prefix, KEY_SEPARATOR, key);
        }

        return key;
    }

    /**
     * Drains the builder's queue, so a second call without new addSources returns an empty map;
     * putAll lets a later source overwrite an equal key from an earlier one.
     */
    public Map<Object, Object> toMap() {

        Map<Object, Object> map = new HashMap<>();

        Map<Object, Object> m = new HashMap<>();

        if (config == null) {
            return map;
        }

        // 依次取出待处理的对象，递归展开其中的字段
        while (!config.pendingSources.isEmpty()) {

            Map<Object, Object> result = flattenObject(config.pendingSources.poll(), "", config.annotationType);

            if (result != null && !result.isEmpty()) {
                m.putAll(result);
            }
        }

        for (Map.Entry<Object, Object> entry : m.entrySet()) {

            // If two keys rename to the same target, HashMap iteration order decides which value
            // stays.
            if (config.renames.containsKey(entry.getKey())) {
                map.put(config.renames.get(entry.getKey()), entry.getValue());
            } else {
                map.put(entry.getKey(), entry.getValue());
            }
        }

        return map;
    }

    /**
     * 辅助类，传递属性值
     */
    public static class MapperBuilder<A extends Annotation> {

        /**
         * FIFO queue of objects to flatten; toMap removes them as it goes.
         */
        private Queue<Object> pendingSources;

        /**
         * Maps a full key path to the output key, as registered by mapPath or rename.
         */
        private Map<String, String> renames;

        private Class<A> annotationType = null;

        private boolean useFieldNames = false;

        /**
         * 为注解类型赋初值
         */
        public MapperBuilder(@NonNull Class<A> annotationType) {
            this.pendingSources = new LinkedList<>();
            this.renames = new HashMap<>();
            this.annotationType = annotationType;
        }

        /**
         * 改名映射：把source与path拼成的键路径映射为target
         */
        public MapperBuilder mapPath(String target, String source, String... path) {

            // Joins with the separator that flattenObject uses, so mapPath("uid", "user", "id")
            // registers "user->id" -> "uid"; a null path array adds only source.
            List<String> list = new ArrayList<>();

            list.add(source);

            if (path != null) {
                list.addAll(Arrays.asList(path));
            }

            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < list.size(); i++) {

                if (i < list.size() - 1) {
                    builder.append(list.get(i)).append(KEY_SEPARATOR);
                } else {
                    builder.append(list.get(i));
                }
            }

            renames.put(builder.toString(), target);
            return this;
        }

        public MapperBuilder rename(String source, String target) {

            // A null target is still stored, and toMap then puts that value under a null key.
            if (source != null) {
                renames.put(source, target);
            }

            return this;
        }

        /**
         * 添加待转换的对象
         */
        public MapperBuilder addSources(Object... items) {

            if (items != null) {
                // Null elements are queued too, and flattenObject returns nothing for them.
                pendingSources.addAll(Arrays.asList(items));
            }

            return this;
        }

        /**
         * Must be set before the builder is passed to AnnotatedFieldMapper, which copies the flag
         * in its constructor.
         */
        public MapperBuilder setUseFieldNames(boolean use) {
            this.useFieldNames = use;
            return this;
        }
    }
}
