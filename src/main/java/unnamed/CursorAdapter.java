/*
 * Shows each cursor row as one line of the platform's simple list item, with a single column read
 * as text.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** One text line per row: the first column after {@code _id}. */
public class CursorAdapter extends android.widget.CursorAdapter {
    public CursorAdapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Shows column 1 when _id is column 0 and another column exists, otherwise column 0. E.g.
        // (_id, name) shows name, (name, _id) also shows name, and a lone _id column shows the id.
        int column = cursor.getColumnIndex(BaseColumns._ID) == 0 && cursor.getColumnCount() > 1 ? 1 : 0;
        ((TextView) view.findViewById(android.R.id.text1)).setText(cursor.getString(column));
    }
}
