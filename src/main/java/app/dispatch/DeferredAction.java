/*
 * perform invokes the producer only while reported is false, testing and setting the flag under
 * the lock.
 */
package app.dispatch;

import functions.Producer;

/**
 * A report step that invokes its producer once.
 */
public class DeferredAction {
    public final Object lock = new Object();
    public boolean reported;
    private final Producer producer;

    public DeferredAction(Producer producer) {
        this.producer = producer;
    }

    public static void perform(DeferredAction action) {
        synchronized (action.lock) {
            if (!action.reported) {
                action.producer.invoke();
                // Set after invoke, so a producer that throws leaves the flag false and a later
                // perform tries again.
                action.reported = true;
            }
        }
    }
}
