/*
 * Keeps, for one service, a map from method name to the handler that intercepts it; subclasses
 * fill it by overriding load, and name the service through getKey, which getUrl, getTitle and
 * getIntentKey reuse.
 */
package unnamed;

import android.content.Context;
import android.os.IInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the hook tables of one system service: the service's name and a table of method name
 * to hook. A table fills itself through one of its setup methods when it is made.
 */
public abstract class ServiceHookTable {
    protected final Context context;
    private final Map<String, BaseHookHandler> rules = new HashMap<>();

    public ServiceHookTable(Context context) {
        this.context = context;
        // load runs inside this constructor, before a subclass's own field initializers, so an
        // override must not rely on fields of its subclass.
        load();
    }

    protected void load() {
    }

    public void addRule(String methodName, BaseHookHandler handler) {
        // The map holds one handler per name, so a later rule for the same method replaces the
        // earlier one.
        rules.put(methodName, handler);
    }

    public Map<String, BaseHookHandler> getRules() {
        // Returns the table's own map, so changes made through it change the rules.
        return rules;
    }

    /** The name of the service the table hooks. */
    public String getKey() {
        return null;
    }

    public String getUrl() {
        return getKey();
    }

    public String getTitle() {
        return getKey();
    }

    public String getIntentKey() {
        return getKey();
    }

    public String getSubtitle() {
        return null;
    }

    public String getCacheKey() {
        return null;
    }

    /** The service's binder interface, where a table reaches it itself. */
    public IInterface getClipboardService() {
        return null;
    }
}
