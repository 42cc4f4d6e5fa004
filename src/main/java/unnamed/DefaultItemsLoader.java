package unnamed;

import android.content.Context;

public class DefaultItemsLoader extends ServiceHookTable {

    public DefaultItemsLoader(Context appContext) {
        super(appContext);
    }

    @Override
    protected void load() {
        addRule(UserSession.key(""), new ValueMethod(context, null));
        addRule(IntentWrapper.decode(""), new ValueMethod(context, null));
        addRule(UserSession.key(""), new ValueMethod(context, null));
        addRule(IntentWrapper.decode(""), new ValueMethod(context, null));
        addRule(UserSession.key(""), new ValueMethod(context, null));
        addRule(IntentWrapper.decode(""), new ValueMethod(context, null));
        addRule(UserSession.key(""), new ValueMethod(context, null));
        addRule(IntentWrapper.decode(""), new ValueMethod(context, null));
        addRule(UserSession.key(""), new ValueMethod(context, null));
        addRule(IntentWrapper.decode(""), new ValueMethod(context, null));
        addRule(UserSession.key(""), new ValueMethod(context, null));
        addRule(IntentWrapper.decode(""), new ValueMethod(context, null));
        addRule(UserSession.key(""), new ValueMethod(context, null));
        addRule(IntentWrapper.decode(""), new ValueMethod(context, new String[0]));
        addRule(UserSession.key(""), new ValueMethod(context, null));
        addRule(IntentWrapper.decode(""), new ValueMethod(context, false));
        addRule(UserSession.key(""), new ValueMethod(context, true));
        addRule(IntentWrapper.decode(""), new ValueMethod(context, false));
        addRule(UserSession.key(""), new ValueMethod(context, null));
    }

    @Override
    public String getIntentKey() {
        return IntentWrapper.decode("");
    }

    @Override
    public String getCacheKey() {
        return UserSession.key("");
    }


}
