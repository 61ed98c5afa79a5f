package consumers;

/**
 * Takes a value.
 */
public interface Callback {
    void accept(Object value);
}
