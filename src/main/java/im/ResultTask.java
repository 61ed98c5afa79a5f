/*
 * Keeps a reply and a value. deliver answers success with the value, and cancel answers an error
 * with code "cancelled" and a null message and details.
 */
package im;

import channel.Reply;

/**
 * A result waiting to be handed to its reply.
 */
public final class ResultTask {
    private final Reply reply;
    private final Object value;

    public ResultTask(Reply reply, Object value) {
        this.reply = reply;
        this.value = value;
    }

    public static void deliver(ResultTask task) {
        task.reply.success(task.value);
    }

    public static void cancel(ResultTask task) {
        task.reply.error("cancelled", null, null);
    }
}
