package unnamed;

public class KeyUtils {
    public static String getKey(Object s) {
        return (String) s;
    }

    public static String decode(Object s) {
        return (String) s;
    }

    public static String decrypt(Object s) {
        return (String) s;
    }
}
