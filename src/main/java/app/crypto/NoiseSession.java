/*
 * Extends SessionEntity with a pair of send and receive cipher states and stores their keys in the
 * session JSON as send_k and recv_k. toJson adds the keys to the parent's JSON, and fromJson
 * rebuilds both states as AES-GCM with random IVs, setting only their keys.
 */
package app.crypto;

import com.allawn.cryptography.entity.SessionEntity;
import com.allawn.cryptography.noiseprotocol.CipherState;
import com.allawn.cryptography.noiseprotocol.entity.NoiseCipherEnum;
import com.allawn.cryptography.noiseprotocol.entity.NonceModeEnum;

import app.codec.KeyDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class NoiseSession extends SessionEntity {
  private CipherStatePair sessionStates;

  @Override
  public JSONObject toJson()
    throws JSONException
  {
    JSONObject json = super.toJson();

    // When a pair is present, both of its states must be non-null, since getKey is called on each.
    if (this.sessionStates != null) {
      byte[] sendK = this.sessionStates.getSendState().getKey();
      byte[] recvK = this.sessionStates.getRecvState().getKey();

      if (sendK != null) {
        json.put("send_k", KeyDecoder.encode(sendK));
      }

      if (recvK != null) {
        json.put("recv_k", KeyDecoder.encode(recvK));
      }
    }
    return json;
  }

  @Override
  public boolean fromJson(JSONObject json)
  {
    super.fromJson(json);

    CipherState send = new CipherState(NoiseCipherEnum.AESGCM, NonceModeEnum.RANDOM_IV);
    CipherState recv = new CipherState(NoiseCipherEnum.AESGCM, NonceModeEnum.RANDOM_IV);

    String sendK = json.optString("send_k");
    String recvK = json.optString("recv_k");

    // Both keys are required. If either is missing or empty the method returns false and leaves
    // sessionStates unchanged, whatever super.fromJson returned.
    if ((sendK.equals("")) || (recvK.equals(""))) {
      return false;
    }

    send.setKey(KeyDecoder.decode(sendK));
    recv.setKey(KeyDecoder.decode(recvK));

    this.sessionStates = new CipherStatePair(send, recv);

    return true;
  }

  public CipherStatePair getSessionStates() {
    return this.sessionStates;
  }
    public void setSessionStates(CipherStatePair value) {
        this.sessionStates = value;
    }
}
