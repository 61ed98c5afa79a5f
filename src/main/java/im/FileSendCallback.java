package im;

/**
 * Reports a file message's send to the message handler's channel.
 */
public final class FileSendCallback {
    public final MessageHandler handler;

    public FileSendCallback(MessageHandler handler) {
        this.handler = handler;
    }
}
