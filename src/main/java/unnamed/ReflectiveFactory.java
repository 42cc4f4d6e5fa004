package unnamed;

public class ReflectiveFactory {
    public static String decrypt(Object s) { return (String) s; }
}
