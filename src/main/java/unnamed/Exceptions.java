/*
 * Rethrows virtual-machine errors, thread death and linkage errors, so code that catches Throwable
 * goes on to handle only the other throwables, for which this returns normally.
 */
package unnamed;

public final class Exceptions {

    private Exceptions() {
    }

    /** Rethrows the errors no operator may swallow. */
    public static void throwIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
}
