/*
 * A marker annotation with no members, placed on parameters and return types.
 */
package unnamed;

public @interface NonNull {
}
