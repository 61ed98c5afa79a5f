package layout;

import java.util.List;

/**
 * A window layout: its display features.
 */
public final class LayoutInfo {
    public final List features;

    public LayoutInfo(List features) {
        this.features = features;
    }
}
