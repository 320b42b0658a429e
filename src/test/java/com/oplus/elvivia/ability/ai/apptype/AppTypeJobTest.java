package com.oplus.elvivia.ability.ai.apptype;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.PersistableBundle;

import com.oplus.deepthinker.platform.server.ElviViaBridgeServer;
import com.oplus.deepthinker.platform.server.IElviViaBridge;
import com.oplus.elvivia.internal.inner.proton.ProtonProvider;
import com.oplus.elvivia.internal.inner.proton.schedule.TrainManagerImpl;
import com.oplus.elvivia.testing.TestKeyStore;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * App type (500): a run for newly installed packages takes one type from the updated preset list
 * and asks the app store (the OEM app-feature "com.oplusos.elvivia.apptype.host" points it at a
 * local HTTPS server) for the other; the bridge then answers both types. The JDK's TLS serves the
 * HTTPS connection, as on a device the platform's does (Robolectric's Conscrypt is off).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppTypeJobTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The device's OEM app-feature provider, naming the app-store host. */
    public static class DeviceFeatures extends ContentProvider {
        static volatile String host;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"parameters"});
            if (args != null && "com.oplusos.elvivia.apptype.host".equals(args[0])) {
                cursor.addRow(new Object[]{host});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void installedPackagesGetPresetAndAppStoreTypes() throws Exception {
        TestKeyStore.install();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("com.oplus.permission.safe.AI_APP");
        SSLContext tls = localTls();
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/api/getCategoryInfo", exchange -> {
            asked.add(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            byte[] reply = "{\"code\":200,\"data\":{\"com.example.notes\":[\"12|34|6725\"]}}".getBytes(UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        DeviceFeatures.host = "127.0.0.1:" + server.getAddress().getPort();
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.oplus.customize.coreapp.configmanager.configprovider.AppFeatureProvider";
        Robolectric.buildContentProvider(DeviceFeatures.class).create(info);
        Robolectric.setupContentProvider(ProtonProvider.class, "com.oplus.proton.algorithm");
        Files.write(new File(app.getFilesDir(), "sys_app_type_preset_list.xml").toPath(),
                "<resources><array type=\"7\"><item>com.example.game</item></array></resources>".getBytes(UTF_8));

        PersistableBundle args = new PersistableBundle();
        args.putString("model_name", "RecognizeAppType");
        args.putString("request_function_name", "RecognizeAppTypefunc_run_installed");
        args.putStringArray("request_extra", new String[]{"com.example.game", "com.example.notes"});
        try {
            TrainManagerImpl.getInstance(app).createTrainTaskInfo(args).getTrainImpl().train(app);
        } finally {
            server.stop(0);
        }

        assertEquals(1, asked.size());
        assertTrue(asked.get(0), asked.get(0).contains("packageName=com.example.notes"));
        IElviViaBridge bridge = IElviViaBridge.Stub.asInterface(
                Robolectric.buildService(ElviViaBridgeServer.class).create().get().onBind(new Intent()));
        assertEquals(7, bridge.getAppType("com.example.game"));
        assertEquals(1, bridge.getAppType("com.example.notes"));
    }

    /** TLS of the local server: a self-signed certificate for 127.0.0.1, made by the JDK's keytool. */
    private SSLContext localTls() throws Exception {
        File store = new File(tmp.getRoot(), "local.p12");
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "local", "-keyalg", "RSA", "-keysize", "2048", "-validity", "1",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                .redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, "changeit".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        tmf.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return tls;
    }
}
