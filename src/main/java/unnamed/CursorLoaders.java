/*
 * Builds a support-library CursorLoader from a CursorQuery's fields in the constructor's order:
 * uri, projection, selection, arguments, sort order.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

public class CursorLoaders {
    public static Loader<Cursor> create(Context context, CursorQuery query) {
        return new CursorLoader(context, query.uri, query.projection, query.selection, query.selectionArgs, query.sortOrder);
    }
}
