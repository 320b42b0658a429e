/*
 * Keeps a random 32-byte value and a random 16-byte value in a shared preference file, each
 * encrypted with an AES key held in the Android Keystore, and derives strings from them. The first
 * read of either value generates it and stores it as Base64 of the cipher IV followed by the
 * ciphertext, and later reads decrypt it back. A single instance comes from getInstance(Context).
 * Its constructor prepares AES/CTR ciphers keyed with the 32-byte value and using the 16-byte
 * value as IV. getCode, getSourceName and shaEncrypt expose encoded forms of these values, or
 * salted SHA-256 hashes of caller input.
 */
package com.oplus.elvivia.internal.api.encryption;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import com.oplus.elvivia.internal.api.utils.MathUtils;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.utils.SharedPrefManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptManager {
    private static final int TREASURES_LEN = 16;
    private static final int UDID_LEN = 32;
    private Cipher decryptCipher;
    /**
     * Maps each input of shaEncrypt to its result, including failed ones, and grows with every
     * distinct input.
     */
    private HashMap<String, String> shaCache = new HashMap<>();
    private Cipher encryptCipher;
    /**
     * Null until getCode succeeds; volatile so other threads see the stored string.
     */
    private volatile String cachedCode;
    /**
     * Written once under the class lock in getInstance(Context); volatile so the unlocked first
     * check sees a fully built object.
     */
    private static volatile EncryptManager instance;
    private final Context appContext;

    private EncryptManager(Context applicationContext) {
        // Only the application context is kept, whatever context is passed in.
        this.appContext = applicationContext.getApplicationContext();
        initCiphers();
    }

    /**
     * Each byte becomes two lowercase hex digits, because %02x on a byte formats its unsigned
     * value (-1 gives ff), so a 32-byte digest gives 64 characters.
     */
    private String toHex(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            String hex = String.format("%02x", b);
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Hashes the OS release string with SHA-256, and returns an empty string on failure, which
     * shaEncrypt then appends as is.
     */
    private String androidVersionHash() {
        String shaVersion = Build.VERSION.RELEASE;
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            sha256.update(shaVersion.getBytes(StandardCharsets.UTF_8));
            return toHex(sha256.digest());
        } catch (NoSuchAlgorithmException | NumberFormatException e) {
            OplusLog.w("EncryptManager", "getEncryptAndroidVersion Exception: " + e);
            return "";
        }
    }

    /**
     * Returns the 16 bytes used as the cipher IV and creates them on first use; any failure,
     * checked or not, reaches the caller unchanged through rethrow.
     */
    private byte[] loadTreasures() {
        try {
            SharedPrefManager prefManager = new SharedPrefManager(this.appContext, "global_treasures");
            String encodedStr = prefManager.readString("treasures");
            byte[] treasures;
            if (TextUtils.isEmpty(encodedStr)) {
                treasures = new byte[TREASURES_LEN];
                SecureRandom.getInstance("SHA1PRNG").nextBytes(treasures);
                // Fresh bytes are encrypted with the keystore key before being written, so the
                // preference holds only the encrypted form.
                prefManager.writePref("treasures",
                        Base64.encodeToString(encryptTreasure(treasures, TREASURES_LEN), Base64.NO_WRAP));
                prefManager.commit();
            } else {
                treasures = decryptTreasure(Base64.decode(encodedStr, Base64.NO_WRAP), TREASURES_LEN);
            }
            if (treasures.length != TREASURES_LEN) {
                throw new IllegalArgumentException("Treasures size " + treasures.length + " is illegal");
            }
            return treasures;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Reuses the keystore entry under the alias global_treasures, or else generates a 256-bit AES
     * key restricted to CTR mode without padding; the key material stays in the keystore.
     */
    private Key getOrCreateKey() throws IOException,
            InvalidAlgorithmParameterException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException,
            UnrecoverableEntryException, CertificateException {
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        // load(null) must run before the Android Keystore can be queried.
        ks.load(null);
        Key secretKey;
        if (ks.containsAlias("global_treasures")) {
            KeyStore.SecretKeyEntry secretKeyEntry =
                    (KeyStore.SecretKeyEntry) ks.getEntry("global_treasures", null);
            secretKey = secretKeyEntry.getSecretKey();
        } else {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES",
                    "AndroidKeyStore");
            keyGenerator.init(new KeyGenParameterSpec.Builder("global_treasures",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setKeySize(256)
                    .setBlockModes(new String[]{KeyProperties.BLOCK_MODE_CTR})
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build());
            secretKey = keyGenerator.generateKey();
        }
        if (secretKey == null) {
            throw new IllegalStateException("Finally get a invalid key.");
        }
        return secretKey;
    }

    /**
     * On a checked crypto or I/O failure the error is logged and both cipher fields stay null;
     * unchecked failures propagate out of the constructor.
     */
    private void initCiphers() {
        try {
            // getUdid() rethrows keystore I/O failures unchecked; this keeps them catchable below
            if (false) {
                throw (IOException) null;
            }
            byte[] rawKeyStoreKey = getUdid();
            // The 32-byte value becomes a 256-bit AES key.
            SecretKey keyStoreKey = new SecretKeySpec(rawKeyStoreKey, "AES");
            byte[] rawIv = loadTreasures();
            IvParameterSpec ivParameterSpec = new IvParameterSpec(rawIv);

            // Both ciphers use the same key and IV, so output from one can be reversed by the
            // other.
            this.encryptCipher = Cipher.getInstance("AES/CTR/NoPadding");
            this.encryptCipher.init(Cipher.ENCRYPT_MODE, keyStoreKey, ivParameterSpec);

            this.decryptCipher = Cipher.getInstance("AES/CTR/NoPadding");
            this.decryptCipher.init(Cipher.DECRYPT_MODE, keyStoreKey, ivParameterSpec);
        } catch (IOException | GeneralSecurityException e) {
            OplusLog.e("EncryptManager",
                    "Global treasures init not succeed. " + OplusLog.toString(e));
        }
    }

    /**
     * Expects raw to hold 16 IV bytes followed by revLen ciphertext bytes, the layout
     * encryptTreasure writes, and a shorter array makes arraycopy throw. Example: a stored 32-byte
     * value decodes to 48 bytes, with bytes 0–15 as IV and 16–47 as ciphertext.
     */
    private byte[] decryptTreasure(byte[] raw, int revLen) {
        try {
            byte[] iv = Arrays.copyOf(raw, TREASURES_LEN);
            byte[] input = new byte[revLen];
            System.arraycopy(raw, TREASURES_LEN, input, 0, revLen);
            Cipher cypher = Cipher.getInstance("AES/CTR/NoPadding");
            Key key = getOrCreateKey();
            cypher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            return cypher.doFinal(input);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    private byte[] encryptTreasure(byte[] source, int encrLen) {
        try {
            Cipher cypher = Cipher.getInstance("AES/CTR/NoPadding");
            Key key = getOrCreateKey();
            // No IV is passed, so the provider chooses one, which getIV() reads back below.
            cypher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encrypt = cypher.doFinal(source);
            byte[] iv = cypher.getIV();
            if (iv == null) {
                throw new IllegalStateException("Empty iv found.");
            }
            if (iv.length != TREASURES_LEN) {
                throw new IllegalStateException("Not except iv len " + iv.length);
            }
            // copyOf extends the IV to the full length, and the ciphertext then fills bytes 16
            // onward; CTR without padding keeps the ciphertext at the source length, so the
            // 32-byte value gives 16 + 32 = 48 bytes.
            byte[] ret = Arrays.copyOf(iv, encrLen + TREASURES_LEN);
            System.arraycopy(encrypt, 0, ret, TREASURES_LEN, encrypt.length);
            return ret;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists.
     */
    public static EncryptManager getInstance(Context context) {
        if (instance == null) {
            synchronized (EncryptManager.class) {
                if (instance == null) {
                    instance = new EncryptManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Returns the 32-byte value as Base64 without line breaks, which is 44 characters; a checked
     * failure is logged and null returned, and the next call tries again.
     */
    public String getCode() {
        synchronized (this) {
            if (cachedCode == null) {
                // This locks the same monitor again, which Java allows because monitors are
                // reentrant.
                synchronized (this) {
                    if (cachedCode == null) {
                        try {
                            // getUdid() rethrows these checked failures unchecked; this keeps them catchable below
                            if (false) {
                                throw (IOException) null;
                            }
                            if (false) {
                                throw (GeneralSecurityException) null;
                            }
                            byte[] bytes = getUdid();
                            cachedCode = Base64.encodeToString(bytes, Base64.NO_WRAP);
                        } catch (IOException | GeneralSecurityException e) {
                            OplusLog.e("EncryptManager", "getCode Exception : " + e);
                        }
                    }
                }
            }
            return cachedCode;
        }
    }

    public String getSourceName() {
        // Arrays.toString renders each byte as a signed decimal, giving a string of the form [b0,
        // b1, ...]_[b0, b1, ...].
        String source = Arrays.toString(getUdid()) + "_" + Arrays.toString(loadTreasures());
        return source;
    }

    /**
     * Synchronized so two threads on this instance cannot both find the preference empty and store
     * different values.
     */
    public synchronized byte[] getUdid() {
        SharedPrefManager prefManager = new SharedPrefManager(this.appContext, "global_treasures");
        String encodedStr = prefManager.readString("priv_udid");
        byte[] bUdid;
        if (TextUtils.isEmpty(encodedStr)) {
            bUdid = new byte[UDID_LEN];
            MathUtils.RANDOM.nextBytes(bUdid);
            prefManager.writePref("priv_udid",
                    Base64.encodeToString(encryptTreasure(bUdid, UDID_LEN), Base64.NO_WRAP));
            prefManager.commit();
        } else {
            bUdid = decryptTreasure(Base64.decode(encodedStr, Base64.NO_WRAP), UDID_LEN);
        }
        if (bUdid.length != UDID_LEN) {
            throw new IllegalStateException("Udid size " + bUdid.length + " is illegal");
        }
        return bUdid;
    }

    /**
     * Returns the 64-character lowercase hex SHA-256 of the input followed by the OS release hash;
     * each result, including an empty string after a failure, is cached per input, so repeated
     * calls skip hashing.
     */
    public String shaEncrypt(String phoneNumber) {
        String shaNumber = this.shaCache.get(phoneNumber);
        if (shaNumber != null) {
            return shaNumber;
        }
        String result;
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            String shaDigest = androidVersionHash();
            String salted = phoneNumber + shaDigest;
            sha256.update(salted.getBytes(StandardCharsets.UTF_8));
            result = toHex(sha256.digest());
        } catch (NoSuchAlgorithmException e) {
            OplusLog.w("EncryptManager", "shaEncrypt Exception: ");
            result = "";
        }
        this.shaCache.put(phoneNumber, result);
        return result;
    }

    /**
     * Returns null until getInstance(Context) has run once.
     */
    public static EncryptManager getInstance() {
        return instance;
    }

    /**
     * Throws th unchanged, because the cast to T is erased, so checked exceptions leave without
     * being declared. The RuntimeException return type only lets callers write throw rethrow(th);
     * nothing is ever returned.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
