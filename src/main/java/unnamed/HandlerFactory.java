package unnamed;

import android.content.Context;
import android.os.Build;

public final class HandlerFactory {

  public static ModuleHandler create(final Context context, Listener listener) {
    ModuleHandler handler;

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
      // pre 2.0
      handler = new LegacyModuleHandler(context);
    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
      // 2.0 to 2.1
      handler = new MidModuleHandler(context);
    } else {
      // 2.2+
      handler = new ModernModuleHandler(context);
    }
    handler.setListener(listener);
    return handler;
  }
}
