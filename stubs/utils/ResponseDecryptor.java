// Stand-in for the Baidu place SDK's response decryption (ResponseDecryptor).
package utils;

import android.text.TextUtils;

import com.baidu.norvolix.inner.model.OfflineResponseModel;
import com.baidu.norvolix.inner.model.encrypted.EncryptedResponseModel;
import com.google.gson.Gson;

import app.crypto2.RequestSecurity;

public class ResponseDecryptor {
    /** Null when the model is null or its data does not decrypt; a data-less model keeps only its status. */
    public static OfflineResponseModel decrypt(EncryptedResponseModel model, RequestSecurity security) {
        if (model == null) {
            return null;
        }
        if (TextUtils.isEmpty(model.data)) {
            OfflineResponseModel result = new OfflineResponseModel();
            result.status = model.status;
            return result;
        }
        String json = security != null ? security.decrypt(model.data) : null;
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, OfflineResponseModel.class);
    }
}
