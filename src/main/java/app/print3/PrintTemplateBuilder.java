/*
 * Collects the text for a print template, keyed by FieldType integers, in one SparseArray that
 * getFields exposes. Values come either from explicit setField calls or from fillFromAnnotations,
 * which reads each PrintField-annotated field declared on a model's class and stores its string
 * form under the annotation's key. Every method that changes the map returns the builder, so calls
 * can be chained, and a later put under the same key replaces the earlier value.
 */
package app.print3;

import android.util.Log;
import android.util.SparseArray;

import talritix.mprint.template.FieldType;
import talritix.mprint.template.PrintField;

import java.lang.reflect.Field;

public class PrintTemplateBuilder {

    private final String tag = getClass().getSimpleName();
    private SparseArray<String> fields = new SparseArray<>();

    public PrintTemplateBuilder setField(@FieldType int key, String string) {

        fields.put(key, string);
        return this;
    }

    public SparseArray<String> getFields() {
        return fields;
    }

    /**
     * Reads only fields declared on the model's own class, not inherited ones; a null model leaves
     * the map unchanged.
     */
    public PrintTemplateBuilder fillFromAnnotations(Object dataModel) {

        String value;
        if (dataModel != null) {

            Field[] dataFields = dataModel.getClass().getDeclaredFields();
            for (Field field : dataFields) {

                PrintField annotation = field.getAnnotation(PrintField.class);
                if (annotation != null) {

                    @FieldType int key = annotation.value();
                    try {

                        field.setAccessible(true);
                        Object object = field.get(dataModel);
                        // A null field value is stored as an empty string instead of "null".
                        if (object == null) object = "";
                        value = String.valueOf(object);
                    } catch (IllegalAccessException e) {

                        Log.e(tag, e.toString());
                        // On an access failure the key still gets an entry, holding null.
                        value = null;
                    }

                    fields.put(key, value);
                }
            }
        }

        return this;
    }

    public PrintTemplateBuilder clear() {

        fields.clear();
        return this;
    }
}
