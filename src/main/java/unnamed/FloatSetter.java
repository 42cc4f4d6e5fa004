package unnamed;

import android.util.Property;

public abstract class FloatSetter<T> extends Property<T, Float> {
    public FloatSetter(String str) {
        super(Float.class, str);
    }

    @Override
    public final void set(T t, Float f) {
        set(t, f.floatValue());
    }

    public abstract void set(T t, float f);
}
