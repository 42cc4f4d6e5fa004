/*
 * Maps an upstream Maybe to a MaybeSource of a possibly different type.
 */
package unnamed;

public interface MaybeTransformer<Upstream, Downstream> {

    @NonNull
    MaybeSource<Downstream> apply(@NonNull Maybe<Upstream> upstream);
}
