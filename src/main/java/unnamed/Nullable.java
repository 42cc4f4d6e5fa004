/*
 * A marker annotation with no members, kept in class files under the default retention.
 */
package unnamed;

public @interface Nullable {
}
