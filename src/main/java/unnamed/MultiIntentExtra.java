package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

public class MultiIntentExtra {
    public static final String KEY_COMPONENT = "mult_component";
    public static final String KEY_INFO = "mult_info";
    public static final String KEY_INTENT = "mult_intent";
    public static final String KEY_USERID = "mult_userid";
    public Intent intent;
    public ActivityInfo info;
    public ComponentName component;
    public int userId;

    public MultiIntentExtra(Intent source, ActivityInfo activityInfo, ComponentName componentName, int userId) {
        this.intent = source;
        this.info = activityInfo;
        this.component = componentName;
        this.userId = userId;
    }

    public MultiIntentExtra(Intent source) {
        this.intent = source.getParcelableExtra(KEY_INTENT);
        this.info = source.getParcelableExtra(KEY_INFO);
        this.component = source.getParcelableExtra(KEY_COMPONENT);
        this.userId = source.getIntExtra(KEY_USERID, 0);
    }

    public Intent toIntent() {
        Intent intent = new Intent();
        intent.putExtra(KEY_INTENT, this.intent);
        intent.putExtra(KEY_INFO, this.info);
        intent.putExtra(KEY_COMPONENT, this.component);
        intent.putExtra(KEY_USERID, this.userId);
        return intent;
    }
}
