/*
 * Declares a cloneable, cancelable call that yields r_2 results through execute or e.
 */
package retrofit2;

import java.io.IOException;

import okhttp3.x_2;

public interface b_2<T> extends Cloneable {
    void cancel();

    b_2<T> clone();

    void e(d_2<T> callback);

    r_2<T> execute() throws IOException;

    boolean isCanceled();

    x_2 a();
}
