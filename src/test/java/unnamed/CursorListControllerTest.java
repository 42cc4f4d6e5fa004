/*
 * Runs a CursorListController against a registered Robolectric content provider and a plain
 * ListView. The Rows provider answers every query with the same two rows, and the test polls until
 * the listener hears of the first one. The list should then show both rows by name, and a click on
 * the second row should report that row's values to onItemClick.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CursorListControllerTest {

    /**
     * Answers any query with the rows (7, first) and (8, second), whatever the uri, projection or
     * selection. Its write operations do nothing.
     */
    public static class Rows extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "name"});
            cursor.addRow(new Object[]{7, "first"});
            cursor.addRow(new Object[]{8, "second"});
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void showsTheLoadedRowsAndReportsFirstAndClickedRow() throws InterruptedException {
        Robolectric.buildContentProvider(Rows.class).create("rows.test");
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ListView listView = new ListView(activity);
        final List<CursorItem> items = new ArrayList<>();
        CursorListController controller = new CursorListController();
        controller.bind(activity, new CursorListController.ItemListener() {
            @Override
            public void onFirstItemReady(CursorItem item) {
                items.add(item);
            }

            @Override
            public void onItemClick(CursorItem item) {
                items.add(item);
            }
        }, new CursorQuery(Uri.parse("content://rows.test/all"), null, null, null, null), listView);
        controller.start();
        // Polls for up to about two seconds (200 × 10 ms). Each pass idles the main looper so that
        // results posted to it are delivered to the listener.
        for (int i = 0; i < 200 && items.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, items.size());
        assertEquals("first", items.get(0).getValues().getAsString("name"));
        assertEquals(2, listView.getAdapter().getCount());
        TextView row = (TextView) listView.getAdapter().getView(1, null, listView);
        assertEquals("second", row.getText().toString());

        // Position 1 with id 8 is the second row. The listener should receive its values, so _id
        // reads back as 8 and the list now holds two items.
        listView.performItemClick(row, 1, 8);
        assertEquals(Long.valueOf(8), items.get(1).getValues().getAsLong("_id"));
    }
}
