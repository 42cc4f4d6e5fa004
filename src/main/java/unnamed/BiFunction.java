/*
 * Combines two non-null values into a result and may throw any checked exception.
 */
package unnamed;

public interface BiFunction<T1, T2, R> {
    R apply(@NonNull T1 t1, @NonNull T2 t2) throws Exception;
}
