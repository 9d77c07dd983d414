package com.synobex.android.athena.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 泛型类型反射工具类
 *
 */
public class ClassTypeReflectUtils {

	private ClassTypeReflectUtils() {
	}

	/**
	 * The type argument a subclass gives its generic superclass, e.g. Bean for
	 * new ObjectResponseHandler&lt;Bean&gt;() {}; Object.class when the superclass has none.
	 */
	public static Type getModelClazz(Class<?> clazz) {
		Type superType = clazz.getGenericSuperclass();
		if (superType instanceof ParameterizedType) {
			return ((ParameterizedType) superType).getActualTypeArguments()[0];
		}
		return Object.class;
	}
}
