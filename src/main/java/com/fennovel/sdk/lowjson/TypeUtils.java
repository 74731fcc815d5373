package com.fennovel.sdk.lowjson;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * @description 反射类型工具
 */
public class TypeUtils {

    /**
     * Returns the class a type erases to: a parameterized type gives its raw class, a type
     * variable its first bound, a generic array an array of its component class, anything else
     * Object.
     */
    public static Class<?> getClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return getClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof TypeVariable) {
            return getClass(((TypeVariable<?>) type).getBounds()[0]);
        }
        if (type instanceof GenericArrayType) {
            Class<?> componentClass = getClass(((GenericArrayType) type).getGenericComponentType());
            return Array.newInstance(componentClass, 0).getClass();
        }
        return Object.class;
    }
}
