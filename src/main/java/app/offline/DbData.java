/*
 * Carries one CommonData row between DataBaseManager and its callers: identifier, place type,
 * dataType, plain payload bytes, city, grid, owning Config hashcode and timestamp.
 * insertCommonData stores an instance only when isComplete passes.
 */
package app.offline;

import android.text.TextUtils;

import com.baidu.norvolix.PlaceType;

import java.util.Arrays;

public class DbData extends DataRecord {
    public String uid;
    public PlaceType type;
    public String dataType;
    public byte[] data;
    public int cityId;
    public String gridId;
    public String configHashcode;
    public long timestamp;

    public DbData(String uid, PlaceType type, String dataType, byte[] data, int cityId, String gridId, String configHashcode, long timestamp) {
        this.uid = uid;
        this.type = type;
        this.dataType = dataType;
        this.data = data;
        this.cityId = cityId;
        this.gridId = gridId;
        this.configHashcode = configHashcode;
        this.timestamp = timestamp;
    }

    /**
     * All checks must pass: uid, gridId and configHashcode non-empty, type not NONE, dataType
     * exactly "aoi" or "poi", at least one payload byte and a positive cityId. timestamp is not
     * checked, and insertCommonData replaces it anyway.
     */
    public boolean isComplete() {
        if (TextUtils.isEmpty(uid)
                || type == PlaceType.NONE
                || (!"aoi".equals(dataType)
                    && !"poi".equals(dataType))
                || data == null
                || data.length <= 0
                || cityId <= 0
                || TextUtils.isEmpty(gridId)
                || TextUtils.isEmpty(configHashcode)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Compact form that reports only the payload length. toString prints every byte, and that is
     * what DataBaseManager's debug logs use through string concatenation.
     */
    public String describe() {
        return "DBData{" +
                "uid='" + uid + '\'' +
                ", type=" + type +
                ", dataType='" + dataType + '\'' +
                ", dataSize=" + (data != null ? data.length : 0) +
                ", cityId=" + cityId +
                ", gridId='" + gridId + '\'' +
                ", configHashcode='" + configHashcode + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }

    @Override
    public String toString() {
        return "DBData{" +
                "uid='" + uid + '\'' +
                ", type=" + type +
                ", dataType='" + dataType + '\'' +
                ", data=" + Arrays.toString(data) +
                ", cityId=" + cityId +
                ", gridId='" + gridId + '\'' +
                ", configHashcode='" + configHashcode + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
