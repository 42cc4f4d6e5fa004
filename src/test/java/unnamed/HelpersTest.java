/*
 * Round-trips each intent envelope through an Intent. MultiIntentExtra, MultiUserExtra,
 * IntentWrapper and PlaceholderIntent are each built, turned into an intent and read back.
 * KeyedSparseCache is keyed by a string and an int together. The hook tests call handlers directly
 * with a receiver, a Method and its arguments, so a handler's answer is just what call returns.
 * The last test installs an app through CoreProviderTest.installApp and loads it as a plugin.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;

import com.welnovia.lib.component.PlacePendingReceiver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The intent envelopes and the helpers of the container, called as their callers would. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void envelopesCarryTheTargetThroughAnIntent() {
        Intent target = new Intent("act").setComponent(new ComponentName("com.example.target", "com.example.target.Main"));
        ActivityInfo info = new ActivityInfo();
        info.name = "com.example.target.Main";
        // The extra is written by toIntent and parsed back by the Intent constructor; the
        // component and the activity name must both survive the trip.
        MultiIntentExtra extra = new MultiIntentExtra(new MultiIntentExtra(target, info, target.getComponent(), 0).toIntent());
        assertEquals(target.getComponent(), extra.component);
        assertEquals("com.example.target.Main", extra.info.name);

        assertEquals(3, new MultiUserExtra(new MultiUserExtra(3).toIntent()).userId);

        Intent ping = new Intent("com.example.PING");
        // IntentWrapper prefixes the action with the app's package name. rewriteActions gives a
        // filter the prefixed action in place of the plain one, so the filter matches only wrapped
        // broadcasts.
        Intent sent = new IntentWrapper(0, ping).toIntent();
        assertTrue(sent.getAction().startsWith(RuntimeEnvironment.getApplication().getPackageName()));
        IntentWrapper received = new IntentWrapper(sent);
        assertEquals("com.example.PING", received.intent.getAction());
        IntentFilter filter = IntentWrapper.rewriteActions(new IntentFilter("com.example.PING"));
        assertTrue(filter.hasAction(sent.getAction()));
        assertFalse(filter.hasAction("com.example.PING"));

        // The pending form is addressed to PlacePendingReceiver but still carries the target,
        // which the reading constructor restores.
        Intent pending = new PlaceholderIntent(target, 0, 1).toIntent();
        assertEquals(PlacePendingReceiver.class.getName(), pending.getComponent().getClassName());
        assertEquals(target.getComponent(), new PlaceholderIntent(pending).intent.getComponent());

        KeyedSparseCache<String> cache = new KeyedSparseCache<>();
        cache.put("proc", 10, "a");
        assertEquals("a", cache.get("proc", 10));
        cache.remove("proc", 10);
        assertNull(cache.get("proc", 10));
    }

    @Test
    public void hookTableAnswersThroughItsHandlers() throws Exception {
        Map<String, BaseHookHandler> hooks = new HookRegistry(RuntimeEnvironment.getApplication()).getHooks();
        // every key of the table is a hidden string, so the table holds one entry under ""
        BaseHookHandler hook = hooks.get("");
        Method startsWith = String.class.getMethod("startsWith", String.class);
        assertEquals(true, hook.call("com.example.app", startsWith, new Object[] {"com.example"}));
        assertEquals(false, hook.call("com.example.app", startsWith, new Object[] {""}));
    }

    @Test
    public void loggingCallHookPassesOnTheCallsFailure() throws Exception {
        Method charAt = String.class.getMethod("charAt", int.class);
        LoggingCallHook handler = new LoggingCallHook(RuntimeEnvironment.getApplication());
        // charAt(5) on a two-character string fails inside the reflective call, and the handler
        // should let the InvocationTargetException through rather than swallow it.
        assertThrows(InvocationTargetException.class, () -> handler.call("ab", charAt, new Object[] {5}));
    }

    @Test
    public void pluginInstallerLoadsAnInstalledApp() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The core provider is set up first, as in CoreProviderTest, so that PluginManagerClient
        // has a server to reach.
        org.robolectric.Robolectric.setupContentProvider(com.welnovia.lib.component.MultContentProvider.class, ProviderInfo.AUTHORITY);
        CoreProviderTest.installApp(app, "com.example.other", 7);
        PluginInstaller.install(app, "com.example.other");
        assertEquals(7, PluginManagerClient.getInstance().getPluginInfo("com.example.other").id);
    }
}
