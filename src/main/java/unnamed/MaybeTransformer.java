package unnamed;

public interface MaybeTransformer<Upstream, Downstream> {

    @NonNull
    TransformedSource<Downstream> apply(@NonNull Single<Upstream> upstream);
}
