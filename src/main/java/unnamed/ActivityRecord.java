package unnamed;

public class ActivityRecord {
    public static String getSeparator(Object s) { return (String) s; }

    public static String decode(Object s) { return (String) s; }
}
