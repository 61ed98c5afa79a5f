package channel;

/**
 * Answers a method call from the Flutter side.
 */
public interface Reply {
    void success(Object result);

    void error(String code, String message, Object details);
}
