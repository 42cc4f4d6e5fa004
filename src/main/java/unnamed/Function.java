/*
 * A one-argument mapping that may throw any checked exception.
 */
package unnamed;

public interface Function<T, R> {
    R apply(@NonNull T t) throws Exception;
}
