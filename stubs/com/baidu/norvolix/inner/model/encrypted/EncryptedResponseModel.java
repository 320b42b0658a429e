// Stand-in for the Baidu place SDK's encrypted offline-data response (EncryptedResponseModel): the
// status and the hex cipher text (PNKE under the request's key) of an OfflineResponseModel JSON.
package com.baidu.norvolix.inner.model.encrypted;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EncryptedResponseModel implements Serializable {
    @SerializedName("status")
    public int status = -1;

    @SerializedName("data")
    public String data;
}
