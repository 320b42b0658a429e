/*
 * Stand-in for the NearX crash-report SDK's crash event of one module.
 */
package crashlog;

import com.oplus.nearx.visulization_assist.TrackField;

import model.TrackBean;

public class CrashEvent extends TrackBean {
    @TrackField("module_id")
    public long moduleId;

    @TrackField("kv_properties")
    public String kvProperties;

    @TrackField("module_version")
    public String moduleVersion;

    @TrackField("exception")
    public String exception;

    @TrackField("md5")
    public String md5;

    @TrackField("event_time")
    public long eventTime;
}
