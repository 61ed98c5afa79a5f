package compare;

import com.hyphenate.chat.EMConversation;

import java.util.Comparator;

/**
 * An order picked by kind; 22, the one known, puts conversations with the newest latest message
 * first.
 */
public final class IndexedComparator implements Comparator {
    public final int kind;

    public IndexedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        return Long.compare(((EMConversation) second).latestMessageTime(), ((EMConversation) first).latestMessageTime());
    }
}
