package my.utils;

/**
 * Object checks shared by the DAO's query builders.
 */
public class ObjectTools {
	/**
	 * True when the object is null, and only then; an empty list is not null.
	 */
	public static boolean isNullByObject(Object obj) {
		// Only a null reference counts; zero and empty strings return false as well.
		return obj == null;
	}
}
