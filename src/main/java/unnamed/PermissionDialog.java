/*
 * Shows a non-cancellable alert with two buttons and reports the pressed button's code to a
 * ResultListener. The public constructor supplies the overlay-permission title and text;
 * subclasses pass their own through the protected constructor. Each button's listener carries its
 * own result code, so the dialog keeps no answer state.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Explains, before the launch, the permission {@link PermissionChecker} asks for; answers 1 go on or 2 open its settings page. */
public class PermissionDialog {
    public static final int RESULT_GO_ON = 1;
    public static final int RESULT_OPEN_SETTINGS = 2;
    private final Activity owner;
    private final CharSequence title;
    /**
     * A string resource id, handed unchanged to setMessage.
     */
    private final int message;
    private ResultListener resultListener;

    public PermissionDialog(Context context, Activity owner) {
        // The title is resolved through context now, while the message stays an id for the builder
        // to resolve through owner.
        this(owner, context.getString(AppResources.Strings.permission_title), AppResources.Strings.permission_text);
    }

    protected PermissionDialog(Activity owner, CharSequence title, int message) {
        this.owner = owner;
        this.title = title;
        this.message = message;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void show(int closeType) {
        new AlertDialog.Builder(owner)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(AppResources.Strings.go_on, answer(RESULT_GO_ON))
                .setNegativeButton(AppResources.Strings.open_settings, answer(RESULT_OPEN_SETTINGS))
                .show();
    }

    private DialogInterface.OnClickListener answer(final int result) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener is read at click time, so one set after show still gets the answer;
                // with none set, the press only dismisses the dialog.
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }
        };
    }
}
