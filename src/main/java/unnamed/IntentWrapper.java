/*
 * Wraps an Intent with a user id and an action, packing all three as extras into an outer Intent
 * whose action is built from the host package name and a component name, and unpacking them again
 * in the single-Intent constructor. Actions that ActionUtils marks as reserved skip this: they
 * keep user id -1 and the Intent as given. rewriteActions applies the same naming to an
 * IntentFilter's actions, and createFilter makes a filter for one component. resolveIntent picks
 * between returning nothing, redirecting the data URI, delegating to IntentResolver, or packing
 * through toIntent.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.welnovia.lib.component.NativeManager;
import com.solrolor.camera.StorageUtils;

import java.io.File;
import java.util.ListIterator;

public class IntentWrapper {
    public static final String EXTRA_INTENT = "extra_intent";
    public static final String EXTRA_USER_ID = "extra_userid";
    public static final String EXTRA_ACTION = "extra_action";

    public String action;

    public Intent intent;

    public int userId;

    /**
     * Mutates and returns the same Intent; the data is replaced only when it has a file or content
     * scheme, a path, and the path mapped by NativeManager names an existing file. A content URI
     * that passes these checks becomes a file URI.
     */
    private Intent redirectData(Intent intent) {
        if (intent == null) {
            return null;
        }
        Uri origin = intent.getData();
        if (origin == null) {
            return intent;
        }
        String scheme = origin.getScheme();
        if (!"file".equalsIgnoreCase(scheme)) {
            if (!"content".equalsIgnoreCase(scheme)) {
                return intent;
            }
        }
        String path = origin.getPath();
        if (path == null) {
            return intent;
        }
        String targetPath = NativeManager.getRedirectedPath(path);
        File redirectFile = new File(targetPath);
        if (!redirectFile.exists()) {
            return intent;
        }
        intent.setData(Uri.fromFile(redirectFile));
        return intent;
    }

    public static IntentFilter createFilter(ComponentName componentName) {
        return new IntentFilter(buildActionName(componentName));
    }

    public static IntentFilter rewriteActions(IntentFilter filter) {
        if (filter != null) {
            // Each non-reserved action is replaced in place through the iterator in the list that
            // getActions returns; reserved actions stay as they are.
            ListIterator<String> iterator = ActionHelper.instance.getActions(filter).listIterator();
            while (iterator.hasNext()) {
                String filterAction = iterator.next();
                if (!ActionUtils.isReserved(filterAction)) {
                    // The action fills the class-name slot of the built name and the package slot
                    // is empty.
                    String rewritten = buildActionName(new ComponentName("", filterAction));
                    if (rewritten != null) {
                        iterator.set(rewritten);
                    }
                }
            }
        }
        return filter;
    }

    // Reverses a string encoded with alternating XOR keys.
    public static String decode(Object encoded) {
        // Walks from the last character backwards: positions counted from the end alternate keys,
        // so for length 4 indices 3 and 1 use 0x11 and 2 and 0 use 0x1d. A non-String argument
        // fails the cast.
        String s = (String) encoded;
        int length = s.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char c = s.charAt(i);
            int next = i - 1;
            chars[i] = (char) (c ^ 0x11);
            if (next < 0) {
                break;
            }
            i = next - 1;
            chars[next] = (char) (s.charAt(next) ^ 0x1d);
        }
        return new String(chars);
    }

    public IntentWrapper(int userId, Intent intent) {
        this.userId = userId;
        this.intent = intent;
        // Throws if intent is null, since its action is read directly.
        this.action = intent.getAction();
    }

    public IntentWrapper(Intent intent) {
        // A null or empty action counts as not reserved, so such an Intent is unpacked from
        // extras.
        boolean reserved = !TextUtils.isEmpty(intent.getAction()) ? ActionUtils.isReserved(intent.getAction()) : false;
        if (reserved) {
            this.userId = -1;
            this.intent = intent;
            this.action = intent.getAction();
            return;
        }
        // An Intent without these extras gives user id -1 and a null inner Intent and action.
        this.userId = intent.getIntExtra(EXTRA_USER_ID, -1);
        this.intent = intent.getParcelableExtra(EXTRA_INTENT);
        this.action = intent.getStringExtra(EXTRA_ACTION);
    }

    private static String buildActionName(ComponentName componentName) {
        StringBuilder builder = new StringBuilder();
        // Inserting at 0 into an empty builder is the same as appending.
        builder.insert(0, AppContext.get().getPackageName());
        builder.append(StorageUtils.decodeString((Object) "="));
        builder.append(componentName.getPackageName());
        builder.append(ResourceStrings.decode((Object) ""));
        builder.append(componentName.getClassName());
        return builder.toString();
    }

    public Intent toIntent() {
        // cloneFilter copies only the filter-matching parts, so the inner extras travel only
        // inside EXTRA_INTENT; component and package are cleared so delivery depends on the
        // rebuilt action.
        Intent newIntent = this.intent.cloneFilter();
        newIntent.setComponent(null);
        newIntent.setPackage(null);
        ComponentName targetName;
        // An explicit action wins over the inner component; with neither, the cloned action is
        // kept unchanged.
        if (!TextUtils.isEmpty(this.action)) {
            targetName = new ComponentName("", this.action);
            newIntent.setAction(buildActionName(targetName));
        } else if (this.intent.getComponent() != null) {
            targetName = this.intent.getComponent();
            newIntent.setAction(buildActionName(targetName));
        }
        // These three extras are what the single-Intent constructor reads back.
        newIntent.putExtra(EXTRA_USER_ID, this.userId);
        newIntent.putExtra(EXTRA_INTENT, this.intent);
        newIntent.putExtra(EXTRA_ACTION, this.action);
        return newIntent;
    }

    public Intent resolveIntent() {
        if (!TextUtils.isEmpty(this.action)) {
            // Reserved actions are not resolved at all and yield null.
            if (ActionUtils.reservedActions.contains(this.action)) {
                return null;
            }
            if (StorageUtils.decodeString((Object) "").equals(this.action)) {
                return redirectData(this.intent);
            }
            if (ResourceStrings.decode((Object) "").equals(this.action) || StorageUtils.decodeString((Object) "").equals(this.action)) {
                return IntentResolver.resolveLocal(this.intent);
            }
            if (ResourceStrings.decode((Object) "").equals(this.action)) {
                return IntentResolver.resolveRemote(this.intent);
            }
        }
        // Any other action, or none, is packed into a new outer Intent.
        return toIntent();
    }
}
