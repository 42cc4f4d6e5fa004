/*
 * Has no instances; the class object alone serves as the monitor.
 */
package unnamed;

/** Monitor the client singletons are created under. */
final class ClientLock {
    private ClientLock() {
    }
}
