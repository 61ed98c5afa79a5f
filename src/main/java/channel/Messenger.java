package channel;

/**
 * Sends a method call to the Flutter side.
 */
public interface Messenger {
    void send(Reply callback, Object arguments, String method);
}
