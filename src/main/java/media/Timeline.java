package media;

import java.util.Map;

/**
 * The periods of a media timeline: each uid with its offset in ms.
 */
public class Timeline {
    public final Map offsets;

    public Timeline(Map offsets) {
        this.offsets = offsets;
    }

    public boolean isEmpty() {
        return offsets.isEmpty();
    }

    public void fillPeriod(Object uid, Period period) {
        period.offset = (Long) offsets.get(uid);
    }
}
