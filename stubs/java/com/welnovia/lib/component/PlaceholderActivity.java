package com.welnovia.lib.component;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import unnamed.MultiIntentExtra;

/**
 * Stand-in for the container's placeholder activity. In the product this host activity is where
 * an app-virtualisation engine loads the target app's code and runs its activity inside the
 * container; that engine is not part of this project. This stand-in only shows which component
 * it was started for (from its MultiIntentExtra).
 */
public class PlaceholderActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MultiIntentExtra extra = new MultiIntentExtra(getIntent());
        TextView text = new TextView(this);
        text.setText(extra.component == null ? "" : extra.component.flattenToShortString());
        setContentView(text);
    }
}
