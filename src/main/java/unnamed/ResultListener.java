/*
 * A single callback that receives the code of the button pressed in a PermissionDialog.
 */
package unnamed;

/** The answer of an explanation dialog: 1 go on, 2 open the settings page. */
public interface ResultListener {
    void onResult(int result);
}
