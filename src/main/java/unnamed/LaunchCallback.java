package unnamed;

/** Told of the outcome of a resolved activity launch. */
public interface LaunchCallback {
}
