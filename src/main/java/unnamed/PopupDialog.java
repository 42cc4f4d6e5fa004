/*
 * Reuses PermissionDialog's buttons and result codes but swaps in the notification title and text.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/** Asks, before the launch, to turn the notifications on (see {@link NotificationSettings}); titled with the app's label when given. */
public class PopupDialog extends PermissionDialog {
    public PopupDialog(Context context, Activity owner, String appLabel) {
        // appLabel must not be null; an empty label falls back to the stock popup title.
        super(owner, appLabel.isEmpty() ? context.getString(AppResources.Strings.popup_title) : appLabel,
                AppResources.Strings.popup_text);
    }
}
