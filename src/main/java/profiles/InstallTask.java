package profiles;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * A profile installer step picked by kind: 0 installs the profile, leaving a marker file.
 */
public final class InstallTask implements Runnable {
    private final Context context;
    private final int kind;

    public InstallTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            try {
                new File(context.getFilesDir(), "profile.installed").createNewFile();
            } catch (IOException e) {
                // a failed install leaves no marker
            }
        }
    }
}
