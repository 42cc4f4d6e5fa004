/*
 * A test on one non-null value that may throw any checked exception, used to filter items.
 */
package unnamed;

public interface Predicate<T> {
    boolean test(@NonNull T t) throws Exception;
}
