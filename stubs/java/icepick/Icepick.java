// Stand-in for Icepick: finds the checked-in X$$Icepick injector of a view's class (or of its
// nearest superclass that has one) and lets it save and restore the @State fields.
package icepick;

import android.os.Parcelable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the View overloads are here, taking and returning a Parcelable; Icepick also offers
 * Bundle-based save and restore for other objects, such as activities and fragments.
 */
public final class Icepick {
    private static final Injector.View<Object> NONE = new Injector.View<>();
    private static final Map<Class<?>, Injector.View<Object>> INJECTORS = new HashMap<>();

    private Icepick() {
    }

    public static <T extends View> Parcelable saveInstanceState(T target, Parcelable state) {
        return injectorFor(target.getClass()).save(target, state);
    }

    public static <T extends View> Parcelable restoreInstanceState(T target, Parcelable state) {
        return injectorFor(target.getClass()).restore(target, state);
    }

    @SuppressWarnings("unchecked")
    private static synchronized Injector.View<Object> injectorFor(Class<?> cls) {
        Injector.View<Object> injector = INJECTORS.get(cls);
        if (injector != null) {
            return injector;
        }
        String name = cls.getName();
        if (name.startsWith("android.") || name.startsWith("java.")) {
            injector = NONE;
        } else {
            try {
                injector = (Injector.View<Object>) Class.forName(name + "$$Icepick", true, cls.getClassLoader())
                        .newInstance();
            } catch (ClassNotFoundException e) {
                injector = injectorFor(cls.getSuperclass());
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException("Unable to create " + name + "$$Icepick", e);
            }
        }
        INJECTORS.put(cls, injector);
        return injector;
    }
}
