package im;

import com.hyphenate.chat.EMChatRoom;

import java.util.HashMap;
import java.util.Map;

/**
 * A chat room as the channel sends it.
 */
public final class ChatRoomMapper {
    public static Map toMap(EMChatRoom room) {
        HashMap map = new HashMap();
        map.put("roomId", room.getId());
        map.put("name", room.getName());
        return map;
    }
}
