/*
 * Marker annotation with no members; with the default retention it is not visible through
 * reflection at runtime.
 */
package unnamed;

public @interface Unstable {
}
