package im;

/**
 * Reports a file message's resend to the message handler's channel.
 */
public final class FileResendCallback {
    public final MessageHandler handler;

    public FileResendCallback(MessageHandler handler) {
        this.handler = handler;
    }
}
