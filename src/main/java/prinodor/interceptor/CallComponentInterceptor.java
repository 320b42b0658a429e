package prinodor.interceptor;

import com.oplus.prinodor.Call$Callback;
import com.oplus.prinodor.Request;
import com.oplus.prinodor.Response;
import com.oplus.prinodor.b_2;
import com.oplus.prinodor.c_2;
import com.oplus.prinodor.e_2;

import logging.EponaLog;

/**
 * Handles a request inside this process when c_2.e finds a component by name; otherwise it passes
 * the request on.
 */
public class CallComponentInterceptor implements e_2 {

    @Override
    public void a(e_2.a_2 chain) {
        Request req = chain.a();
        String componentName = req.getComponentName();
        String actionName = req.getActionName();
        b_2 call = c_2.e(componentName);
        if (call != null) {
            String callerPackage = req.getCallerPackageName();
            Call$Callback callback = chain.b();
            // In both branches the callback gets exactly one response, logged in the same format
            // before delivery.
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
        // Reached only when no component was found, so the request continues down the chain.
        chain.c();
    }

    private static void logAndReceive(String caller, String compName, String act,
                                      Call$Callback cb, Response resp) {
        EponaLog.log("Prinodor->CallComponentInterceptor", "Caller(%s) call component(%s) action(%s) response:(%s)",
                caller, compName, act, resp);
        cb.onReceive(resp);
    }
}
