/*
 * Reads an IntentFilter's private action collection by reflection and returns a list view over a
 * copy of it. Reads come from the copy. set changes the copy and also swaps the old action for the
 * new one in the filter itself.
 */
package unnamed;

import android.content.IntentFilter;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The actions of an IntentFilter as a list whose {@code set} rewrites the filter's own action. */
public class ActionHelper {
    public static final ActionHelper instance = new ActionHelper();

    @SuppressWarnings("unchecked")
    public List<String> getActions(IntentFilter filter) {
        final Collection<String> actions;
        try {
            // The field name must match the platform's. If it is missing, getActions throws
            // IllegalStateException.
            Field field = IntentFilter.class.getDeclaredField("mActions");
            field.setAccessible(true);
            actions = (Collection<String>) field.get(filter);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        final List<String> copy = new ArrayList<>(actions);
        // Only get, size and set are implemented, so add and remove on the returned list throw
        // UnsupportedOperationException.
        return new AbstractList<String>() {
            @Override
            public String get(int index) {
                return copy.get(index);
            }

            @Override
            public int size() {
                return copy.size();
            }

            @Override
            public String set(int index, String action) {
                String old = copy.set(index, action);
                actions.remove(old);
                // The new action is added after the others. In an ordered collection, [A,B] after
                // set(0,C) reads [C,B] here, but the filter holds B then C.
                actions.add(action);
                return old;
            }
        };
    }
}
