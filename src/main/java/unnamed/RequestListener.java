/*
 * Callback that receives a request amount n as a long.
 */
package unnamed;

public interface RequestListener {
    void onRequest(long n);
}
