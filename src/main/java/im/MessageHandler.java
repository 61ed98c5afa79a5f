/*
 * Holds the channel that message events go out on, and builds the map reported for a file
 * message's download status.
 */
package im;

import channel.Messenger;

import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends message events on the chat plug-in's channel.
 */
public final class MessageHandler {
    public final Messenger channel;

    public MessageHandler(Messenger channel) {
        this.channel = channel;
    }

    /**
     * The status goes out as its enum constant's name, so renaming a constant changes what the
     * Flutter side receives; resend is boxed as a Boolean.
     */
    public static Map toMap(EMFileMessageBody.EMDownloadStatus status, EMMessage message, boolean resend) {
        HashMap map = new HashMap();
        map.put("msgId", message.getMsgId());
        map.put("status", status.name());
        map.put("resend", resend);
        return map;
    }
}
