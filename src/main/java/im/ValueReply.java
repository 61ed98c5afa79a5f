package im;

/**
 * A value to answer under its key; result is the Reply.
 */
public final class ValueReply {
    public final String key;
    public final Object value;
    public final Object result;

    public ValueReply(String key, Object value, Object result) {
        this.key = key;
        this.value = value;
        this.result = result;
    }
}
