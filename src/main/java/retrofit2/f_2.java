/*
 * Declares a one-way conversion from F to T that may throw IOException or return null. The nested
 * a_2 factory offers three lookups: request bodies to y_2, response bodies from a0_2, and values
 * to String. Each lookup returns null unless a subclass overrides it, and the static helpers
 * delegate to v_2.g and v_2.h.
 */
package retrofit2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import okhttp3.a0_2;
import okhttp3.y_2;

public interface f_2<F, T> {

    abstract class a_2 {
        protected static Type getParameterUpperBound(int index, ParameterizedType type) {
            return v_2.g(index, type);
        }

        protected static Class<?> getRawType(Type type) {
            return v_2.h(type);
        }

        @Nullable
        public f_2<?, y_2> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, s_2 retrofit) {
            return null;
        }

        @Nullable
        public f_2<a0_2, ?> responseBodyConverter(Type type, Annotation[] annotations, s_2 retrofit) {
            return null;
        }

        @Nullable
        public f_2<?, String> stringConverter(Type type, Annotation[] annotations, s_2 retrofit) {
            return null;
        }
    }

    @Nullable
    T convert(F value) throws IOException;
}
