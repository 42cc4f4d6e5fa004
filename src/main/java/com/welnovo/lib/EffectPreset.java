package com.welnovo.lib;

public class EffectPreset {
    public EffectPreset(int id, float g, float v) {
        presetId = id;
        gain = g;
        volume = v;
    }

    public int presetId;
    public float gain;
    public float volume;
}
