/*
 * Shows the installed user apps by label, saves the package of the tapped entry, then closes.
 */
package com.solrolor.lib.selectapp;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;

/** Lists the installed apps; the one the user picks is stored for {@link AppSelector#selectPackage}. */
public class SelectAppActivity extends Activity {
    /**
     * packageNames is filled in the same order as the labels handed to the adapter, so one list
     * position indexes both.
     */
    private final List<String> packageNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(AppResources.Strings.select_app_title);
        setContentView(AppResources.LayoutIds.activity_select_app);
        PackageManager pm = getPackageManager();
        List<CharSequence> labels = new ArrayList<>();
        // Flag 0 returns basic package info. applicationInfo is still read for the system flag and
        // the label.
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            // A skipped package adds to neither list, which keeps positions in labels and
            // packageNames aligned.
            if (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || info.packageName.equals(getPackageName())) {
                continue;
            }
            packageNames.add(info.packageName);
            // loadLabel falls back to the package name when the app has no label.
            labels.add(app.loadLabel(pm));
        }
        ListView list = (ListView) findViewById(AppResources.Id.app_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppSelector.savePackage(SelectAppActivity.this, packageNames.get(position));
                // finish closes right after saving, so the choice is already in preferences when
                // the previous screen resumes.
                finish();
            }
        });
    }
}
