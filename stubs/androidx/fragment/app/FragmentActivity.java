package androidx.fragment.app;

import app.dispatch.HostActivity;

/**
 * Stand-in for androidx's fragment activity: the app's launcher activity.
 */
public class FragmentActivity extends HostActivity {
}
