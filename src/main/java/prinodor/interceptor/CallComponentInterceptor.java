/*
 * Looks up the request's component name with Prinodor.e and, when that yields a b_2, serves the
 * request from it and hands the response to the chain's callback. Caller, component, action and
 * response are logged on both delivery paths.
 */
package prinodor.interceptor;

import com.oplus.prinodor.Call;
import com.oplus.prinodor.Interceptor;
import com.oplus.prinodor.Prinodor;
import com.oplus.prinodor.Request;
import com.oplus.prinodor.Response;
import com.oplus.prinodor.b_2;

import logging.EponaLog;

/**
 * Handles a request inside this process when Prinodor.e finds a component by name; otherwise it passes
 * the request on.
 */
public class CallComponentInterceptor implements Interceptor {

    @Override
    public void a(Interceptor.Chain2 chain) {
        Request req = chain.a();
        String componentName = req.getComponentName();
        String actionName = req.getActionName();
        b_2 call = Prinodor.e(componentName);
        if (call != null) {
            String callerPackage = req.getCallerPackageName();
            Call.Callback callback = chain.b();
            // When chain.d() is true, the response comes back through the lambda given to call.b,
            // which logs and delivers it via logAndReceive; otherwise call.a returns it here.
            if (chain.d()) {
                call.b(req, result -> logAndReceive(callerPackage, componentName, actionName, callback, result));
                return;
            }
            Response componentResponse = call.a(req);
            EponaLog.log("Prinodor->CallComponentInterceptor", "Caller(%s) call component(%s) action(%s) response:(%s)",
                    callerPackage, componentName, actionName, componentResponse);
            callback.onReceive(componentResponse);
            return;
        }
        // Reached only when Prinodor.e returns null.
        chain.c();
    }

    private static void logAndReceive(String caller, String compName, String act,
                                      Call.Callback cb, Response resp) {
        EponaLog.log("Prinodor->CallComponentInterceptor", "Caller(%s) call component(%s) action(%s) response:(%s)",
                caller, compName, act, resp);
        cb.onReceive(resp);
    }
}
