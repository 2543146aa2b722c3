package my.utils.hibernate.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the type argument that a subclass gives its generic superclass.
 */
public class GenericsUtils {
	/**
	 * Returns the first type argument of the class's generic superclass, so that
	 * NewsDao extends HibernateDAOImpl&lt;News&gt; gives News.class; Object.class when there is none.
	 */
	public static Class getGenericClass(Class clazz) {
		// A class that extends a subclass of NewsDao sees NewsDao here, which is not
		// parameterized, and so gets Object.class.
		Type type = clazz.getGenericSuperclass();
		if (type instanceof ParameterizedType) {
			// A type variable or nested generic argument is not a Class and also falls through to
			// Object.class.
			Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
			if (arg instanceof Class) {
				return (Class) arg;
			}
		}
		return Object.class;
	}
}
