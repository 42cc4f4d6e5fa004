package unnamed;

public final class PluginStateException extends IllegalStateException {

    private static final long serialVersionUID = 1644750035281290266L;

    public PluginStateException(String message) {
        super(message);
    }
}
