package compat;

/**
 * An event with an index and a value.
 */
public final class IndexedEvent {
    public final int index;
    public final Object value;

    public IndexedEvent(int index, Object value) {
        this.index = index;
        this.value = value;
    }
}
