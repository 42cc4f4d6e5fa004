package unnamed;

import android.content.Context;

public class DefaultItemsLoader extends AbstractSettings {

    public DefaultItemsLoader(Context appContext) {
        super(appContext);
    }

    @Override
    protected void load() {
        put(UserSession.key(""), new SettingValue(appContext, null));
        put(IntentWrapper.key(""), new SettingValue(appContext, null));
        put(UserSession.key(""), new SettingValue(appContext, null));
        put(IntentWrapper.key(""), new SettingValue(appContext, null));
        put(UserSession.key(""), new SettingValue(appContext, null));
        put(IntentWrapper.key(""), new SettingValue(appContext, null));
        put(UserSession.key(""), new SettingValue(appContext, null));
        put(IntentWrapper.key(""), new SettingValue(appContext, null));
        put(UserSession.key(""), new SettingValue(appContext, null));
        put(IntentWrapper.key(""), new SettingValue(appContext, null));
        put(UserSession.key(""), new SettingValue(appContext, null));
        put(IntentWrapper.key(""), new SettingValue(appContext, null));
        put(UserSession.key(""), new SettingValue(appContext, null));
        put(IntentWrapper.key(""), new SettingValue(appContext, new String[0]));
        put(UserSession.key(""), new SettingValue(appContext, null));
        put(IntentWrapper.key(""), new SettingValue(appContext, false));
        put(UserSession.key(""), new SettingValue(appContext, true));
        put(IntentWrapper.key(""), new SettingValue(appContext, false));
        put(UserSession.key(""), new SettingValue(appContext, null));
    }

    @Override
    public String getIntentKey() {
        return IntentWrapper.key("");
    }

    @Override
    public String getCacheKey() {
        return UserSession.key("");
    }


}
