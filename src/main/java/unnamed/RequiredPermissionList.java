/*
 * Supplies ServiceHookTable with a titled, keyed set of rules, filled in by load. Each rule pairs
 * a key string from PayResult.getString or StringUtils.getString with a rule object built on the
 * context: mostly FallbackRule with -2, one FallbackRule with -1, and a final ValueMethod given a
 * list of three strings. The first eight rules are added only on Android 6.0 (API 23) and later,
 * the rest on every version.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.Arrays;

public class RequiredPermissionList extends ServiceHookTable {

    public RequiredPermissionList(Context context) {
        super(context);
    }

    @Override
    protected void load() {
        // On versions below M these eight keys get no rule at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            addRule(PayResult.getString(""), new FallbackRule(context, -2));
            addRule(StringUtils.getString(""), new FallbackRule(context, -2));
            addRule(PayResult.getString(""), new FallbackRule(context, -2));
            addRule(StringUtils.getString(""), new FallbackRule(context, -2));
            addRule(PayResult.getString(""), new FallbackRule(context, -2));
            addRule(StringUtils.getString(""), new FallbackRule(context, -2));
            addRule(PayResult.getString(""), new FallbackRule(context, -2));
            addRule(StringUtils.getString(""), new FallbackRule(context, -2));
        }
        addRule(PayResult.getString(""), new FallbackRule(context, -2));
        addRule(StringUtils.getString(""), new FallbackRule(context, -2));
        addRule(PayResult.getString(""), new FallbackRule(context, -2));
        addRule(StringUtils.getString(""), new FallbackRule(context, -2));
        addRule(PayResult.getString(""), new FallbackRule(context, -2));
        addRule(StringUtils.getString(""), new FallbackRule(context, -2));
        addRule(PayResult.getString(""), new FallbackRule(context, -2));
        addRule(StringUtils.getString(""), new FallbackRule(context, -2));
        addRule(PayResult.getString(""), new FallbackRule(context, -2));
        addRule(StringUtils.getString(""), new FallbackRule(context, -2));
        addRule(PayResult.getString(""), new FallbackRule(context, -2));
        addRule(StringUtils.getString(""), new FallbackRule(context, -2));
        addRule(PayResult.getString(""), new FallbackRule(context, -2));
        addRule(StringUtils.getString(""), new FallbackRule(context, -2));
        addRule(PayResult.getString(""), new FallbackRule(context, -2));
        // The only FallbackRule built with -1 instead of -2.
        addRule(StringUtils.getString(""), new FallbackRule(context, -1));
        // Gets a ValueMethod rather than a FallbackRule, built from three strings in this order.
        addRule(PayResult.getString(""), new ValueMethod(context, Arrays.asList(StringUtils.getString(""), PayResult.getString(""), StringUtils.getString(""))));
    }

    @Override
    public String getTitle() {
        // Title and key come from the same string helpers as the rule keys.
        return StringUtils.getString("");
    }

    @Override
    public String getKey() {
        return PayResult.getString("");
    }
}
