package unnamed;

public class ReactiveException extends RuntimeException {


    private static final long serialVersionUID = -6213149635297151442L;

    public ReactiveException() { super(); }

    public ReactiveException(String message) { super(message); }

    public ReactiveException(String message, Throwable cause) { super(message, cause); }

    public ReactiveException(Throwable cause) { super(cause); }

}
