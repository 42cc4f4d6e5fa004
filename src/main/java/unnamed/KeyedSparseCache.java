package unnamed;

import android.util.ArrayMap;
import android.util.SparseArray;

public class KeyedSparseCache<E> {
    final ArrayMap<String, SparseArray<E>> map = new ArrayMap<>();

    public static String decode(Object obj) {
        String str = (String) obj;
        int length = str.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char charAt = str.charAt(i);
            int j = i - 1;
            chars[i] = (char) (charAt ^ 123);
            if (j < 0) {
                break;
            }
            i = j - 1;
            chars[j] = (char) (str.charAt(j) ^ 43);
        }
        return new String(chars);
    }

    public ArrayMap<String, SparseArray<E>> getMap() {
        return this.map;
    }


    public E get(String key, int id) {

        SparseArray<E> sa = map.get(key);
        if (sa == null) {
            return null;
        }
        return sa.get(id);

    }

    public E put(String key, int id, E value) {

        SparseArray<E> sa = map.get(key);
        if (sa == null) {
            sa = new SparseArray<E>(2);
            map.put(key, sa);
        }
        sa.put(id, value);
        return value;

    }


    public void remove(String key, int id) {
        SparseArray<E> sa = map.get(key);
        if (sa == null) {
            return;
        }
        sa.remove(id);
        if (sa.size() == 0) {
            map.remove(key);
        }
        return;
    }
}
