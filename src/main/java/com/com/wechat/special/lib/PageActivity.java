/*
 * Sets the shared page layout, titles it from the subclass's pageTitle resource id and makes the
 * back button finish the activity.
 */
package com.com.wechat.special.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import unnamed.AppResources;

/** A screen of one titled page with a back button. */
public abstract class PageActivity extends Activity {
    /**
     * A string resource id, read once during onCreate; a later change is not shown.
     */
    protected abstract int pageTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.activity_page);
        ((TextView) findViewById(AppResources.Id.page_title)).setText(pageTitle());
        findViewById(AppResources.Id.page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
