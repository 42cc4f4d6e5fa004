/*
 * Shows rows from a cursor in a ListView, loading the cursor through the support LoaderManager
 * under a single fixed loader ID. bind must run first, because it sets the loader manager, query,
 * listener and adapter that start, restart and the loader callbacks use. When a load finishes, the
 * cursor goes into the adapter and a task posted to the main handler reports its first row to the
 * listener. Row clicks are turned into CursorItem objects for the same listener, and a selected
 * position is carried across saveState and restoreState.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.lang.ref.WeakReference;

public class CursorListController implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {
    private static final int LOADER_ID = 1;
    private static final String STATE_SELECTION_KEY = BundleKeys.keyFor(CursorListController.class, "STATE_CURRENT_SELECTION");
    private CursorAdapter adapter;
    /**
     * Held weakly so the controller does not keep the activity alive; each loader callback does
     * nothing once it has been cleared.
     */
    private WeakReference<Context> contextRef;
    private ItemListener listener;
    private LoaderManager loaderManager;
    private CursorQuery query;
    /**
     * Only stored, saved and restored here; nothing in this class moves the list to this position.
     */
    private int selectedPosition;

    /**
     * Gets the same Cursor instance the adapter was just given, so moveToFirst also changes that
     * shared cursor's position.
     */
    class FirstItemTask implements Runnable {
        final Cursor data;

        FirstItemTask(Cursor cursor) {
            this.data = cursor;
        }

        @Override
        public void run() {
            // An empty cursor means onFirstItemReady is never called for that load.
            if (this.data.getCount() > 0) {
                this.data.moveToFirst();
                CursorItem item = CursorItem.of(this.data);
                // Checked again because destroy can clear the listener after the task was posted
                // but before it runs.
                if (CursorListController.this.listener != null) {
                    CursorListController.this.listener.onFirstItemReady(item);
                }
            }
        }
    }

    public interface ItemListener {
        void onFirstItemReady(CursorItem cursorItem);

        void onItemClick(CursorItem cursorItem);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        onCursorLoaded(loader, data);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Context context = this.contextRef.get();
        if (context == null) {
            return null;
        }
        // Uses the query set in bind; the loader is only built through this callback.
        return CursorLoaders.create(context, this.query);
    }

    public void onCursorLoaded(Loader<Cursor> loader, Cursor data) {
        Context context = this.contextRef.get();
        if (context == null) {
            return;
        }
        this.adapter.swapCursor(data);
        // Posted rather than called inline, so the listener runs after this loader callback has
        // returned.
        Handlers.main().post(new FirstItemTask(data));
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Context context = this.contextRef.get();
        if (context == null) {
            return;
        }
        // Drops the adapter's reference to the cursor the loader is about to release.
        this.adapter.swapCursor(null);
    }

    public void bind(FragmentActivity activity, ItemListener listener, CursorQuery query, ListView listView) {
        this.contextRef = new WeakReference(activity);
        this.loaderManager = activity.getSupportLoaderManager();
        this.listener = listener;
        this.query = query;
        // No cursor until the first load finishes, so the list starts empty.
        this.adapter = new CursorAdapter(activity, null);
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(this);
    }

    public void restoreState(Bundle state) {
        if (state != null) {
            // A bundle without the key gives 0 from getInt.
            this.selectedPosition = state.getInt(STATE_SELECTION_KEY);
        }
    }

    public void saveState(Bundle state) {
        state.putInt(STATE_SELECTION_KEY, this.selectedPosition);
    }

    public void destroy() {
        // The listener is cleared after the loader so that queued first-item tasks and later
        // clicks reach no one.
        this.loaderManager.destroyLoader(LOADER_ID);
        this.listener = null;
    }

    public void start() {
        // initLoader reuses an existing loader with this ID and its data; restartLoader below
        // discards it and builds a new one through onCreateLoader.
        this.loaderManager.initLoader(LOADER_ID, null, this);
    }

    public void restart() {
        this.loaderManager.restartLoader(LOADER_ID, null, this);
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.listener != null) {
            // Relies on the adapter returning its Cursor for the clicked row.
            this.listener.onItemClick(CursorItem.of((Cursor) adapterView.getItemAtPosition(position)));
        }
    }
}
