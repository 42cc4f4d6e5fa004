package unnamed;

/** Receives the events of a {@link ModuleHandler}. */
public interface Listener {
}
