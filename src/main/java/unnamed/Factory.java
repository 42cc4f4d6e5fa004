/*
 * A marker annotation with no members, kept with the default class-file retention.
 */
package unnamed;

public @interface Factory {
}
