/*
 * Copies the cursor's current row into a ContentValues through DatabaseUtils, so the values stay
 * readable after the cursor moves on. getValues returns that same mutable instance.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

/** The values of one cursor row, kept after the cursor moves on. */
public class CursorItem {
    private final ContentValues values = new ContentValues();

    public static CursorItem of(Cursor cursor) {
        CursorItem item = new CursorItem();
        DatabaseUtils.cursorRowToContentValues(cursor, item.values);
        return item;
    }

    public ContentValues getValues() {
        return values;
    }
}
