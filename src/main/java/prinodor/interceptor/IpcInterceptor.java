/*
 * Resolves the request's component to a binder through Prinodor.l() and forwards the request
 * across it as an IRemoteTransfer. The request goes either through asyncCall with a
 * TransferCallback or through call, and the result is delivered to the chain's callback.
 */
package prinodor.interceptor;

import android.os.IBinder;
import android.os.RemoteException;

import com.oplus.prinodor.Call;
import com.oplus.prinodor.IRemoteTransfer;
import com.oplus.prinodor.ITransferCallback;
import com.oplus.prinodor.Interceptor;
import com.oplus.prinodor.Prinodor;
import com.oplus.prinodor.Request;
import com.oplus.prinodor.Response;

import logging.EponaLog;

public class IpcInterceptor implements Interceptor {
    private static final String TAG = "Prinodor->IPCInterceptor";

    @Override
    public void a(Interceptor.Chain2 chain) {
        Request req = chain.a();
        String name = req.getComponentName();
        IBinder binder = Prinodor.l().getBinder(name);
        IRemoteTransfer tr = IRemoteTransfer.Stub.asInterface(binder);
        // AIDL's asInterface returns null for a null binder, so a component with no binder goes to
        // chain.c().
        if (tr == null) {
            chain.c();
            return;
        }
        Call.Callback cb = chain.b();
        try {
            if (chain.d()) {
                TransferCallback transferCallback = new TransferCallback(cb);
                tr.asyncCall(req, transferCallback);
            } else {
                Response resp = tr.call(req);
                cb.onReceive(resp);
            }
        } catch (RemoteException e) {
            EponaLog.logError(TAG, "fail to call %s#%s and exception is %s", name, req.getActionName(), e.toString());
            Response err = Response.a();
            cb.onReceive(err);
        }
    }

    /**
     * Adapts the callback for binder transport: the remote side invokes onReceive, which is
     * forwarded to the wrapped cb.
     */
    private static class TransferCallback extends ITransferCallback.Stub {
        private Call.Callback cb;

        public TransferCallback(Call.Callback cb) {
            this.cb = cb;
        }

        @Override
        public void onReceive(Response response) throws RemoteException {
            cb.onReceive(response);
        }
    }
}
