package results;

/**
 * The result of a step that returns nothing.
 */
public final class Done {
    public static final Done INSTANCE = new Done();

    private Done() {
    }
}
