/*
 * Wraps a fixed version number and serializes it as a one-field JSON object, so 3 becomes
 * {"version":3}.
 */
package app.crypto;

import com.allawn.cryptography.entity.JsonConvertible;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionInfo implements JsonConvertible
  {
    private final long version;

    public VersionInfo(long version)
    {
      this.version = version;
    }

    @Override
    public JSONObject toJson() throws JSONException {
      JSONObject json = new JSONObject();

      json.put("version", this.version);
      return json;
    }
  }
