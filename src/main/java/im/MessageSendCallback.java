package im;

/**
 * Reports a message's send to the message handler's channel.
 */
public final class MessageSendCallback {
    public final MessageHandler handler;

    public MessageSendCallback(MessageHandler handler) {
        this.handler = handler;
    }
}
