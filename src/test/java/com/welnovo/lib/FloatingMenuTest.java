/*
 * Checks a FloatingMenu attached to a Robolectric activity. The menu's root view is found as the
 * last child of the activity's content frame, and its first item as the first child of the root's
 * first child. Tapping that item should hide the root and show an AlertDialog. Closing the dialog
 * with its negative button, or cancelling it, should make the root visible again once the main
 * looper has run its queued work.
 */
package com.welnovo.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


@RunWith(RobolectricTestRunner.class)
public class FloatingMenuTest {
    @Test
    public void attachedMenuHidesOnTapAndComesBackFromItsDialog() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        new FloatingMenu().attach(activity);

        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        TextView item = (TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        assertEquals(View.VISIBLE, root.getVisibility());

        item.performClick();
        assertEquals(View.GONE, root.getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog dismiss and cancel listeners arrive as messages on the main looper, so the looper
        // is idled before checking that the menu came back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, root.getVisibility());
        assertTrue(!dialog.isShowing());

        // back key or a touch outside cancels the dialog: the menu comes back too
        item.performClick();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, root.getVisibility());
    }
}
