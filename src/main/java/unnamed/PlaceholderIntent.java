/*
 * Packs a real Intent, a user id, a type and an intent-sender flag as extras into a wrapper intent
 * that targets a placeholder component, and unpacks them again. The one-argument constructor reads
 * back the four KEY_ extras that toIntent writes. toIntent chooses the target by type: 1 gives the
 * receiver, 2 gives the activity plus NEW_TASK when the real intent resolves to an activity, 4
 * gives the service when it resolves to a service, and any other type gives null. If resolution
 * fails for 2 or 4, the wrapper keeps the cloned filter of the real intent and still carries the
 * extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.welnovia.lib.component.PlacePendingActivity;
import com.welnovia.lib.component.PlacePendingReceiver;
import com.welnovia.lib.component.PlacePendingService;

public class PlaceholderIntent {
    public static final String KEY_FROM_INTENT_SENDER = "mult_fromintentsender";
    public static final String KEY_INTENT = "mult_intent";
    public static final String KEY_TYPE = "mult_type";
    public static final String KEY_USER_ID = "mult_userid";

    public boolean fromIntentSender;
    public Intent intent;
    public int type;

    public int userId;

    public PlaceholderIntent(Intent intent) {
        // Missing extras default to a null intent, false, user -1 and type 0, and type 0 later
        // makes toIntent return null.
        this.intent = intent.getParcelableExtra(KEY_INTENT);
        this.fromIntentSender = intent.getBooleanExtra(KEY_FROM_INTENT_SENDER, false);
        this.userId = intent.getIntExtra(KEY_USER_ID, -1);
        this.type = intent.getIntExtra(KEY_TYPE, 0);
    }

    /**
     * Instances built this way are always marked as coming from an intent sender.
     */
    public PlaceholderIntent(Intent realIntent, int userId, int type) {
        this.intent = realIntent;
        this.userId = userId;
        this.type = type;
        this.fromIntentSender = true;
    }

    /**
     * Reverses a per-character XOR with alternating keys. Walking back from the last index,
     * positions length-1, length-3, … use 31 and the positions between them use 99; the output has
     * the same length. The cast throws ClassCastException for a non-String argument.
     */
    public static String xorDecode(Object obj) {
        String str = (String) obj;
        int length = str.length();
        char[] cArr = new char[length];
        int i = length - 1;
        while (i >= 0) {
            cArr[i] = (char) (str.charAt(i) ^ 31);
            int j = i - 1;
            if (j < 0) {
                break;
            }
            i = j - 1;
            cArr[j] = (char) (str.charAt(j) ^ 99);
        }
        return new String(cArr);
    }

    private boolean isActivityIntent(Intent intent) {
        return PluginResolver.getInstance().resolveActivity(intent, CallerIdentity.get()) != null;
    }

    private boolean isServiceIntent(Intent intent) {
        return PluginResolver.getInstance().resolveService(intent, CallerIdentity.get()) != null;
    }

    public Intent toIntent() {
        // cloneFilter copies only the matching fields, not extras, so the real intent travels
        // solely inside KEY_INTENT.
        Intent intent2 = this.intent.cloneFilter();
        Context context = AppContext.getInstance().getContext();
        int i = this.type;
        if (i != 1) {
            if (i == 2) {
                if (isActivityIntent(this.intent)) {
                    intent2.setClass(context, PlacePendingActivity.class);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            } else {
                if (i != 4) {
                    return null;
                }
                if (isServiceIntent(this.intent)) {
                    intent2.setClass(context, PlacePendingService.class);
                }
            }
        } else {
            intent2.setClass(context, PlacePendingReceiver.class);
        }
        intent2.putExtra(KEY_INTENT, this.intent);
        intent2.putExtra(KEY_FROM_INTENT_SENDER, this.fromIntentSender);
        intent2.putExtra(KEY_USER_ID, this.userId);
        intent2.putExtra(KEY_TYPE, this.type);
        return intent2;
    }
}
