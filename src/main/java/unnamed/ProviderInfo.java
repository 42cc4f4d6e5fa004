/*
 * Holds only the authority string that clients use to reach the core provider.
 */
package unnamed;

/** The core provider (MultContentProvider); the manifest declares it under this authority. */
public class ProviderInfo {
    public static final String AUTHORITY = "com.solrolor.lib.core";
}
