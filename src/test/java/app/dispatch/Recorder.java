/*
 * One object serves as messenger, reply, listener and callback, appending what each call receives
 * to one shared list so a test can check both the values and their order.
 */
package app.dispatch;

import channel.Messenger;
import channel.Reply;

import consumers.Callback;

import util.ListenerSet;

import java.util.ArrayList;
import java.util.List;

/** Stands for the handed-in callbacks: records what reaches it, in order. */
final class Recorder implements Messenger, Reply, ListenerSet.Listener, Callback {
    final List<Object> values = new ArrayList<>();

    @Override
    public void send(Reply callback, Object arguments, String method) {
        // The method name is added before the arguments and the passed reply is not kept, so each
        // send adds two entries.
        values.add(method);
        values.add(arguments);
    }

    @Override
    public void success(Object result) {
        values.add(result);
    }

    @Override
    public void error(String code, String message, Object details) {
        values.add(code);
    }

    @Override
    public void onEvent(int eventId, Object event) {
        values.add(eventId);
        values.add(event);
    }

    @Override
    public void accept(Object value) {
        values.add(value);
    }
}
