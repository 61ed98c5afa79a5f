package collections;

import java.util.Collections;
import java.util.List;

/**
 * The empty, unmodifiable list.
 */
public final class EmptyList {
    public static final List INSTANCE = Collections.EMPTY_LIST;
}
