package com.solrolor.lib;

/** The app's pay mode (1 or 2): it picks the item lists, the special-effect path scheme and the beauty panel's sliders. */
public class PayModeManager {
    public static int mode = 1;
}
