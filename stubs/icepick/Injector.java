// Stand-in for the Icepick runtime (frankiesardo/icepick), which no registry here serves.
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.Map;

/**
 * Base of the {@code X$$Icepick} injectors. {@link Icepick} finds them by name and calls them for a
 * target and its superclasses.
 */
public class Injector {

    /** Injector of an activity or fragment: its fields go straight into the given Bundle. */
    public static class Object<T> extends Injector {
        public void restore(T target, Bundle state) {
        }

        public void save(T target, Bundle state) {
        }
    }

    /** Injector of a view: its fields go into a Bundle that wraps the parent's state. */
    public static class View<T> extends Injector {
        public Parcelable restore(T target, Parcelable state) {
            return state;
        }

        public Parcelable save(T target, Parcelable state) {
            return state;
        }
    }

    /** Puts and gets the typed values of one injector under its key prefix. */
    public static class Helper {
        private static final String PARENT = "$$SUPER";
        private final String prefix;

        /**
         * This stub ignores the bundlers map, whereas Icepick's Helper keeps it for fields that a
         * custom Bundler saves and restores.
         */
        public Helper(String prefix, Map<String, Bundler<?>> bundlers) {
            this.prefix = prefix;
        }

        public String getString(Bundle state, String key) {
            return state.getString(prefix + key);
        }

        public void putString(Bundle state, String key, String value) {
            state.putString(prefix + key, value);
        }

        /** The parent view state that {@link #putParent} wrapped. */
        public Parcelable getParent(Bundle state) {
            return state.getParcelable(prefix + PARENT);
        }

        /** A new Bundle holding the parent view state, for the view's own values to join. */
        public Bundle putParent(Parcelable parent) {
            Bundle state = new Bundle();
            state.putParcelable(prefix + PARENT, parent);
            return state;
        }
    }
}
