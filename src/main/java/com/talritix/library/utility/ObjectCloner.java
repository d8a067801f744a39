/*
 * Copies public field values from a source object into a target wherever a field name exists on
 * both and the declared types are exactly equal. Name-to-field maps of each object's public
 * fields, inherited ones included, are built first, then the source map is walked to find matches.
 */
package com.talritix.library.utility;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 对象属性拷贝
 * <p/>
 * 通过反射把源对象的公有字段值拷贝到目标对象中同名同类型的字段
 */
public class ObjectCloner {

    /**
     * 把source中与target同名且同类型的公有字段值拷贝到target
     *
     * @param target 目标对象
     * @param source 源对象
     */
    public static void copyFields(Object target, Object source) {

        Map<String, Field> filedA = new HashMap<>();
        Map<String, Field> filedB = new HashMap<>();

        // 对象A属性
        for (Field field : target.getClass().getFields()) {
            // getFields includes public static fields as well, so matching statics are copied too;
            // a null target or source throws NullPointerException here.
            filedA.put(field.getName(), field);
        }

        // 对象B属性
        for (Field field : source.getClass().getFields()) {
            filedB.put(field.getName(), field);
        }

        // 遍历对象B的属性
        for (Map.Entry<String, Field> entry : filedB.entrySet()) {
            // 判断对象A属性中是否包含B中该属性
            if (filedA.containsKey(entry.getKey())) {
                // 对象A属性
                Field fieldA = filedA.get(entry.getKey());
                // 对象B属性
                Field fieldB = entry.getValue();

                // 判断A属性名对应的属性类型与B中该属性名对应的属性类型是否一致
                if (fieldA.getType().equals(fieldB.getType())) {
                    // Type equality is exact, so int and Integer, or a subtype, are not copied; a
                    // final field that cannot be set is logged, and copying continues with the
                    // next field.
                    try {
                        // 获取对象B中该属性名对应的属性值，并将其设置到对象A中该属性名对应的属性中
                        fieldA.set(target, fieldB.get(source));
                    } catch (IllegalAccessException e) {
                        Log.e("cloneObject", "cloneObject: " + e.toString());
                    }
                }
            }
        }
    }
}
