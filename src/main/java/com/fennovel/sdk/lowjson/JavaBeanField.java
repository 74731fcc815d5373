/*
 * Wraps one reflected field as a named property and works out its concrete type when the field is
 * declared through a generic type variable. The constructor first tries the superclass chain via
 * getInheritGenericType, then substitutes arguments from a caller-supplied root type via
 * getFieldType, and records both the resolved Type and its Class. Instances sort by name, and
 * setValue writes through the reflected field.
 */
package com.fennovel.sdk.lowjson;

import java.lang.reflect.Field;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public class JavaBeanField
		implements
			Comparable<JavaBeanField> {

	private final String	name;
	private final Field		field;

	private final Class<?>	declaringClass;
	private final Class<?>	fieldClass;
	private final Type		fieldType;

	/**
	 * The local declaringClass starts as the field's erased type, not the class that declares it.
	 * setAccessible lets setValue write private fields.
	 */
	public JavaBeanField(String name, Field field, Class<?> clazz, Type type) {
		this.name = name;
		this.field = field;
		if (null != field) {
			this.field.setAccessible(true);
		}

		Class<?> declaringClass = field.getType();
		Type declaringType = field.getGenericType();
		this.declaringClass = field.getDeclaringClass();
		// Example: Base<T> declares field T x and clazz is A extends Base<Integer>. The erased
		// type is Object, the lookup yields Integer, and the constructor returns early with
		// fieldClass Integer.
		if (clazz != null && declaringClass == Object.class && declaringType instanceof TypeVariable) {
			TypeVariable<?> tv = (TypeVariable<?>) declaringType;
			Type fieldType = getInheritGenericType(clazz, tv);
			if (fieldType != null) {
				this.fieldClass = TypeUtils.getClass(fieldType);
				this.fieldType = fieldType;
				return;
			}
		}

		Type fieldType = declaringType;

		Type rootType = type;

		fieldType = getFieldType(clazz, rootType, fieldType);

		// fieldClass is replaced only when substitution produced a new Type. Otherwise it keeps
		// the erased type.
		if (fieldType != declaringType) {
			if (fieldType instanceof ParameterizedType) {
				declaringClass = TypeUtils.getClass(fieldType);
			} else if (fieldType instanceof Class) {
				declaringClass = TypeUtils.getClass(fieldType);
			}
		}

		this.fieldType = fieldType;
		this.fieldClass = declaringClass;
	}

	/**
	 * Resolves type variables against the arguments of type, matching clazz's parameters by name.
	 * Example: clazz Box<T>, type Box<String>: field T gives String, and field List<T> gives a new
	 * List<String>. Without a parameterized root type, fieldType comes back unchanged.
	 */
	public static Type getFieldType(Class<?> clazz, Type type, Type fieldType) {
		if (clazz != null && type != null && type instanceof ParameterizedType) {
			if (fieldType instanceof TypeVariable) {
				ParameterizedType paramType = (ParameterizedType) type;

				TypeVariable<?> tv = (TypeVariable<?>) fieldType;
				for (int i = 0; i < clazz.getTypeParameters().length; ++i) {
					if (clazz.getTypeParameters()[i].getName().equals(tv.getName())) {
						fieldType = paramType.getActualTypeArguments()[i];
						return fieldType;
					}
				}
			}

			if (fieldType instanceof ParameterizedType) {
				ParameterizedType paramType = (ParameterizedType) fieldType;

				Type[] actualTypeArguments = paramType.getActualTypeArguments();
				boolean changed = false;
				for (int i = 0; i < actualTypeArguments.length; ++i) {
					Type argType = actualTypeArguments[i];
					if (argType instanceof TypeVariable) {
						TypeVariable<?> tv = (TypeVariable<?>) argType;

						if (type instanceof ParameterizedType) {
							ParameterizedType rootParamType = (ParameterizedType) type;
							for (int j = 0; j < clazz.getTypeParameters().length; ++j) {
								if (clazz.getTypeParameters()[j].getName().equals(tv.getName())) {
									actualTypeArguments[i] = rootParamType.getActualTypeArguments()[j];
									changed = true;
								}
							}
						}
					}
				}

				if (changed) {
					fieldType = new ParameterizedTypeImpl(actualTypeArguments, paramType.getOwnerType(), paramType.getRawType());
				}
			}
		}

		return fieldType;
	}

	/**
	 * Walks up the generic superclass chain until it finds a parameterized supertype whose raw
	 * class declares tv. It returns the argument at tv's position, matched by identity. It returns
	 * null when tv is not found or the chain ends.
	 */
	public static Type getInheritGenericType(Class<?> clazz, TypeVariable<?> tv) {
		GenericDeclaration gd = tv.getGenericDeclaration();
		Type superType;
		while ((superType = clazz.getGenericSuperclass()) != null) {
			if (superType instanceof ParameterizedType) {
				ParameterizedType parameterizedSuperType = (ParameterizedType) superType;
				Type rawType = parameterizedSuperType.getRawType();
				if (rawType == gd) {
					TypeVariable<?>[] tvs = gd.getTypeParameters();
					Type[] types = parameterizedSuperType.getActualTypeArguments();
					for (int i = 0; i < tvs.length; ++i) {
						if (tvs[i] == tv) {
							return types[i];
						}
					}
					return null;
				}
			}

			clazz = TypeUtils.getClass(superType);
			if (superType == null) {
				break;
			}
		}

		return null;
	}

	public String toString() {
		return name;
	}

	public Class<?> getDeclaringClass() {
		return declaringClass;
	}

	public Class<?> getFieldClass() {
		return fieldClass;
	}

	public Type getFieldType() {
		return fieldType;
	}

	public String getName() {
		return name;
	}

	public Field getField() {
		return field;
	}

	/**
	 * Orders by name alone, so two fields with equal names compare as 0.
	 */
	public int compareTo(JavaBeanField o) {
		return name.compareTo(o.name);
	}

	/**
	 * Does nothing when there is no field. Any reflection failure is rethrown as JSONException
	 * naming the field.
	 */
	public void setValue(Object object, Object value) {
		if (field != null) {
			try {
				field.set(object, value);
			} catch (Exception ex) {
				throw new JSONException("set property error, " + field.getName(), ex);
			}
		}
	}
}
