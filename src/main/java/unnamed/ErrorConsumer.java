package unnamed;

public interface ErrorConsumer<T> {
    void accept(T t) throws Exception;
}
