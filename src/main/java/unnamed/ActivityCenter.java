/*
 * Activity-manager service that launches container activities by starting the host's
 * PlaceholderActivity with an intent built by MultiIntentExtra from the real intent and
 * ActivityInfo. It keeps its own records of those launches. Records are keyed by IBinder token and
 * grouped into TaskRecords by task affinity and user id, and a task is dropped once its last
 * record is removed. init must run before startActivity, because launching needs the stored
 * Context. Every method that touches records or tasks is synchronized or delegates to one that is.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.util.SparseArray;

import com.welnovia.lib.component.PlaceholderActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity service (client id 2): starts an app's activity in the container as the host's
 * placeholder activity carrying the target (MultiIntentExtra), and keeps task and activity records.
 */
public class ActivityCenter extends ActivityManagerService.Stub {
    private static ActivityCenter instance;
    private Context context;
    /**
     * Maps each token to its record. Every lookup method below finds its record through this key.
     */
    private final Map<IBinder, ActivityRecord> records = new HashMap<>();
    /**
     * Task ids start at 1 and only grow, so an id is never reused after its task is removed.
     */
    private final SparseArray<TaskRecord> tasks = new SparseArray<>();
    private int nextTaskId = 1;

    public static synchronized ActivityCenter getInstance() {
        if (instance == null) {
            instance = new ActivityCenter();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    @Override
    public synchronized int startActivity(Intent intent, ActivityInfo info, IBinder resultTo, Bundle options,
                                          String resultWho, int requestCode, int userId) {
        // The component comes from info, not from the intent, so info decides which activity is
        // recorded.
        ComponentName component = new ComponentName(info.packageName, info.name);
        Intent placeholder = new MultiIntentExtra(intent, info, component, userId).toIntent();
        // setClass points the launch at the host's PlaceholderActivity, while the real target goes
        // along in the intent from MultiIntentExtra.
        placeholder.setClass(context, PlaceholderActivity.class);
        // context may not be an activity. Starting an activity from a non-activity context needs
        // FLAG_ACTIVITY_NEW_TASK.
        placeholder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(placeholder, options);
        // A caller is found only when resultTo is a token already in records. Otherwise, the new
        // record has no client.
        ActivityRecord caller = resultTo == null ? null : records.get(resultTo);
        // A new Binder serves as this record's token.
        addRecord(caller == null ? null : caller.component, new Binder(), intent, component, info,
                taskFor(info.taskAffinity, userId), userId);
        // Always returns 0. A failed launch surfaces as an exception from context.startActivity
        // instead.
        return 0;
    }

    @Override
    public int startActivities(Intent[] intents, String[] resolvedTypes, IBinder resultTo, Bundle options, int userId) {
        // Intents are started one by one, in order. The first intent without a known component
        // returns -1, but the ones before it have already been started.
        for (Intent intent : intents) {
            ActivityInfo info = intent.getComponent() == null ? null
                    : PackageCenter.getInstance().getActivityInfo(intent.getComponent());
            if (info == null) {
                return -1;
            }
            startActivity(intent, info, resultTo, options, null, 0, userId);
        }
        return 0;
    }

    @Override
    public synchronized void createActivityRecord(ComponentName client, ComponentName proxy, IBinder token, Intent intent,
                                                  String affinity, int taskId, int pid, int callingUid) {
        ComponentName component = intent.getComponent();
        // info is null when the intent has no component or PackageCenter does not know it. The
        // record is still made.
        ActivityInfo info = component == null ? null : PackageCenter.getInstance().getActivityInfo(component);
        TaskRecord task = tasks.get(taskId);
        // An unknown taskId falls back to the affinity lookup for user 0. The record is stored for
        // user 0 whoever called.
        addRecord(client, token, intent, component, info, task != null ? task : taskFor(affinity, 0), 0);
    }

    private TaskRecord taskFor(String affinity, int userId) {
        // Linear scan in which a null affinity never matches. Two launches with affinity "a" for
        // user 0 share task 1, while each launch with a null affinity opens a new task: 2, then 3.
        for (int i = 0; i < tasks.size(); i++) {
            TaskRecord task = tasks.valueAt(i);
            if (task.userId == userId && affinity != null && affinity.equals(task.affinity)) {
                return task;
            }
        }
        TaskRecord task = new TaskRecord(nextTaskId++, userId, affinity);
        tasks.put(task.taskId, task);
        return task;
    }

    private void addRecord(ComponentName client, IBinder token, Intent intent, ComponentName component,
                           ActivityInfo info, TaskRecord task, int userId) {
        ActivityRecord record = new ActivityRecord();
        record.client = client;
        record.token = token;
        record.intent = intent;
        record.component = component;
        record.info = info;
        record.taskId = task.taskId;
        record.userId = userId;
        // A repeated token replaces the earlier map entry, but the earlier record stays in its
        // task's list.
        records.put(token, record);
        task.activities.add(record);
    }

    @Override
    public synchronized TaskRecord getTaskRecord(int taskId) {
        // Returns null for a task id that is unknown or already removed.
        return tasks.get(taskId);
    }

    @Override
    public synchronized String getCallerPackage(int userId, IBinder token) {
        // userId is not used in the lookup, because tokens alone identify records.
        ActivityRecord record = records.get(token);
        // client is the component that started this activity, so this answers who called, not
        // which package owns the token.
        return record == null || record.client == null ? null : record.client.getPackageName();
    }

    @Override
    public synchronized ComponentName getCallerComponent(int userId, IBinder token) {
        ActivityRecord record = records.get(token);
        return record == null ? null : record.client;
    }

    @Override
    public synchronized String getPackageForToken(int userId, IBinder token) {
        ActivityRecord record = records.get(token);
        // Unlike getCallerPackage, this reports the package of the recorded activity itself.
        return record == null || record.component == null ? null : record.component.getPackageName();
    }

    @Override
    public synchronized ComponentName getComponentForToken(int userId, IBinder token) {
        ActivityRecord record = records.get(token);
        return record == null ? null : record.component;
    }

    @Override
    public void removeActivity(int userId, IBinder token) {
        // Delegates so that both entry points share one synchronized removal.
        removeRecord(userId, token);
    }

    @Override
    public synchronized boolean removeRecord(int userId, IBinder token) {
        ActivityRecord record = records.remove(token);
        if (record == null) {
            return false;
        }
        TaskRecord task = tasks.get(record.taskId);
        if (task != null) {
            task.activities.remove(record);
            if (task.activities.isEmpty()) {
                // An emptied task is dropped, after which getTaskRecord returns null for its id.
                tasks.remove(task.taskId);
            }
        }
        // false means the token was unknown or already removed.
        return true;
    }
}
