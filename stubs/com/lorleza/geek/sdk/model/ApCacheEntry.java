// Stand-in for the Geek SDK model class ApCacheEntry: a cloud cache descriptor (version, checksum, region).
package com.lorleza.geek.sdk.model;

public class ApCacheEntry {
    public int cityId;
    public int timeSlot;
    public int regionCode;
    public long version;
    public String md5;
    public String checksum;
    public String extra;
}
