/*
 * Only sets the repair title; layout and back button come from PageActivity.
 */
package com.com.wechat.special.lib;

import unnamed.AppResources;

/** The repair screen of the options dialog. */
public class FixAppActivity extends PageActivity {
    @Override
    protected int pageTitle() {
        return AppResources.Strings.fix_app_title;
    }
}
