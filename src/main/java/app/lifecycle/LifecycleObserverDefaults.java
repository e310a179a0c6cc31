/*
 * Gives one static method for each lifecycle event, from create through destroy. Each method takes
 * the observer as thisObj plus the lifecycle owner, and every body is empty.
 */
package app.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserverDefaults {
    /**
     * Has an empty body, so calling it leaves both the observer and the owner untouched, as do the
     * other five.
     */
    public static void onCreateDefault(@NonNull DefaultLifecycleObserver thisObj, LifecycleOwner lifecycleOwner) {
    }

    public static void onStartDefault(@NonNull DefaultLifecycleObserver thisObj, LifecycleOwner lifecycleOwner) {
    }

    public static void onResumeDefault(@NonNull DefaultLifecycleObserver thisObj, LifecycleOwner lifecycleOwner) {
    }

    public static void onPauseDefault(@NonNull DefaultLifecycleObserver thisObj, LifecycleOwner lifecycleOwner) {
    }

    public static void onStopDefault(@NonNull DefaultLifecycleObserver thisObj, LifecycleOwner lifecycleOwner) {
    }

    public static void onDestroyDefault(@NonNull DefaultLifecycleObserver thisObj, LifecycleOwner lifecycleOwner) {
    }
}
