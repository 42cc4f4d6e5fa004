/*
 * A ModuleHandler variant that only keeps the Context passed to its constructor.
 */
package unnamed;

import android.content.Context;

public class MidModuleHandler extends ModuleHandler {
    protected final Context context;

    public MidModuleHandler(Context context) {
        this.context = context;
    }
}
