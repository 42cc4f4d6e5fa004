/*
 * Checks membership in a fixed empty set, so isWhitelisted returns false for every name, null
 * included.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

/** Apps a container app may see besides the host and system apps; none so far. */
public class PackageWhitelist {
    private static final Set<String> PACKAGES = Collections.emptySet();

    public static boolean isWhitelisted(String packageName) {
        return PACKAGES.contains(packageName);
    }
}
