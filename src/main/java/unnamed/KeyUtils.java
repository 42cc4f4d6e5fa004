package unnamed;

public class KeyUtils {
    public static String decrypt(Object s) { return (String) s; }
}
