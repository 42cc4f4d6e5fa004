package unnamed;

/** String decoder of the first commit's hidden strings; its body is not in the tree, so it passes its argument through. */
public class ReflectCache {
    public static String decode(Object s) {
        return (String) s;
    }

    public static String decodeString(Object s) {
        return (String) s;
    }
}
