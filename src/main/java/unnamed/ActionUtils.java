/*
 * Checks actions by prefix: any action starting with "android." counts as reserved, and null never
 * does.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;

/** Broadcast actions of the framework, which the container leaves as they are. */
public class ActionUtils {
    /** Actions the container drops instead of delivering; none so far. */
    public static final Collection<String> reservedActions = Collections.emptySet();

    public static boolean isReserved(String action) {
        // For example, android.intent.action.BOOT_COMPLETED is reserved, while com.example.ACTION
        // is not.
        return action != null && action.startsWith("android.");
    }
}
