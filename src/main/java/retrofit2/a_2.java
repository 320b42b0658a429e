/*
 * Supplies built-in converters for request and response bodies, each a stateless singleton held in
 * its nested class's static field a. requestBodyConverter passes through bodies whose class from
 * v_2.h is y_2 or a subtype. responseBodyConverter picks a converter by exact target type. Both
 * return null for any type they do not handle.
 */
package retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import okhttp3.a0_2;
import okhttp3.y_2;

import retrofit2.http.Streaming;

final class a_2 extends retrofit2.f_2.a_2 {

    /**
     * Converts with toString, so a null value throws NullPointerException.
     */
    static final class d_2 implements retrofit2.f_2<Object, String> {
        static final d_2 a = new d_2();

        d_2() {
        }

        @Override // retrofit2.f_2
        public String convert(Object value) {
            return value.toString();
        }
    }

    static final class b_2 implements retrofit2.f_2<y_2, y_2> {
        static final b_2 a = new b_2();

        b_2() {
        }

        @Override // retrofit2.f_2
        public y_2 convert(y_2 body) {
            return body;
        }
    }

    /**
     * Closes the body without reading it and returns the constant lg.r_2.a.
     */
    static final class e_2 implements retrofit2.f_2<a0_2, lg.r_2> {
        static final e_2 a = new e_2();

        e_2() {
        }

        @Override // retrofit2.f_2
        public lg.r_2 convert(a0_2 body) {
            body.close();
            return lg.r_2.a;
        }
    }

    /**
     * Closes the body and returns null, the only value Void allows.
     */
    static final class f_2 implements retrofit2.f_2<a0_2, Void> {
        static final f_2 a = new f_2();

        f_2() {
        }

        @Override // retrofit2.f_2
        public Void convert(a0_2 body) {
            body.close();
            return null;
        }
    }

    static final class a_3 implements retrofit2.f_2<a0_2, a0_2> {
        static final a_3 a = new a_3();

        a_3() {
        }

        @Override // retrofit2.f_2
        public a0_2 convert(a0_2 body) {
            // finally closes the original body whether v_2.a returns or throws.
            try {
                return v_2.a(body);
            } finally {
                body.close();
            }
        }
    }

    /**
     * Returns the same body, still open, and leaves closing it to the caller.
     */
    static final class c_2 implements retrofit2.f_2<a0_2, a0_2> {
        static final c_2 a = new c_2();

        c_2() {
        }

        @Override // retrofit2.f_2
        public a0_2 convert(a0_2 body) {
            return body;
        }
    }

    /**
     * Cleared once lg.r_2 cannot be loaded, so later lookups skip that check instead of failing
     * again.
     */
    private boolean a = true;

    a_2() {
    }

    @Override // retrofit2.f_2.a_2
    @Nullable
    public retrofit2.f_2<?, y_2> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, s_2 retrofit) {
        if (y_2.class.isAssignableFrom(v_2.h(type))) {
            return b_2.a;
        }
        return null;
    }

    @Override // retrofit2.f_2.a_2
    @Nullable
    public retrofit2.f_2<a0_2, ?> responseBodyConverter(Type type, Annotation[] annotations, s_2 retrofit) {
        // Uses exact class comparison, so subclasses of a0_2 are not matched; v_2.l with
        // Streaming.class decides between c_2 and a_3.
        if (type == a0_2.class) {
            return v_2.l(annotations, Streaming.class) ? c_2.a : a_3.a;
        }
        if (type == Void.class) {
            return f_2.a;
        }
        if (this.a) {
            try {
                if (type == lg.r_2.class) {
                    return e_2.a;
                }
            } catch (NoClassDefFoundError e) {
                this.a = false;
            }
        }
        return null;
    }
}
