/*
 * Static null helpers. areEqual treats null as equal only to null and otherwise uses first's
 * equals. The require methods throw NullPointerException with a message naming the parameter or
 * expression.
 */
package checks;

/**
 * Null checks for parameters and values.
 */
public final class NullChecks {
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static void requireParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void requireValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
