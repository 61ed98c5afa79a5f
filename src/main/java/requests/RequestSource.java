package requests;

import java.util.HashMap;
import java.util.Map;

/**
 * Values that a request answers with.
 */
public final class RequestSource {
    public final HashMap values = new HashMap();

    public Map snapshot() {
        return new HashMap(values);
    }
}
