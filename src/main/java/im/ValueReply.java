package im;

import channel.Reply;

/**
 * A value to answer under its key.
 */
public final class ValueReply {
    public final String key;
    public final Object value;
    public final Reply result;

    public ValueReply(String key, Object value, Reply result) {
        this.key = key;
        this.value = value;
        this.result = result;
    }
}
