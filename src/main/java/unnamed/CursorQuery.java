/*
 * Holds the five arguments of a content query, which are read field by field within the package
 * when a loader is built. The arrays are stored as given.
 */
package unnamed;

import android.net.Uri;

/** What a cursor list loads: content URI, columns, selection with its arguments, sort order. */
public class CursorQuery {
    final Uri uri;
    final String[] projection;
    final String selection;
    final String[] selectionArgs;
    final String sortOrder;

    public CursorQuery(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
    }
}
