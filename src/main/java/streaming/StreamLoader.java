package streaming;

import ui.Holder;

/**
 * Loads a stream's segments; its holder's value is the StreamSource.
 */
public final class StreamLoader {
    public final Holder holder = new Holder();

    public StreamLoader(StreamSource source) {
        holder.value = source;
    }
}
