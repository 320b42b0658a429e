/*
 * Encrypts a byte array with AES in CTR mode under a key derived from a group key, then signs the
 * output with HMAC and packages it into an EncryptResult. The constructor loads default
 * ModelParams and their group key, and setParameters can replace both. Each encrypt call derives
 * the key afresh through deriveKeyJson, reads okm and version from the returned JSON, and keeps
 * version as shared state.
 */
package app.crypto.envelope;

import keymodel.EncryptResult;
import keymodel.ModelParams;
import groupkey.GroupKeyDerivation;
import codec.KeyDecoder;
import cryptoutil.ByteArrays;
import cryptoutil.HmacSigner;

import com.allawn.cryptography.EncryptException;
import com.allawn.cryptography.entity.CryptoParameters;
import com.allawn.cryptography.exception.InvalidAlgorithmException;
import com.allawn.cryptography.teesdk.TAInterfaceException;
import com.allawn.cryptography.teesdk.type.HmacAlg;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class EnvelopeEncryptor {

    private final CryptoParameters.AlgorithmEnum algorithm = CryptoParameters.AlgorithmEnum.AES_CTR_NoPadding;

    private ModelParams parameters;

    private String groupKey;

    /**
     * Version reported by the latest derivation; null before the first encrypt and again after
     * setParameters.
     */
    private String version = null;

    public EnvelopeEncryptor() {
        parameters = new ModelParams();
        groupKey = parameters.getGroupKey();
    }

    /**
     * 派生密钥
     * @param groupKey
     * 密钥组标识
     * @param modelParams
     * groupKey 派生模型参数
     * @return
     * json 字符串，key -> okm / version
     * @throws InvalidAlgorithmException
     * @throws TAInterfaceException
     * @throws JSONException
     */
    private static String deriveKeyJson(String groupKey, ModelParams modelParams)
            throws InvalidAlgorithmException, TAInterfaceException, JSONException {
        try {
            // The derivation gets the model's salt, info, key length and HMAC algorithm (mapped by
            // HmacAlg.get), and its JSON result is expected to hold okm and version keys.
            return GroupKeyDerivation.deriveKey(
                    groupKey,
                    modelParams.getSalt(),
                    modelParams.getInfo(),
                    modelParams.getKeyLength(),
                    HmacAlg.get(modelParams.getHmacAlg()));

        } catch (TAInterfaceException e) {
            // The TA failure is replaced by a message saying the device lacks group key support,
            // and the original exception is not kept as its cause.
            throw new TAInterfaceException(
                    "The current phone version does not support 'group key' function.");
        }
    }

    public void setParameters(ModelParams modelParams) {
        // A null argument is ignored, so the previous parameters, group key and version stay in
        // place.
        if (modelParams != null) {
            this.parameters = modelParams;
            groupKey = parameters.getGroupKey();
            // Clearing version keeps it from describing a key derived under the old parameters;
            // the next encrypt sets it again.
            version = null;
        }
    }

    public EncryptResult encrypt(byte[] data) throws EncryptException {
        try {
            String derivedKey = deriveKeyJson(groupKey, parameters);
            JSONObject json = new JSONObject(derivedKey);
            String okm = json.getString("okm");
            version = json.getString("version");

            // Each call uses a fresh random 16-byte IV, matching the AES block size, so no counter
            // stream repeats under the same key.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KeyDecoder.decode(okm), "AES"), new IvParameterSpec(iv));
            // The payload is the IV followed by the ciphertext; CTR adds no padding, so a 10-byte
            // input gives 16 + 10 = 26 bytes.
            byte[] encryptedData = ByteArrays.concat(iv, cipher.doFinal(data));
            byte[] hmacBytes = KeyDecoder.decode(okm);
            // The HMAC covers the IV as well as the ciphertext and is keyed with the same decoded
            // okm bytes as the cipher.
            byte[] signature = HmacSigner.sign(encryptedData, hmacBytes);
            // 创建并返回 EncryptResult
            EncryptResult encryptResult = new EncryptResult();
            encryptResult.setSignature(signature);
            encryptResult.setData(encryptedData);
            encryptResult.setGroupKey(groupKey);
            encryptResult.setVersion(version);
            // The derivation inputs travel with the result so the same key can be derived again
            // later.
            encryptResult.setInfo(parameters.getInfo());
            encryptResult.setSalt(parameters.getSalt());
            encryptResult.setKeyLength(parameters.getKeyLength());
            encryptResult.setHmacAlg(parameters.getHmacAlg());

            return encryptResult;
        } catch (InvalidAlgorithmException | TAInterfaceException
                 | JSONException | NoSuchAlgorithmException e) {
            // Every failure in derivation, JSON parsing or the cipher is wrapped in
            // EncryptException, so callers see one checked type.
            throw new EncryptException(e);
        } catch (GeneralSecurityException e) {
            throw new EncryptException(e);
        }
    }



}
