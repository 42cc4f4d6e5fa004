/*
 * A ModuleHandler that keeps the Context it was built with, for subclasses to use.
 */
package unnamed;

import android.content.Context;

public class LegacyModuleHandler extends ModuleHandler {
    protected final Context context;

    public LegacyModuleHandler(Context context) {
        this.context = context;
    }
}
