/*
 * Drives an ordered list of interceptors one step at a time. Each chain object is immutable and
 * fixed at one position, and advancing hands the interceptor at that position a new chain one step
 * further along. Once past the last interceptor, the callback receives an error response naming
 * the component and action.
 */
package app.bridge;

import com.oplus.prinodor.Call;
import com.oplus.prinodor.Interceptor;
import com.oplus.prinodor.Request;
import com.oplus.prinodor.Response;

import java.util.List;

class InterceptorChain implements Interceptor.Chain2 {

    private final List<Interceptor> interceptors;
    private final int index;
    private final Request request;
    private final Call.Callback callback;
    private final boolean async;

    InterceptorChain(List<Interceptor> interceptors, int index, Request request, Call.Callback callback, boolean async) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
        this.callback = callback;
        this.async = async;
    }

    private InterceptorChain withIndex(int newIndex) {
        return new InterceptorChain(interceptors, newIndex, request, callback, async);
    }

    @Override
    public Request a() {
        return request;
    }

    @Override
    public Call.Callback b() {
        return callback;
    }

    @Override
    public void c() {
        // With two interceptors, c() at index 0 calls the first with a chain at index 1, which
        // calls the second with a chain at index 2. There this check fails and the error response
        // is sent.
        if (index < interceptors.size()) {

            InterceptorChain chain = withIndex(index + 1);
            Interceptor interceptor = interceptors.get(index);

            interceptor.a(chain);

        } else {
            String errorMessage = request.getComponentName()
                    + "#" + request.getActionName() + " cannot be proceeded";

            callback.onReceive(Response.c(errorMessage));
        }
    }

    @Override
    public boolean d() {
        return async;
    }

}
