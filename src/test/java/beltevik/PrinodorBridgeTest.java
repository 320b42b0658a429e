package beltevik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.os.Process;

import app.process.PackageUtils2;

import com.oplus.prinodor.Call;
import com.oplus.prinodor.Prinodor;
import com.oplus.prinodor.Request;
import com.oplus.prinodor.Response;
import com.oplus.prinodor.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrinodorBridgeTest {

    @Test
    public void bridgeCallsTheLocalComponentAndReturnsItsAnswer() throws Exception {
        // A local crypto-engine component: answers each byte plus one.
        Prinodor.register("com.oplus.appplatform.CryptoengProvider", new b_2() {
            @Override
            public Response a(Request request) {
                byte[] in = request.getBundle().getByteArray("PARAMS_KEY");
                byte[] out = new byte[in.length];
                for (int i = 0; i < in.length; i++) {
                    out[i] = (byte) (in[i] + 1);
                }
                Bundle result = new Bundle();
                result.putByteArray("result", out);
                return Response.b(result);
            }

            @Override
            public void b(Request request, Call.Callback callback) {
                callback.onReceive(a(request));
            }
        });

        assertArrayEquals(new byte[] {2, 3, 4}, CryptoEngineBridge.process(new byte[] {1, 2, 3}));

        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getPackageName(), PackageUtils2.getPackageName(Process.myUid(), Process.myPid()));
    }
}
