// Stand-in for Icepick's Injector: the base of the checked-in X$$Icepick classes and the Helper
// they use to put their fields, and the parent's state, into a Bundle.
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.Map;

public class Injector {

    /** Base of a view's injector: with no @State fields of its own, the state passes through. */
    public static class View<T> extends Injector {
        public Parcelable save(T target, Parcelable state) {
            return state;
        }

        public Parcelable restore(T target, Parcelable state) {
            return state;
        }
    }

    /** Keys every value by the injector's base key, so that nested classes don't collide. */
    public static class Helper {
        private final String baseKey;

        /** The bundlers map is for custom types; the project's fields are all plain ones. */
        public Helper(String baseKey, Map<String, Bundler<?>> bundlers) {
            this.baseKey = baseKey;
        }

        public Bundle putParent(Parcelable parentState) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(baseKey + "$$SUPER", parentState);
            return bundle;
        }

        public Parcelable getParent(Bundle bundle) {
            return bundle.getParcelable(baseKey + "$$SUPER");
        }

        public void putInt(Bundle bundle, String key, int value) {
            bundle.putInt(baseKey + key, value);
        }

        public int getInt(Bundle bundle, String key) {
            return bundle.getInt(baseKey + key);
        }

        public void putString(Bundle bundle, String key, String value) {
            bundle.putString(baseKey + key, value);
        }

        public String getString(Bundle bundle, String key) {
            return bundle.getString(baseKey + key);
        }

        public void putBoolean(Bundle bundle, String key, boolean value) {
            bundle.putBoolean(baseKey + key, value);
        }

        public boolean getBoolean(Bundle bundle, String key) {
            return bundle.getBoolean(baseKey + key);
        }
    }
}
