/*
 * Copies click handlers from a RemoteViews onto the views of a separately rendered layout by
 * matching positions. The view-id to PendingIntent pairs are read from the RemoteViews' internal
 * action list through reflection helpers and cached in pendingIntents on first use. bind looks
 * each id up in the real view tree to get its rectangle, then walks the other tree and gives every
 * TextView or ImageView leaf the PendingIntent whose rectangle overlaps it most. Intents are
 * collected from the constructor's RemoteViews but set on the one passed to bind.
 */
package unnamed;

import android.app.PendingIntent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RemoteViewsClickBinder {

    private RemoteViews remoteViews;

    /**
     * Null until getPendingIntentCount first runs; after that it is never rebuilt.
     */
    private Map<Integer, PendingIntent> pendingIntents;

    RemoteViewsClickBinder(RemoteViews remoteViews) {
        this.remoteViews = remoteViews;
    }

    /**
     * Returns the overlap area, or 0 when the rectangles only touch or are apart. Example:
     * (0,0,10,10) and (5,5,20,20) overlap in (5,5,10,10), giving 5 * 5 = 25.
     */
    private int intersectionArea(Rect textLocationOnScreen, Rect intentLocationOnScreen) {
        int intX;
        int intY;
        int i = 0;
        Rect intersectionRect = new Rect();
        intersectionRect.left = Math.max(textLocationOnScreen.left, intentLocationOnScreen.left);
        intersectionRect.top = Math.max(textLocationOnScreen.top, intentLocationOnScreen.top);
        intersectionRect.right = Math.min(textLocationOnScreen.right, intentLocationOnScreen.right);
        intersectionRect.bottom = Math.min(textLocationOnScreen.bottom, intentLocationOnScreen.bottom);
        if (intersectionRect.left < intersectionRect.right && intersectionRect.top < intersectionRect.bottom) {
            intX = intersectionRect.right - intersectionRect.left;
            intY = intersectionRect.bottom - intersectionRect.top;
            i = intX * intY;
        }
        return i;
    }

    /**
     * Adds each ViewGroup ancestor's left and top, so the result is relative to the topmost
     * ViewGroup ancestor rather than the screen. Example: left 10 inside a parent at left 30
     * inside a root at left 0 gives 40.
     */
    private Rect getBounds(View view) {
        Rect bounds = new Rect();
        bounds.top = view.getTop();
        bounds.left = view.getLeft();
        bounds.right = view.getRight();
        bounds.bottom = view.getBottom();
        ViewParent viewParent = view.getParent();
        if (viewParent != null && (viewParent instanceof ViewGroup)) {
            Rect parentBounds = getBounds((ViewGroup) viewParent);
            bounds.top += parentBounds.top;
            bounds.left += parentBounds.left;
            bounds.right += parentBounds.left;
            bounds.bottom += parentBounds.top;
        }
        return bounds;
    }

    // Reverses a string encoded with alternating XOR keys.
    public static String decode(Object encoded) {
        // Same reverse walk as the other decode methods here, with 0xd on the last index and 0x33
        // on the one before it, alternating back to index 0.
        String s = (String) encoded;
        int length = s.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char c = s.charAt(i);
            int next = i - 1;
            chars[i] = (char) (c ^ 0xd);
            if (next < 0) {
                break;
            }
            i = next - 1;
            chars[next] = (char) (s.charAt(next) ^ 0x33);
        }
        return new String(chars);
    }

    /**
     * Any failure reading the action list is printed and yields an empty map, as does a value that
     * is not a Collection.
     */
    private Map<Integer, PendingIntent> collectPendingIntents(RemoteViews views) {
        Map<Integer, PendingIntent> map = new HashMap();
        if (views == null) {
            return map;
        }
        Object keysList = null;
        try {
            keysList = CoreKeys.wrap(views).get(StringKeys.get((Object) ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (keysList == null) {
            return map;
        }
        if (keysList instanceof Collection) {
            for (Object actionKey : (Collection) keysList) {
                if (actionKey != null) {
                    String actionName;
                    try {
                        actionName = (String) CoreKeys.wrap(actionKey).call(com.solrolor.lib.RequestPayloadHelper.get("")).get();
                    } catch (Exception e2) {
                        // If the name lookup fails, the action's simple class name is compared
                        // instead.
                        actionName = actionKey.getClass().getSimpleName();
                    }
                    if (StringKeys.get((Object) "").equalsIgnoreCase(actionName)) {
                        // A view id seen twice keeps the PendingIntent from the later action.
                        map.put((Integer) CoreKeys.wrap(actionKey).get(com.solrolor.lib.RequestPayloadHelper.get("")), (PendingIntent) CoreKeys.wrap(actionKey).get(StringKeys.get((Object) "")));
                    }
                }
            }
        }
        return map;
    }

    /**
     * Uses a strict greater-than, so ties keep the earlier target, and a view with no overlap gets
     * null and stays unbound.
     */
    private ClickTarget findBestTarget(Rect textLocationOnScreen, List<ClickTarget> targets) {
        ClickTarget bestTarget = null;
        int maxIntersectionValue = 0;
        for (ClickTarget target : targets) {
            int intersectionValue = intersectionArea(textLocationOnScreen, target.bounds);
            if (intersectionValue > maxIntersectionValue) {
                maxIntersectionValue = intersectionValue;
                bestTarget = target;
            }
        }
        return bestTarget;
    }

    /**
     * Only TextView and ImageView leaves are bound; ViewGroups are only descended into and never
     * get a handler themselves.
     */
    private void bindClicks(RemoteViews remoteViews, ViewGroup viewGroup, List<ClickTarget> targets) {
        int count = viewGroup.getChildCount();
        viewGroup.getHitRect(new Rect());
        for (int i = 0; i < count; i++) {
            View currentChild = viewGroup.getChildAt(i);
            if (currentChild instanceof ViewGroup) {
                bindClicks(remoteViews, (ViewGroup) currentChild, targets);
            } else if ((currentChild instanceof TextView) || (currentChild instanceof ImageView)) {
                ClickTarget target = findBestTarget(getBounds(currentChild), targets);
                if (target != null) {
                    remoteViews.setOnClickPendingIntent(currentChild.getId(), target.intent);
                }
            }
        }
    }

    public int getPendingIntentCount() {
        if (this.pendingIntents == null) {
            this.pendingIntents = collectPendingIntents(this.remoteViews);
        }
        return this.pendingIntents.size();
    }

    public void bind(RemoteViews remoteViews, View remoteViewScreenshot, View actualView) {
        if (getPendingIntentCount() > 0) {
            List<ClickTarget> targets = new ArrayList();
            Iterator iterator = this.pendingIntents.entrySet().iterator();
            int i = 0;
            while (iterator.hasNext()) {
                Map.Entry<Integer, PendingIntent> entry = (Map.Entry) iterator.next();
                // Ids missing from actualView are skipped, and i counts only added targets, so
                // index is a position in targets.
                View view = actualView.findViewById(entry.getKey());
                if (view != null) {
                    Rect viewRect = getBounds(view);
                    targets.add(new ClickTarget(viewRect, entry.getValue(), i));
                    i++;
                }
            }
            // A screenshot that is not a ViewGroup gets no handlers.
            if (remoteViewScreenshot instanceof ViewGroup) {
                bindClicks(remoteViews, (ViewGroup) remoteViewScreenshot, targets);
            }
        }
    }

    class ClickTarget {
        Rect bounds;
        PendingIntent intent;
        int index;

        public ClickTarget(Rect bounds, PendingIntent intent, int index) {
            this.bounds = bounds;
            this.intent = intent;
            this.index = index;
        }

        @Override
        public String toString() {
            return new StringBuilder().insert(0, TextDecoder.decode("")).append(bounds).append('}').toString();
        }
    }
}
