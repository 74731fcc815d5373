/*
 * Describes a class for JSON binding: its no-argument constructor and a list of JavaBeanField
 * entries, one per distinct name, for public instance fields that carry a non-empty JSONField
 * fieldName. parseBeanInfo builds the description by checking the constructor first and then
 * collecting fields from the class and its superclasses. JavaBeanFactory then uses the stored
 * constructor and field list to create and fill instances. The static helpers look up a declared
 * field or the no-argument constructor of any class.
 */
package com.fennovel.sdk.lowjson;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * @description JavaBean对象信息
 */
public class JavaBean {
    private final Class<?> clazz;
    /**
     * Kept free of duplicate names by add; getField returns the first entry with a matching name.
     */
    private final List<JavaBeanField> fieldList = new ArrayList<JavaBeanField>();
    private Constructor<?> defaultConstructor;

    public JavaBean(Class<?> clazz) {
        this.clazz = clazz;
    }

    /**
     * Get the default constructor of JavaBean object.
     */
    public Constructor<?> getDefaultConstructor() {
        return defaultConstructor;
    }

    /**
     * Set the default constructor of JavaBean object.
     */
    public void setDefaultConstructor(Constructor<?> defaultConstructor) {
        this.defaultConstructor = defaultConstructor;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    /**
     * Creates a new instance of the class, or null if that fails.
     */
    public Object createNewInstance() {
        Object newInstance = null;

        try {
            // Class.newInstance needs an accessible no-argument constructor; an exception thrown
            // by that constructor itself is not caught here and reaches the caller.
            newInstance = clazz.newInstance();
        } catch (InstantiationException e) {
            newInstance = null;
        } catch (IllegalAccessException e) {
            newInstance = null;
        }

        return newInstance;
    }

    public String getClassSimpleName() {
        return clazz.getSimpleName();
    }

    public String getClassName() {
        return clazz.getName();
    }

    public List<JavaBeanField> getFieldList() {
        return fieldList;
    }

    /**
     * Returns the field with the given name, or null if none.
     */
    public JavaBeanField getField(String field) {
        JavaBeanField result = null;
        for (JavaBeanField javaBeanField : fieldList) {
            if (javaBeanField.getName().equals(field)) {
                result = javaBeanField;
                break;
            }
        }
        return result;
    }

    /**
     * Adds the field unless one with the same name exists.
     */
    public boolean add(JavaBeanField beanField) {
        // Returns false and leaves the list unchanged when the name is already taken, so the entry
        // added first wins.
        for (JavaBeanField field : fieldList) {
            if (field.getName().equals(beanField.getName())) {
                return false;
            }
        }
        fieldList.add(beanField);
        return true;
    }

    /**
     * Parse JavaBean's info.
     */
    public static JavaBean parseBeanInfo(Class<?> clazz) {
        JavaBean bean = new JavaBean(clazz);
        // Checked before any field is read, so an abstract class or one without a no-argument
        // constructor fails at once with JSONException.
        Constructor<?> defaultCtr = getDefaultConstructor(clazz);
        if (defaultCtr == null) {
            throw new JSONException("default constructor not found. " + clazz);
        }

        // Lets JavaBeanFactory invoke private and protected no-argument constructors later.
        defaultCtr.setAccessible(true);
        bean.setDefaultConstructor(defaultCtr);
        /* 遍历类及父类属性，获取自定义JSONField注释内容 */
        Class<?> tempClazz = clazz;
        do {
            /* 获取公有属性 */
            Field[] fields = tempClazz.getFields();
            // getFields returns only public fields, inherited ones included, so each superclass
            // pass sees fields an earlier pass has already met, and non-public fields are never
            // bound here, unlike in JSONHelper.
            for (Field field : fields) {
                boolean isExists = false;

                /* static 属性不处理 */
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }

                // Fields whose name matches an entry already collected are skipped; subclasses are
                // scanned before their superclasses.
                for (JavaBeanField beanField : bean.getFieldList()) {
                    if (beanField.getName().equals(field.getName())) {
                        isExists = true;
                    }
                }
                if (isExists) {
                    continue;
                }
                /* 获取JSONField注释 */
                JSONField annotation = field.getAnnotation(JSONField.class);
                // Unannotated fields and those left with the default fieldName are not bound.
                if (annotation == null || annotation.fieldName().length() == 0) {
                    continue;
                }
                String jsonFieldName = annotation.fieldName();
                // Both the declaring class and the class being described are passed, since an
                // inherited field belongs to a superclass.
                JavaBeanField beanField = new JavaBeanField(jsonFieldName, field, tempClazz, clazz);
                bean.add(beanField);
            }

            tempClazz = tempClazz.getSuperclass();
        } while (tempClazz != null);

        return bean;
    }

    /**
     * Returns the declared field with the given name, or null if none.
     */
    public static Field getField(Class<?> idClass, String fieldName) {
        Field field = null;
        try {
            // getDeclaredField sees fields of any access level but not inherited ones; any lookup
            // failure yields null.
            field = idClass.getDeclaredField(fieldName);
        } catch (Exception e) {
        }
        return field;
    }

    /**
     * Returns the no-argument constructor, or null for abstract classes or if none exists.
     */
    public static Constructor<?> getDefaultConstructor(Class<?> clazz) {
        Constructor<?> defaultConstructor = null;

        // Interfaces also carry the abstract modifier, so they return null here too.
        if (Modifier.isAbstract(clazz.getModifiers())) {
            return defaultConstructor;
        }

        // getDeclaredConstructors includes non-public constructors, which parseBeanInfo then makes
        // accessible.
        for (Constructor<?> constructor : clazz.getDeclaredConstructors()) {
            if (constructor.getParameterTypes().length == 0) {
                defaultConstructor = constructor;
                break;
            }
        }

        return defaultConstructor;
    }
}
