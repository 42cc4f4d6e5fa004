/*
 * Keeps one shared manager that owns a static list of five fixed presets and picks one of them
 * from a saved position. getInstance builds the manager on first use and fills the list, so
 * callers should go through it before reading a preset.
 */
package com.welnovo.lib;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.LookupKeyProvider;

public class EffectPresetManager {
    private static EffectPresetManager instance;
    private static List<EffectPreset> presets = new ArrayList<>();

    /**
     * Creates the instance lazily and fills the list only on that first call, because initPresets
     * appends five more entries every time it runs.
     */
    public static EffectPresetManager getInstance() {
        if (instance == null) {
            instance = new EffectPresetManager();
            instance.initPresets();
        }
        return instance;
    }


    /**
     * Reads the saved position as a string and parses it. A missing value, a non-numeric string or
     * any other exception leaves pos at 0, which returns null. For example, "2" returns the entry
     * with id 8, gain 1 and volume 0.
     */
    public EffectPreset getSelectedPreset() {
        int pos = 0;
        try {
            String posStr = (String) com.beauty.common.PreferenceUtils.get(AppContext.getInstance().getContext(), LookupKeyProvider.decode(""), "");
            if (!posStr.isEmpty()) {
                pos = Integer.parseInt(posStr);
            }
        } catch (Exception e) {
        }
        if (pos == 0)
            return null;
        else
            return presets.get(pos);
    }

    /**
     * Entry 0 has zero gain and volume and is never returned, because getSelectedPreset treats
     * position 0 as no selection.
     */
    public void initPresets() {
        presets.add(new EffectPreset(0, 0.0F, 0.0F));
        presets.add(new EffectPreset(12, 5.0F, 15.0F));
        presets.add(new EffectPreset(8, 1.0F, 0.0F));
        presets.add(new EffectPreset(-5, -30.0F, 50.0F));
        presets.add(new EffectPreset(7, -12.0F, -15.0F));
    }
}
