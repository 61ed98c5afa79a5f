package engine;

import java.util.ArrayList;

/**
 * Tasks waiting to run, and the one that is running.
 */
public final class TaskQueue {
    public final ArrayList pending = new ArrayList();
    public Object current;
}
