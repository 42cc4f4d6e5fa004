/*
 * Robolectric tests of the app's dialogs and secondary screens: click debouncing, the app picker
 * storing its choice, the privacy page, the loading dialog, the customer-service and refund
 * screens, and the launch dialogs with the request codes their settings pages use.
 */
package com.com.wechat.special.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.meiqia.meiqiasdk.util.ChatActivity;
import com.solrolor.lib.CustomerServiceActivity;
import com.solrolor.lib.DeviceInfo;
import com.solrolor.lib.RefundActivity;
import com.solrolor.lib.selectapp.AppSelector;
import com.solrolor.lib.selectapp.SelectAppActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import unnamed.AppResources;
import unnamed.NotificationSettings;
import unnamed.PermissionChecker;
import unnamed.PermissionDialog;
import unnamed.PopupDialog;
import unnamed.ResultListener;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * JUnit makes a new test-class instance per test, so each test gets a freshly created and
     * resumed host activity.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    // the settings entries ignore a quick second tap
    @Test
    public void aQuickSecondTapIsIgnored() {
        // Resetting the stored click time makes the first check count as a slow click; the second,
        // made right after, falls inside the debounce window.
        ClickUtils.resetClickTime();
        assertFalse(ClickUtils.isFastClick());
        assertTrue(ClickUtils.isFastClick());
    }

    // the options dialog's switch-app screen
    @Test
    public void switchAppStoresTheChosenApp() {
        PackageInfo chat = new PackageInfo();
        chat.packageName = "org.example.chat";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = chat.packageName;
        // The shadow package manager now lists this one package, which the picker is expected to
        // show as its only row.
        shadowOf(host.getPackageManager()).installPackage(chat);
        SelectAppActivity screen = Robolectric.buildActivity(SelectAppActivity.class).setup().get();
        ListView list = screen.findViewById(AppResources.Id.app_list);
        assertEquals(1, list.getCount());
        // Clicking row 0 has to store the package and close the picker.
        list.performItemClick(null, 0, 0);
        assertTrue(screen.isFinishing());
        // selectPackage reads the choice back through the host activity, not the picker, so the
        // choice has to be persisted.
        assertEquals("org.example.chat", AppSelector.selectPackage(host));
    }

    // the about dialog's privacy screen, with the extra the dialog puts
    @Test
    public void privacyScreenOpensWithTheAboutDialogsExtra() {
        // With this extra set to false, the page is expected to show the privacy title.
        Intent intent = new Intent(host, AgreementActivity.class).putExtra(ClickUtils.decode(""), false);
        AgreementActivity screen = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        assertEquals(host.getString(AppResources.Strings.privacy_title),
                ((TextView) screen.findViewById(AppResources.Id.page_title)).getText().toString());
        // The back control has to finish the screen.
        screen.findViewById(AppResources.Id.page_back).performClick();
        assertTrue(screen.isFinishing());
    }

    // the loading dialog
    @Test
    public void loadingDialogShowsItsMessageAndDismisses() {
        LoadingDialog.showLoading(host, "Wait");
        // The dialog is found as the latest one shown, so no other dialog may appear between these
        // calls.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Wait", ((TextView) dialog.findViewById(AppResources.Id.tvLoad)).getText().toString());
        LoadingDialog.dismiss(host);
        assertFalse(dialog.isShowing());
    }

    // customer service opens the chat with the device's data; refund goes back
    @Test
    public void customerServiceOpensTheChatWithTheDevicesData() {
        // The customer-service screen only forwards: it starts the chat and finishes during setup.
        CustomerServiceActivity screen = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        assertTrue(screen.isFinishing());
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // Launching the chat with the captured intent checks that the extras it carries reach the
        // chat screen.
        ChatActivity chatScreen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        String shown = ((TextView) shadowOf(chatScreen).getContentView()).getText().toString();
        // The shown text must contain both the install id and the package name; on failure the
        // text itself is the message.
        assertTrue(shown, shown.contains(DeviceInfo.installId) && shown.contains(DeviceInfo.packageName));
        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class).setup().get();
        // The refund page's back button finishes it.
        refund.findViewById(AppResources.Id.payback2).performClick();
        assertTrue(refund.isFinishing());
    }

    // the launch's explanation dialogs answer 1 or 2; their settings pages come back with 9999 and 1111
    @Test
    public void launchDialogsReturnTheirCodes() {
        final List<Integer> results = new ArrayList<>();
        ResultListener listener = new ResultListener() {
            @Override
            public void onResult(int result) {
                results.add(result);
            }
        };
        // With overlay drawing denied, the checker has to report REQUIRED.
        ShadowSettings.setCanDrawOverlays(false);
        assertEquals(PermissionChecker.Status.REQUIRED, PermissionChecker.check());
        PermissionDialog permission = new PermissionDialog(host.getApplicationContext(), host);
        permission.setResultListener(listener);
        permission.show(-13);
        // The positive button of the permission dialog is expected to report 1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PopupDialog popup = new PopupDialog(host.getApplicationContext(), host, "Chat");
        popup.setResultListener(listener);
        popup.show(-13);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Chat", shadowOf(shown).getTitle().toString());
        shown.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets any posted result callbacks run before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Order matters: the permission dialog's 1 must arrive before the popup's 2.
        assertEquals(List.of(1, 2), results);
        ShadowActivity activity = shadowOf(host);
        PermissionChecker.request(host);
        // The overlay settings page is started for result with code 9999, the code a result
        // handler must match.
        assertEquals(9999, activity.getNextStartedActivityForResult().requestCode);
        NotificationSettings.openSettings(host);
        // Notification settings use 1111; each getNextStartedActivityForResult call consumes one
        // recorded start, so these checks follow the order of the calls.
        assertEquals(1111, activity.getNextStartedActivityForResult().requestCode);
    }
}
