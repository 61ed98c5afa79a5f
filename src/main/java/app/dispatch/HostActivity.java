package app.dispatch;

import android.app.Activity;
import android.os.Bundle;
import android.window.OnBackInvokedDispatcher;

import androidx.fragment.app.k_2;
import androidx.lifecycle.p0_2;

/**
 * Activity base that reports when it is fully drawn and hands back presses to its dispatcher.
 */
public abstract class HostActivity extends Activity {
    public final FullyDrawnExecutor reportFullyDrawnExecutor = new FullyDrawnExecutor((k_2) this);
    private p0_2 defaultViewModelProviderFactory;
    private DrawnReporter fullyDrawnReporter;
    private BackDispatcher onBackPressedDispatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().getViewTreeObserver().addOnDrawListener(reportFullyDrawnExecutor);
        reportFullyDrawnExecutor.immediate = true;
    }

    public p0_2 getDefaultViewModelProviderFactory() {
        if (defaultViewModelProviderFactory == null) {
            defaultViewModelProviderFactory = (p0_2) new LazyInitializer(this, 0).invoke();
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
        getOnBackPressedDispatcher().onBackPressed();
    }

    /** Registers the dispatcher's back press with the back invoker (API 33 and up). */
    static void _access$addObserverForBackInvoker(HostActivity owner, BackDispatcher dispatcher) {
        owner.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, dispatcher::onBackPressed);
    }
}
