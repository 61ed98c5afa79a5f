package im;

import com.hyphenate.chat.EMConversation;

import java.util.HashMap;
import java.util.Map;

/**
 * A conversation as the channel sends it.
 */
public final class ConversationMapper {
    public static Map toMap(EMConversation conversation) {
        HashMap map = new HashMap();
        map.put("id", conversation.conversationId());
        return map;
    }
}
