/*
 * Builds lazily created values for a HostActivity; invoke switches on kind. Kind 0 returns a
 * SavedStateViewModelFactory, kind 1 reports fully drawn and returns Done, and kind 2 builds a
 * DrawnReporter whose report action is a kind-1 LazyInitializer. Any other kind builds a
 * BackDispatcher.
 */
package app.dispatch;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.SavedStateViewModelFactory;

import checks.NullChecks;

import functions.Producer;

import lambdas.AbstractLambda;

import results.Done;

public final class LazyInitializer extends AbstractLambda implements Producer {
    public final int kind;
    public final HostActivity owner;

    public LazyInitializer(HostActivity owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        HostActivity owner = this.owner;
        switch (kind) {
            case 0:
                // Intent extras become the factory's default arguments, or null when the activity
                // has no intent.
                return new SavedStateViewModelFactory(owner.getApplication(), owner, owner.getIntent() != null ? owner.getIntent().getExtras() : null);
            case 1:
                owner.reportFullyDrawn();
                return Done.INSTANCE;
            case 2:
                return new DrawnReporter(owner.reportFullyDrawnExecutor, new LazyInitializer(owner, 1));
            default:
                BackDispatcher callback = new BackDispatcher(new HostTask(owner, 1));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From API 33 the dispatcher is attached to the back invoker on the main
                    // thread, off-thread through a posted kind-0 MessageRunnable. The dispatcher
                    // is returned before that post runs.
                    if (!NullChecks.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                        new Handler(Looper.getMainLooper()).post(new MessageRunnable(owner, callback, 0));
                    } else {
                        HostActivity.addObserverForBackInvoker(owner, callback);
                    }
                }
                return callback;
        }
    }
}
