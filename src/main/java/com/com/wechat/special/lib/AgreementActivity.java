/*
 * Picks the page title from the launching intent's boolean extra: true gives the agreement title,
 * and false or a missing extra gives the privacy title.
 */
package com.com.wechat.special.lib;

import unnamed.AppResources;

/** The user agreement, or the privacy policy when its boolean extra is false (the about dialog's privacy button). */
public class AgreementActivity extends PageActivity {
    @Override
    protected int pageTitle() {
        boolean agreement = getIntent().getBooleanExtra(ClickUtils.decode(""), false);
        return agreement ? AppResources.Strings.agreement_title : AppResources.Strings.privacy_title;
    }
}
