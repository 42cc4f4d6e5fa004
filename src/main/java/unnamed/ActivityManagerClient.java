/*
 * Wraps a remote activity-management service for this process, forwarding activity starts and
 * token lookups through getService() and passing each RemoteException to ErrorUtils.handle. It
 * also keeps a process-local map from activity token to ActivityRecord. createActivityRecord fills
 * that map before notifying the service, getRecord reads it, and removeRecord clears the entry
 * before telling the service. sendCancelResult relies on the map, so it acts on a token only
 * between those two calls.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

public class ActivityManagerClient extends ServiceClient {

    /**
     * Lazily created singleton, guarded by the class monitor in getInstance.
     */
    private static ActivityManagerClient sInstance;
    /**
     * Token-to-record cache; every access synchronizes on the map itself because HashMap is not
     * thread-safe.
     */
    private final Map<IBinder, ActivityRecord> binderRecords = new HashMap<>(6);

    /**
     * The null check and the creation both run under the class monitor, so concurrent first calls
     * still create a single instance.
     */
    public static ActivityManagerClient getInstance() {
        synchronized (ActivityManagerClient.class) {
            if (sInstance == null) {
                sInstance = new ActivityManagerClient();
            }
        }
        return sInstance;
    }

    public int startActivity(Intent intent, int userId) {
        // Negative user ids are rejected with -8 before any resolution, and an unresolvable intent
        // gives -1. Example: userId -1 returns -8 without calling PluginResolver.
        if (userId < 0) {
            return -8;
        }

        ActivityInfo info = PluginResolver.getInstance().resolveActivity(intent, userId);
        if (info == null) {
            return -1;
        }

        // Delegates with no result target, options or result id and request code 0, so nothing is
        // reported back to a caller.
        return startActivity(intent, info, null, null, null, 0, userId);
    }

    public int startActivity(Intent intent, ActivityInfo info, IBinder resultTo, Bundle options, String resultWho,
                             int requestCode,
                             int userId) {
        try {
            return getService().startActivity(intent, info, resultTo, options, resultWho, requestCode, userId);
        } catch (RemoteException e) {
            // The value from ErrorUtils.handle is cast and unboxed to int, so it has to be an
            // Integer on this path.
            return (Integer) ErrorUtils.handle(e);
        }
    }

    public int startActivities(Intent[] intents, String[] resolvedTypes, IBinder resultTo, Bundle options, int userId) {
        try {
            return getService().startActivities(intents, resolvedTypes, resultTo, options, userId);
        } catch (RemoteException e) {
            return (Integer) ErrorUtils.handle(e);
        }
    }

    public String getCallerPackage(IBinder token) {
        try {
            return getService().getCallerPackage(CallerIdentity.get(), token);
        } catch (RemoteException e) {
            return (String) ErrorUtils.handle(e);
        }
    }

    public ActivityManagerService getService() {
        return (ActivityManagerService) getService(ACTIVITY_SERVICE);
    }

    public TaskRecord getTaskRecord(int taskId) {
        try {
            return getService().getTaskRecord(taskId);
        } catch (RemoteException e) {
            return (TaskRecord) ErrorUtils.handle(e);
        }
    }

    /**
     * The record is stored locally before the remote call, so getRecord finds it even if the
     * service call fails. A RemoteException is only printed and the local record is still
     * returned. Only info is filled in here, and a second call with the same token replaces the
     * earlier record.
     */
    public ActivityRecord createActivityRecord(ComponentName client, ComponentName proxy, IBinder token,
                                               ActivityInfo info, Intent intent, String affinity, int taskId, int pid, int callingUid) {
        ActivityRecord record = new ActivityRecord();
        record.info = info;
        synchronized (binderRecords) {
            binderRecords.put(token, record);
        }
        try {
            getService().createActivityRecord(client, proxy, token, intent, affinity, taskId, pid, callingUid);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return record;
    }

    public void removeActivity(Activity activity) {
        // Only the service is told; the local map keeps its entry for this token until
        // removeRecord is called.
        IBinder token = ActivityHelper.instance.getActivityToken(activity);
        try {
            getService().removeActivity(CallerIdentity.get(), token);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void sendCancelResult(IBinder token, String resultWho, int requestCode) {
        // Answers the pending request locally with RESULT_CANCELED and no data through this
        // process's ActivityThread, without going through the service. Unknown tokens, and records
        // whose client is unset, are ignored.
        ActivityRecord record = getRecord(token);
        if (record != null && record.client != null) {
            Object activityThread = AppContext.getInstance().getActivityThread();
            ActivityThreadCalls.sendActivityResult.call(activityThread, token, resultWho, requestCode, Activity.RESULT_CANCELED, null);
        }
    }

    public String getPackageForToken(IBinder activity) {
        try {
            return getService().getPackageForToken(CallerIdentity.get(), activity);
        } catch (RemoteException e) {
            return (String) ErrorUtils.handle(e);
        }
    }

    public ActivityRecord getRecord(IBinder token) {
        synchronized (binderRecords) {
            // A null token returns null without touching the map.
            return token == null ? null : binderRecords.get(token);
        }
    }

    public ComponentName getComponentForToken(IBinder token) {
        try {
            return getService().getComponentForToken(CallerIdentity.get(), token);
        } catch (RemoteException e) {
            return (ComponentName) ErrorUtils.handle(e);
        }
    }

    /**
     * The local entry is dropped first, so getRecord returns null for this token afterwards even
     * if the remote call fails.
     */
    public boolean removeRecord(IBinder token) {
        synchronized (binderRecords) {
            binderRecords.remove(token);
        }
        try {
            return getService().removeRecord(CallerIdentity.get(), token);
        } catch (RemoteException e) {
            return (Boolean) ErrorUtils.handle(e);
        }
    }

    public ComponentName getCallerComponent(IBinder token) {
        try {
            return getService().getCallerComponent(CallerIdentity.get(), token);
        } catch (RemoteException e) {
            return (ComponentName) ErrorUtils.handle(e);
        }
    }

}
