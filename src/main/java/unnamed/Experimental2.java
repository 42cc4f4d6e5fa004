package unnamed;

public @interface Experimental2 {
}
