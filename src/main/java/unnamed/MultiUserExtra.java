package unnamed;

import android.content.Intent;

public class MultiUserExtra {
    public static final String KEY_USERID = "mult_userid";
    public int userId;

    public MultiUserExtra(int userId) {
        this.userId = userId;
    }

    public MultiUserExtra(Intent source) {
        this.userId = source.getIntExtra(KEY_USERID, -1);
    }
    
    public static String decode(Object obj) {
        String str = (String) obj;
        int length = str.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char charAt = str.charAt(i);
            int j = i - 1;
            chars[i] = (char) (charAt ^ 0x56);
            if (j < 0) {
                break;
            }
            i = j - 1;
            chars[j] = (char) (str.charAt(j) ^ 0x13);
        }
        return new String(chars);
    }

    public Intent toIntent() {
        Intent intent = new Intent();
        intent.putExtra(KEY_USERID, this.userId);
        return intent;
    }
}
