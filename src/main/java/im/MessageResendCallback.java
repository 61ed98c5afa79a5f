package im;

/**
 * Reports a message's resend to the message handler's channel.
 */
public final class MessageResendCallback {
    public final MessageHandler handler;

    public MessageResendCallback(MessageHandler handler) {
        this.handler = handler;
    }
}
