/*
 * Sends one call to a content provider, chosen by authority and method name, and returns its
 * Bundle. Set the method before calling; no argument string and no extras are sent.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/** One call of a content provider's {@code call} method; null when it fails. */
public class ProviderCall {

    public static class Builder {
        private final Context context;
        private final String authority;
        private String method;

        public Builder(Context context, String authority) {
            this.context = context;
            this.authority = authority;
        }

        /** The name of the provider method to call. */
        public Builder withMethod(String method) {
            this.method = method;
            return this;
        }

        public Bundle call() {
            try {
                return context.getContentResolver().call(Uri.parse("content://" + authority), method, null, null);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
