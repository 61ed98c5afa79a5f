package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Stand-in for androidx's saved-state view-model factory: keeps what it is built from.
 */
public final class SavedStateViewModelFactory {
    public final Application application;
    public final Activity owner;
    public final Bundle defaultArgs;

    public SavedStateViewModelFactory(Application application, Activity owner, Bundle defaultArgs) {
        this.application = application;
        this.owner = owner;
        this.defaultArgs = defaultArgs;
    }
}
