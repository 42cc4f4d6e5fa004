/*
 * Same shape as the other handler variants: a ModuleHandler that stores its constructor's Context.
 */
package unnamed;

import android.content.Context;

public class ModernModuleHandler extends ModuleHandler {
    protected final Context context;

    public ModernModuleHandler(Context context) {
        this.context = context;
    }
}
