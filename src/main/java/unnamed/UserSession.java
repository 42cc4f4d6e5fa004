package unnamed;

/** String decoder of the first commit's hidden strings; its body is not in the tree, so it passes its argument through. */
public class UserSession {
    public static String key(String s) {
        return s;
    }
}
