package featurebase;

import android.content.Context;
import android.util.Log;

/**
 * Base of the proton feature interfaces. A feature front builds its delegate from the class
 * named in its binder-pool asset; an unknown or missing class gives the front's default.
 */
public interface FeatureImpl {

    /**
     * The delegate used when no class can be built; none by default.
     */
    default FeatureImpl defaultFeatureImpl() {
        return null;
    }

    /**
     * Builds the class named by className (trimmed), through its (Context) constructor or else its
     * no-argument one.
     */
    default FeatureImpl getFeatureImpl(Context context, String className) {
        if (className == null || className.trim().isEmpty()) {
            return defaultFeatureImpl();
        }
        try {
            Class<?> clazz = Class.forName(className.trim());
            Object instance;
            try {
                instance = clazz.getConstructor(Context.class).newInstance(context);
            } catch (NoSuchMethodException e) {
                instance = clazz.getConstructor().newInstance();
            }
            return (FeatureImpl) instance;
        } catch (ReflectiveOperationException | ClassCastException e) {
            Log.w("FeatureImpl", "getFeatureImpl: " + className + " failed: " + e);
            return defaultFeatureImpl();
        }
    }
}
