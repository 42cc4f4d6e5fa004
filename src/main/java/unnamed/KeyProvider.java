package unnamed;

/** Hidden-string decoder: its key is not in the tree, so it passes its argument through. */
public class KeyProvider {
    public static String decode(Object s) {
        return (String) s;
    }
}
