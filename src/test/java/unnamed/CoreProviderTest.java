/*
 * Runs the container's core inside one Robolectric process. The content provider is registered
 * under ProviderInfo.AUTHORITY, and MultClientManager reaches the IMultServerManager through it.
 * From that manager the first test walks plugin loading, an activity launch routed through
 * PlaceholderActivity, and tagging in the pending-intent center. The second test calls
 * MultClientManager's connection callbacks by hand, to check that waitForConnected keeps waiting
 * when a connection drops before its server is ready. installApp registers a package with a
 * launcher activity and is also used by HelpersTest.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Binder;

import com.welnovia.lib.component.MultClientManager;
import com.welnovia.lib.component.MultContentProvider;
import com.welnovia.lib.component.MultServerManager;
import com.welnovia.lib.component.PlaceholderActivity;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** The core provider hands out the server manager; the clients reach the services through it. */
@RunWith(RobolectricTestRunner.class)
public class CoreProviderTest {

    @Test
    public void providerHandsOutServicesThatClientsReach() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MultContentProvider.class, ProviderInfo.AUTHORITY);   // as at process start
        PackageInfo target = installApp(app, "com.example.target", 42);

        IMultServerManager manager = MultClientManager.getInstance().getMultServerManagerWithProvider();
        assertTrue(manager.waitForReady());
        assertSame(AppCenter.getInstance(), manager.getAppCenter());

        PluginManagerClient plugins = PluginManagerClient.getInstance();
        // A path with no installed package should give -1. The sourceDir that installApp set gives
        // 0, and the plugin's id then equals the versionCode 42.
        assertEquals(-1, plugins.getService().loadPlugin("/no/such.apk", 2));
        assertEquals(0, plugins.getService().loadPlugin(target.applicationInfo.sourceDir, 2));
        assertEquals(42, plugins.getPluginInfo("com.example.target").id);

        Intent launch = new Intent().setComponent(new ComponentName("com.example.target", "com.example.target.Main"));
        // An intent that names no component should give -1. The real launch should start
        // PlaceholderActivity instead, with the target component carried inside as a
        // MultiIntentExtra.
        assertEquals(-1, ActivityManagerClient.getInstance().startActivity(new Intent("none"), 0));
        assertEquals(0, ActivityManagerClient.getInstance().startActivity(launch, 0));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PlaceholderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(launch.getComponent(), new MultiIntentExtra(started).component);

        // The center comes back as a raw binder and is wrapped with its stub's asInterface before
        // use. A token has no tag until setTag stores one.
        IPendingIntentCenter tags = IPendingIntentCenter.PendingIntentCenterStub.asInterface(manager.getPendingIntentCenter());
        Binder token = new Binder();
        assertNull(tags.getTag(token));
        tags.setTag(token, "tag");
        assertEquals("tag", tags.getTag(token));
    }

    @Test
    public void waitForConnectedOutlastsAConnectionLostBeforeReady() throws Exception {
        // The callbacks that bindService would deliver are called directly here, with a made-up
        // component name; init gives the manager the application first.
        MultClientManager client = MultClientManager.getInstance();
        client.init(RuntimeEnvironment.getApplication());
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch ready = new CountDownLatch(1);
        ComponentName core = new ComponentName("core", "core");
        // This server's waitForReady counts down asked and then blocks on ready, so the test can
        // drop the connection while it is still stuck before ready.
        client.onServiceConnected(core, new MultServerManager() {
            @Override
            public boolean waitForReady() {
                asked.countDown();
                try {
                    ready.await();
                } catch (InterruptedException ignored) {
                }
                return true;
            }
        });
        asked.await();
        client.onServiceDisconnected(core);   // the core's process dies before it is ready
        // waitForConnected runs on its own thread. The loop gives it up to about five seconds (500
        // × 10 ms) to park in WAITING before ready is released.
        Thread waiter = new Thread(client::waitForConnected);
        waiter.start();
        for (int i = 0; i < 500 && waiter.getState() != Thread.State.WAITING; i++) {
            Thread.sleep(10);
        }
        ready.countDown();   // the lost connection's thread ends and wakes the waiters
        waiter.join(1000);
        // After the dropped connection's thread ends, the waiter must still be blocked: losing a
        // connection does not count as being connected.
        assertTrue(waiter.isAlive());
        client.onServiceConnected(core, new MultServerManager());
        waiter.join(5000);
        assertFalse(waiter.isAlive());
    }

    /** Installs an app with a launch activity, at an APK path the package manager reads. */
    public static PackageInfo installApp(Application app, String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // This sourceDir is the path that plugin loading is later given, so the two must match.
        info.applicationInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        return info;
    }
}
