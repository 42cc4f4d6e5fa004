package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

public class ResolvedActivity {
    public int userId;
    public Intent intent;
    public SelectionSource resolveInfo;
    public TargetInfo targetInfo;
    public ActivityInfo activityInfo;
    public ComponentName component;
    public LaunchCallback callback;

    public ResolvedActivity(int userId, Intent intent, SelectionSource selectionSource, TargetInfo targetInfo, ActivityInfo activityInfo, LaunchCallback callback) {
        this.userId = userId;
        this.intent = intent;
        this.resolveInfo = selectionSource;
        this.targetInfo = targetInfo;
        this.activityInfo = activityInfo;
        this.component = intent.getComponent();
        this.callback = callback;
    }


}
