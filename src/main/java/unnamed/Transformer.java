package unnamed;

public interface Transformer<Upstream, Downstream> {

    @NonNull
    TransformedSource<Downstream> apply(@NonNull Single<Upstream> upstream);
}
