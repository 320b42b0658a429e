// Stand-in for the prinodor call core: runs a request through the interceptor chain, first to a
// component of this process, then over binder to one in another process.
package app.bridge;

import com.oplus.prinodor.Call;
import com.oplus.prinodor.Interceptor;
import com.oplus.prinodor.Request;
import com.oplus.prinodor.Response;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import prinodor.interceptor.CallComponentInterceptor;
import prinodor.interceptor.IpcInterceptor;

public final class RealCall implements Call {

  private final Request request;

  public RealCall(Request request) {
    this.request = request;
  }

  private static List<Interceptor> interceptors() {
    return Arrays.asList(new CallComponentInterceptor(), new IpcInterceptor());
  }

  /** Runs the call on this thread and returns its response. */
  @Override
  public Response d() {
    AtomicReference<Response> result = new AtomicReference<>();
    new InterceptorChain(interceptors(), 0, request, result::set, false).c();
    return result.get() != null ? result.get() : Response.a();
  }

  /** Runs the call asynchronously; the callback gets the response. */
  public void a(Callback callback) {
    new InterceptorChain(interceptors(), 0, request, callback, true).c();
  }
}
