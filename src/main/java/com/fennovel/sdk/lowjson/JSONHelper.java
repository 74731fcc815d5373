/*
 * Copies values between annotated object fields and an org.json JSONObject by reflection, keyed by
 * each field's JSONField fieldName. putToJson walks the runtime class and each superclass and
 * writes only fields whose type is a primitive, a wrapper or String, using the set kept by
 * JavaBeanFactory. putToObject walks the same chain, tries to write every annotated field whose
 * key is present, and recurses into the current value of non-scalar fields. Reads and writes go
 * through getFieldValue and setFieldValue, which make the field accessible and print failures
 * instead of throwing; toFieldType adapts JSON numbers to long, double and float fields.
 */
package com.fennovel.sdk.lowjson;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * @description JSON解析字段工具
 */
public class JSONHelper {
    public static String TAG = JSONHelper.class.getSimpleName();

    /**
     * 获取JavaBean对象属性值
     *
     * @param field  属性
     * @param object 对象
     * @return Object
     */
    private static Object getFieldValue(Field field, Object object) {
        // Stays null when the read fails, so a failed read looks the same to the caller as a field
        // that holds null.
        Object result = null;
        try {
            // Needed because getDeclaredFields also returns private and protected fields, which
            // could not be read otherwise.
            field.setAccessible(true);
            result = field.get(object);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 给JavaBean对象属性赋值
     *
     * @param field  属性
     * @param object 对象
     * @param value  值
     */
    private static void setFieldValue(Field field, Object object, Object value) {
        // Failures are printed and leave the field unchanged. This includes a JSON value whose
        // type does not fit the field after numeric conversion.
        try {
            field.setAccessible(true);
            // A JSONObject.NULL value becomes null here, which Field.set rejects for a primitive
            // field, so such a field keeps its old value.
            field.set(object, toFieldType(field.getType(), value));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the value to store in a field of the given type. JSON numbers arrive as whatever
     * Number subclass the parser chose, so long, double and float fields get the matching
     * conversion; for example an Integer 3 becomes 3L for a long field and 3.0 for a double field.
     * Every other pairing, including int, short and byte targets and all non-numbers, passes the
     * value through unchanged.
     */
    private static Object toFieldType(Class<?> type, Object value) {
        // The JSON null sentinel maps to a Java null rather than being stored as an object.
        if (value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == long.class || type == Long.class) {
                return number.longValue();
            }
            if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
            if (type == float.class || type == Float.class) {
                return number.floatValue();
            }
        }
        return value;
    }

    /**
     * 基本数据类型解析
     *
     * @param jsonObject JSON数据
     * @param object     JavaBean对象
     */
    public static void putToJson(JSONObject jsonObject, Object object) {
        try {
            Class<?> clazz = object.getClass();
            do {
                /* 获取声明的属性 */
                Field[] fields = clazz.getDeclaredFields();
                if (fields != null && fields.length > 0) {
                    for (Field field : fields) {
                        /* 只处理有JSONField注释的基本类型字段 */
                        JSONField jsonField = field.getAnnotation(JSONField.class);
                        // Fields of other types, such as nested objects or lists, are not written
                        // by this method.
                        if (jsonField != null && JavaBeanFactory.isPrimitive(field.getType())) {
                            // The key comes straight from the annotation, and put overwrites, so
                            // when two fields share a fieldName the one visited last wins;
                            // subclass fields are visited before superclass fields.
                            jsonObject.put(jsonField.fieldName(), getFieldValue(field, object));
                        }
                    }
                }

                // Moving to the superclass after each class takes in inherited fields; the loop
                // ends after Object, whose superclass is null.
                clazz = clazz.getSuperclass();
            } while (clazz != null);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * JavaBean对象赋值
     *
     * @param jsonObject JSON数据
     * @param object     JavaBean对象
     */
    public static void putToObject(JSONObject jsonObject, Object object) {
        // Fields of the runtime class and every superclass are filled here, as in putToJson.
        // An exception from a nested object ends the loop, because
        // the single outer catch covers every field.
        try {
            for (Class<?> clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
                /* 获取声明的属性 */
                Field[] fields = clazz.getDeclaredFields();
                if (fields != null && fields.length > 0) {
                    for (Field field : fields) {
                        /* 先判断字段是否有JSONField注释 */
                        JSONField jsonField = field.getAnnotation(JSONField.class);
                        if (jsonField != null) {
                            try {
                                /* 判断JSON中是否有指定Key值 */
                                if (jsonObject.has(jsonField.fieldName())) {
                                    // get returns the raw value, which setFieldValue converts; for
                                    // a nested object this first tries to store the JSONObject
                                    // itself, which fails and is only printed unless the field
                                    // accepts a JSONObject.
                                    setFieldValue(field, object, jsonObject.get(jsonField.fieldName()));
                                }
                            } catch (org.json.JSONException e) {}
                            // Class.toString gives names such as int or class java.lang.String, so
                            // the suffix tests below pick out the scalar types that need no
                            // recursion.
                            String fieldType = field.getType().toString();
                            // Types whose name ends in one of these suffixes take no further step;
                            // any other type with its key present is treated as a nested object,
                            // and its JSON object is copied into the value the field holds now, so
                            // that value must already exist, since a null value makes the
                            // recursive call fail inside its own catch.
                            if (fieldType.endsWith("String")
                                    || fieldType.endsWith("boolean") || fieldType.endsWith("Boolean")
                                    || fieldType.endsWith("short") || fieldType.endsWith("Short")
                                    || fieldType.endsWith("byte") || fieldType.endsWith("Byte")
                                    || fieldType.endsWith("long") || fieldType.endsWith("Long")
                                    || fieldType.endsWith("char") || fieldType.endsWith("Character")
                                    || fieldType.endsWith("int") || fieldType.endsWith("Integer")
                                    || fieldType.endsWith("double") || fieldType.endsWith("Double")
                                    || fieldType.endsWith("float") || fieldType.endsWith("Float")
                                    ) {
                            } else if (jsonObject.has(jsonField.fieldName())) {
                                /* 非基本类型，递归处理嵌套对象 */
                                putToObject(jsonObject.getJSONObject(jsonField.fieldName()), field.get(object));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures are printed; fields filled before the failure keep their new values.
            e.printStackTrace();
        }
    }
}
