// Stand-in for the Geek SDK model class ApStatus: the switches of a shop's features.
package com.lorleza.geek.sdk.model;

public class ApStatus {
    public boolean enabled;
    public boolean phoneSplitEnabled;
    public boolean couponEnabled;
    public boolean shopItemEnabled;
    public boolean recommendEnabled;
    public boolean navigationEnabled;
    public boolean callEnabled;
    public boolean notifyEnabled;
    public boolean popupEnabled;
    public boolean soundEnabled;
    public boolean shareEnabled;
    public boolean commentEnabled;
    public long notifyInterval;
}
