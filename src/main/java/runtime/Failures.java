package runtime;

/**
 * Throws a failure that was kept as a value.
 */
public final class Failures {
    public static void fail(Object value) {
        if (value instanceof RuntimeException) {
            throw (RuntimeException) value;
        }
        if (value instanceof Error) {
            throw (Error) value;
        }
        if (value instanceof Throwable) {
            throw new RuntimeException((Throwable) value);
        }
    }
}
