/*
 * Holds one preset: an integer id together with its gain and volume float values.
 */
package com.welnovo.lib;

public class EffectPreset {
    public EffectPreset(int id, float gain, float volume) {
        presetId = id;
        this.gain = gain;
        this.volume = volume;
    }

    public int presetId;
    public float gain;
    public float volume;
}
