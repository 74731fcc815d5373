/*
 * Builds objects from org.json data using the field descriptions from JavaBean. parseJSON2Object
 * describes the target class, creates an instance through its no-argument constructor and hands
 * both to parser. parser fills each described field by kind: scalars and String directly,
 * Collection, List or ArrayList fields from a JSON array, and other types by recursing into a
 * nested JSON object with a freshly described and created instance. Missing keys and most
 * per-field errors are swallowed, so those fields keep the value the constructor gave them or, for
 * lists, become null.
 */
package com.fennovel.sdk.lowjson;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description JavaBean工厂类(只限JSON和简单JavaBean间转换)
 */
public class JavaBeanFactory {
    public static String TAG = JavaBeanFactory.class.getSimpleName();

    /**
     * Types treated as scalars: the eight primitives, their wrappers and String; isPrimitive, also
     * used by JSONHelper, tests exact membership, so types such as BigDecimal are not included.
     */
    private static final Set<Class<?>> primitiveClasses;

    static {
        primitiveClasses = new HashSet<Class<?>>();
        primitiveClasses.add(boolean.class);
        primitiveClasses.add(Boolean.class);
        primitiveClasses.add(char.class);
        primitiveClasses.add(Character.class);
        primitiveClasses.add(byte.class);
        primitiveClasses.add(Byte.class);
        primitiveClasses.add(short.class);
        primitiveClasses.add(Short.class);
        primitiveClasses.add(int.class);
        primitiveClasses.add(Integer.class);
        primitiveClasses.add(long.class);
        primitiveClasses.add(Long.class);
        primitiveClasses.add(float.class);
        primitiveClasses.add(Float.class);
        primitiveClasses.add(double.class);
        primitiveClasses.add(Double.class);
        primitiveClasses.add(String.class);
    }

    public static boolean isPrimitive(Class<?> clazz) {
        return primitiveClasses.contains(clazz);
    }

    /**
     * @param json
     * @param clazz
     * @return T
     * @description 根据JSON字段获取JavaBean对象属性
     */
    @SuppressWarnings("unchecked")
    public static final <T> T parseJSON2Object(JSONObject json, Class<T> clazz) {
        T result = null;

        // A null JSONObject yields null without describing or creating anything.
        if (json != null) {
            // Throws JSONException when the class is abstract or lacks a no-argument constructor.
            JavaBean bean = JavaBean.parseBeanInfo(clazz);
            result = (T) createInstance(bean);
            if (result == null) {
                throw new JSONException("create the clazz bean was error. " + clazz);
            }

            parser(result, json, bean);
        }

        return result;
    }

    /**
     * 处理json数据，装载至JavaBean对象
     *
     * @param obj      JavaBean对象
     * @param objMap   json数据
     * @param javaBean javaBean属性信息
     */
    @SuppressWarnings("all")
    private static void parser(Object obj, JSONObject objMap, JavaBean javaBean) {
        // Guards the recursive calls; for a null instance the whole subtree is skipped.
        if (obj == null) {
            return;
        }
        for (JavaBeanField beanField : javaBean.getFieldList()) {
            Class<?> clazz = beanField.getFieldClass();
            if (isPrimitive(clazz)) {
                try {
                    // A missing key makes get throw, and the catch discards it, so the field keeps
                    // its current value.
                    beanField.setValue(obj, objMap.get(beanField.getName()));
                } catch (Exception e) {
                    e.toString();
                }
            } else if ((clazz == Collection.class)
                    || (clazz == List.class)
                    || (clazz == ArrayList.class)) {
                // Only fields declared exactly as Collection, List or ArrayList reach here; the
                // element type comes from the generic declaration, and a raw type, a wildcard or a
                // nested generic fails the Class test below and leaves the field untouched.
                Type field = beanField.getFieldType();

                Type typeClass = (field instanceof ParameterizedType) ? ((ParameterizedType) field).getActualTypeArguments()[0] : null;

                if (typeClass != null && typeClass instanceof Class) {
                    Class<?> typeClazz = (Class<?>) typeClass;
                    List values = null;

                    try {
                        JSONArray array = objMap.getJSONArray(beanField.getName());
                        // An empty array leaves values null, so the field is then set to null
                        // rather than to an empty list; a missing key or a non-array value does
                        // the same through the catch below.
                        if (array.length() > 0) {
                            values = new ArrayList();

                            if (isPrimitive(typeClazz)) {
                                for (int i = 0, l = array.length(); i < l; i++) {
                                    try {
                                        // Elements are added as parsed, with no conversion to the
                                        // declared element type.
                                        values.add(array.get(i));
                                    } catch (Exception e) {
                                    }
                                }
                            } else if ((typeClazz == Collection.class)
                                    || (typeClazz == List.class)
                                    || (typeClazz == ArrayList.class)) { // multiarray

                            } else {
                                // Each element must be a JSON object; the first one that is not
                                // ends the loop through the catch below, and the elements built so
                                // far are still stored because values was assigned before the
                                // loop.
                                for (int i = 0, l = array.length(); i < l; i++) {
                                    JavaBean javaBeanTemp = JavaBean.parseBeanInfo((Class<?>) typeClass);
                                    Object subObj = createInstance(javaBeanTemp);
                                    parser(subObj, array.getJSONObject(i), javaBeanTemp);
                                    values.add(subObj);
                                }
                            }
                        }
                    } catch (org.json.JSONException e) {
                    }

                    try {
                        // Runs whether or not the array could be read, so the field is always
                        // overwritten in this branch.
                        beanField.setValue(obj, values);
                    } catch (Exception e) {
                    }
                }
            } else {
                // Everything happens before setValue, so any failure, including a missing key or a
                // class without a no-argument constructor, leaves the field with its current
                // value.
                try {
                    /* 再获取该属性对应的实体类 */
                    JSONObject objMapTemp = objMap.getJSONObject(beanField.getName());

                    JavaBean javaBeanTemp = JavaBean.parseBeanInfo(beanField.getFieldClass());
                    Object subObj = createInstance(javaBeanTemp);
                    parser(subObj, objMapTemp, javaBeanTemp);
                    beanField.setValue(obj, subObj);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * @param bean
     * @return Object
     * @description 创建实例
     */
    @SuppressWarnings("all")
    private static Object createInstance(JavaBean bean) {
        Object result = null;
        // Returns null when there is no bean or no stored constructor; parseJSON2Object turns that
        // null into a JSONException.
        if (bean == null || bean.getDefaultConstructor() == null) {
            return result;
        }

        try {
            Constructor<?> constructor = bean.getDefaultConstructor();

            if (constructor.getParameterTypes().length == 0) {
                // Uses the constructor made accessible in parseBeanInfo, so non-public no-argument
                // constructors work.
                result = constructor.newInstance();
            } else {
                result = bean.createNewInstance();
            }
        } catch (Exception e) {
            bean.createNewInstance();
            // Any failure, including an exception thrown by the constructor, is rethrown as
            // JSONException with the original cause attached.
            throw new JSONException("create instance error, class " + bean.toString(), e);
        }

        return result;
    }
}
