// Stand-in for the Icepick runtime (frankiesardo/icepick), which no registry here serves.
package icepick;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Saves and restores the {@link State} fields of a target through the {@code X$$Icepick} classes
 * of the target's class and superclasses. A class without one has nothing to keep.
 */
@SuppressWarnings("unchecked")
public final class Icepick {
    private static final Map<Class<?>, List<Injector>> INJECTORS = new HashMap<>();

    private Icepick() {
    }

    public static void saveInstanceState(Object target, Bundle state) {
        for (Injector injector : injectorsOf(target.getClass())) {
            ((Injector.Object<Object>) injector).save(target, state);
        }
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        List<Injector> injectors = injectorsOf(target.getClass());
        for (int i = injectors.size() - 1; i >= 0; i--) {
            ((Injector.Object<Object>) injectors.get(i)).restore(target, state);
        }
    }

    /** The superclasses' values are wrapped first, so each subclass wraps its parent's state. */
    public static Parcelable saveInstanceState(View target, Parcelable state) {
        for (Injector injector : injectorsOf(target.getClass())) {
            state = ((Injector.View<View>) injector).save(target, state);
        }
        return state;
    }

    /** Unwraps in the reverse order of save and hands back the framework's own view state. */
    public static Parcelable restoreInstanceState(View target, Parcelable state) {
        List<Injector> injectors = injectorsOf(target.getClass());
        for (int i = injectors.size() - 1; i >= 0; i--) {
            state = ((Injector.View<View>) injectors.get(i)).restore(target, state);
        }
        return state;
    }

    /** The injectors of a class and its superclasses, the topmost superclass first. */
    private static synchronized List<Injector> injectorsOf(Class<?> cls) {
        List<Injector> injectors = INJECTORS.get(cls);
        if (injectors == null) {
            injectors = new ArrayList<>();
            for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
                try {
                    Class<?> injector = Class.forName(c.getName() + "$$Icepick", true, c.getClassLoader());
                    injectors.add(0, (Injector) injector.getDeclaredConstructor().newInstance());
                } catch (ClassNotFoundException e) {
                    // this class keeps no state
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Unable to create the injector of " + c.getName(), e);
                }
            }
            INJECTORS.put(cls, injectors);
        }
        return injectors;
    }
}
