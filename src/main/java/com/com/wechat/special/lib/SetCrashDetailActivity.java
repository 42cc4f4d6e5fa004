/*
 * Only supplies the crash-detail title; layout and back button come from PageActivity.
 */
package com.com.wechat.special.lib;

import unnamed.AppResources;

/** The crash-detail settings screen of the options dialog. */
public class SetCrashDetailActivity extends PageActivity {
    @Override
    protected int pageTitle() {
        return AppResources.Strings.crash_detail_title;
    }
}
