/*
 * Both methods return the very intent they receive, not a copy, so later changes to it are seen by
 * all holders.
 */
package unnamed;

import android.content.Intent;

/**
 * Delivers an unwrapped broadcast inside the container (local) or to the host (remote). The
 * container runs in the host's process, so both deliver the intent as it is.
 */
public class IntentResolver {
    public static Intent resolveLocal(Intent intent) {
        return intent;
    }

    public static Intent resolveRemote(Intent intent) {
        return intent;
    }
}
