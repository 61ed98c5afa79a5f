package requests;

import channel.Reply;

/**
 * A request that answers with its source's values.
 */
public final class PendingRequest {
    public final Reply result;
    public final RequestSource source;

    public PendingRequest(Reply result, RequestSource source) {
        this.result = result;
        this.source = source;
    }
}
