/*
 * Exposes the Context held by the unnamed.AppContext singleton to static helpers such as
 * AppDataStore.
 */
package com.solrolor.lib;

import android.content.Context;

public class AppContext {
	public static Context getContext() {
		return unnamed.AppContext.getInstance().getContext();
	}
}
