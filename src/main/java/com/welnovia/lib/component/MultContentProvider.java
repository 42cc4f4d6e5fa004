/*
 * Hosts the server side in its process: on creation it builds the manager binder and initializes
 * the shared center singletons, and its call method hands that binder out packed in a Bundle to a
 * caller that passes the matching method name. The query, insert, update, delete and getType
 * operations are stubs that return 0 or null.
 */
package com.welnovia.lib.component;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import unnamed.AccountCenter;
import unnamed.ActivityCenter;
import unnamed.AppCenter;
import unnamed.AppEventHook;
import unnamed.AppProcessManager;
import unnamed.BinderRegistry;
import unnamed.Bootstrap;
import unnamed.JobSchedulerManager;
import unnamed.KeyUtils;
import unnamed.NotificationCenter;
import unnamed.PackageCenter;
import unnamed.ServerManagerBundles;
import unnamed.ServiceCenter;
import unnamed.StorageManager;
import unnamed.UserCenter;

public final class MultContentProvider extends ContentProvider {
    private MultServerManager mMultServerManager;
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public String getType(Uri uri)
    {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public boolean onCreate()
    {
        // Android creates providers while the hosting process starts, so these singletons are set
        // up before the manager binder can be handed out through call.
        Context context = getContext();
        mMultServerManager = new MultServerManager();
        Bootstrap.getInstance().start();
        PackageCenter.getInstance().init(context);
        ActivityCenter.getInstance().init(context);
        BinderRegistry.getInstance().setContext(context);
        AppProcessManager.getInstance().init(context);
        ServiceCenter.getInstance().init(context);
        AppEventHook.getInstance().init(context);
        UserCenter.getInstance().init(context);
        AppCenter.getInstance().init(context);
        StorageManager.getInstance().init(context);
        NotificationCenter.getInstance().init(context);
        AppCenter.getInstance().start();
        AccountCenter.getInstance().init(context);
        // JobScheduler arrived with API 21, so on older devices this manager stays uninitialized,
        // although getJobCenter still returns its instance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            JobSchedulerManager.getInstance().init(context);
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras){
        // Any other method name returns null, which the client treats as no binder and keeps its
        // cached value.
        if (KeyUtils.getKey((Object) "").equals(method)) {
            return ServerManagerBundles.pack(mMultServerManager);
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }
}
