package unnamed;

public abstract class KeyedSource<K, T> extends Flowable<T> {
    final K key;

    protected KeyedSource(@Nullable K key) {
        this.key = key;
    }

    @Nullable
    public K getKey() {
        return key;
    }
}
