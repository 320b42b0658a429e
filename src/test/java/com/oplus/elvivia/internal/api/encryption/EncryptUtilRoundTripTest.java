package com.oplus.elvivia.internal.api.encryption;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptUtilRoundTripTest {

    @Test
    public void uploadBodyDecryptsBack() throws Exception {
        String json = "{\"model\":\"PXX\",\"configs\":[\"dt_ads\",\"custom\"]}";
        // HttpManager's non-ads form: gzip, then the stream encryption.
        byte[] body = EncryptUtil.encrypt(new ByteArrayInputStream(EncryptUtil.gzipCompress(json)));

        byte[] gzip = EncryptUtil.decrypt(new ByteArrayInputStream(body));
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(gzip))) {
            in.transferTo(plain);
        }
        assertEquals(json, plain.toString(StandardCharsets.UTF_8.name()));
        // The ads form encrypts the plain JSON.
        assertEquals(json, new String(EncryptUtil.decrypt(
                new ByteArrayInputStream(EncryptUtil.encrypt(json))), StandardCharsets.UTF_8));
    }
}
