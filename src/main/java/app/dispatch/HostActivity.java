/*
 * Activity base that adds its fully-drawn executor as a draw listener on the decor view in
 * onCreate. It creates the view model factory, the fully-drawn reporter and the back dispatcher on
 * first use through LazyInitializer, casting the result to each type. Back presses reach that same
 * dispatcher, whether they come through onBackPressed or through the registered back invoker
 * callback.
 */
package app.dispatch;

import android.app.Activity;
import android.os.Bundle;
import android.window.OnBackInvokedDispatcher;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.SavedStateViewModelFactory;

/**
 * Activity base that reports when it is fully drawn and hands back presses to its dispatcher.
 */
public abstract class HostActivity extends Activity {
    public final FullyDrawnExecutor reportFullyDrawnExecutor = new FullyDrawnExecutor((FragmentActivity) this);
    private SavedStateViewModelFactory defaultViewModelProviderFactory;
    private DrawnReporter fullyDrawnReporter;
    private BackDispatcher onBackPressedDispatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().getViewTreeObserver().addOnDrawListener(reportFullyDrawnExecutor);
        reportFullyDrawnExecutor.immediate = true;
    }

    /**
     * Built on the first call and returned from the field afterwards, as are the reporter and the
     * dispatcher below.
     */
    public SavedStateViewModelFactory getDefaultViewModelProviderFactory() {
        if (defaultViewModelProviderFactory == null) {
            defaultViewModelProviderFactory = (SavedStateViewModelFactory) new LazyInitializer(this, 0).invoke();
        }
        return defaultViewModelProviderFactory;
    }

    public DrawnReporter getFullyDrawnReporter() {
        if (fullyDrawnReporter == null) {
            fullyDrawnReporter = (DrawnReporter) new LazyInitializer(this, 2).invoke();
        }
        return fullyDrawnReporter;
    }

    public BackDispatcher getOnBackPressedDispatcher() {
        if (onBackPressedDispatcher == null) {
            onBackPressedDispatcher = (BackDispatcher) new LazyInitializer(this, 3).invoke();
        }
        return onBackPressedDispatcher;
    }

    @Override
    public void onBackPressed() {
        // The first back press creates the dispatcher if no getter call has done so yet.
        getOnBackPressedDispatcher().onBackPressed();
    }

    /** Registers the dispatcher's back press with the back invoker (API 33 and up). */
    static void addObserverForBackInvoker(HostActivity owner, BackDispatcher dispatcher) {
        // Registers at default priority with a method reference, so a back gesture reaches the
        // same dispatcher method as onBackPressed.
        owner.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, dispatcher::onBackPressed);
    }
}
