/*
 * Builds each rule table with the Robolectric application and calls the rule it holds with a
 * String receiver and a String method. Each check is on the answer the rule gives in place of the
 * method's own result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rule tables: each builds its rules when made, and they act when called. */
@RunWith(RobolectricTestRunner.class)
public class RuleTablesTest {

    @Test
    public void tablesBuildRulesThatRewriteOrAnswer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Method concat = String.class.getMethod("concat", String.class);
        Method replace = String.class.getMethod("replace", CharSequence.class, CharSequence.class);
        // keys are hidden strings: each table holds its last rule under ""
        BaseHookHandler rewrite = new ClipboardHookTable(app).getRules().get("");
        // Plain replace of b with com.example.caller in x:b would give x:com.example.caller. The
        // rule should put the app's own package where the caller's was, and concat is expected to
        // do the same.
        assertEquals("x:" + app.getPackageName(), rewrite.call("x:b", replace, new Object[] {"b", "com.example.caller"}));
        BaseHookHandler first = new FileListLoader(app).getRules().get("");
        assertEquals("x:" + app.getPackageName(), first.call("x:", concat, new Object[] {"com.example.caller"}));
        // The remaining tables answer fixed values whatever the arguments: an empty list, three
        // empty strings, and null.
        assertEquals(java.util.Collections.EMPTY_LIST, new DefaultConfigLoader(app).getRules().get("").call("x:", concat, new Object[] {"y"}));
        assertEquals(java.util.Arrays.asList("", "", ""), new RequiredPermissionList(app).getRules().get("").call("x:", concat, new Object[] {"y"}));
        assertEquals(null, new DefaultItemsLoader(app).getRules().get("").call("x:", concat, new Object[] {"y"}));
    }
}
