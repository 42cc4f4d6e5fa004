/*
 * A plain RelativeLayout. The constructor takes a root layout but passes only the context to the
 * superclass.
 */
package com.welnovo.lib;

import android.content.Context;
import android.widget.RelativeLayout;

/** The layout of a floating menu's setup view, laid over the given root layout. */
public class SetupViewRelativeLayout extends RelativeLayout {
    public SetupViewRelativeLayout(Context context, RelativeLayout rootLayout) {
        super(context);
    }
}
