/*
 * Declares how a b_2 call over R is adapted into T, and the type it reports through responseType.
 * The nested a_2 factory's get returns an adapter or null, and its static helpers delegate to
 * v_2.g and v_2.h.
 */
package retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

public interface c_2<R, T> {

    abstract class a_2 {
        protected static Type getParameterUpperBound(int index, ParameterizedType type) {
            return v_2.g(index, type);
        }

        protected static Class<?> getRawType(Type type) {
            return v_2.h(type);
        }

        @Nullable
        public abstract c_2<?, ?> get(Type returnType, Annotation[] annotations, s_2 retrofit);
    }

    T adapt(b_2<R> call);

    Type responseType();
}
