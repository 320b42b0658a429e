/*
 * Holds static lookup tables for event association mining. The id-to-name map is taken from the
 * entity registry when the class loads. A name-to-id map, a sparse id-to-name array and four
 * string sets are filled in anonymous-subclass initializers, and the hash-based ones are wrapped
 * in unmodifiable views. takeoutHomeActivities is built by copying takeoutActivities, so the
 * declaration order of those two fields matters.
 */
package com.oplus.elvivia.ability.ai.eventassociation;

import com.oplus.deepthinker.ability.ai.eventassociation.EventEntityRegistry;
import android.util.SparseArray;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Constants used to mining associated rules.
 */
public class EventAssociationConstants {

    /**
     * Provide a correspondence between event id and event name
     */
    public static final Map<Integer, String> idToEntityName = EventEntityRegistry.getEventEntityNames();

    /**
     * Provide a correspondence between event name and event id
     */
    public static final Map<String, Integer> entityNameToId = Collections.unmodifiableMap(new HashMap<String, Integer>(){
        {
            // Each name maps to one id; a repeated put for the same name would overwrite the
            // earlier id, and insertion order has no effect on a HashMap.
            put("AppEntity", 3);
            put("AudioEntity", 4);
            put("BatteryEntity", 5);
            put("BluetoothEntity", 6);
            put("BootEntity", 7);
            // CallStateEntity (8) and CellSignalEntity (9) appear only in this map and not in
            // idToEntityNameSparse, so idToEntityNameSparse.get(8) returns null.
            put("CallStateEntity", 8);
            put("CellSignalEntity", 9);
            put("HeadSetEntity", 10);
            put("LocationEntity", 18);
            put("PowerSaveEntity", 12);
            put("ScreenEntity", 13);
            put("VolumeEntity", 14);
            put("WifiEntity", 15);
            put("AppInstallEntity", 2);
            put("UserCardEntity", 802);
            put("AppActivityEntity", 32);
            put("IntentEntity", 804);
            put("miniProgramEntity", 34);
            put("MetisIntentEntity", 803);
            put("LocationChangeEntity", 38);
            put("nearPoiNameEntity", 30);
        }
    });

    /**
     * Provide a one-to-one correspondence between event id and event name
     */
    public static final SparseArray<String> idToEntityNameSparse = new SparseArray<String>(){
        {
            // SparseArray keeps its keys sorted, so listing 18 before 12 does not change order:
            // keyAt and valueAt walk 2, 3, 4 up to 804 ascending.
            put(3, "AppEntity");
            put(4, "AudioEntity");
            put(5, "BatteryEntity");
            put(6, "BluetoothEntity");
            put(7, "BootEntity");
            put(10, "HeadSetEntity");
            put(18, "LocationEntity");
            put(12, "PowerSaveEntity");
            put(13, "ScreenEntity");
            put(14, "VolumeEntity");
            put(15, "WifiEntity");
            put(2, "AppInstallEntity");
            // Id 800 is present here but has no entry in entityNameToId, so the two tables are not
            // exact inverses of each other.
            put(800, "longChargingEntity");
            put(802, "UserCardEntity");
            put(32, "AppActivityEntity");
            put(804, "IntentEntity");
            put(34, "miniProgramEntity");
            put(803, "MetisIntentEntity");
            put(38, "LocationChangeEntity");
            put(30, "nearPoiNameEntity");
        }
    };

    // music app packages
    /**
     * a set of specified music app packages
     */
    public static final Set<String> musicAppPackages = Collections.unmodifiableSet(new HashSet<String>(){
        {
            // Membership is an exact string match, so any package other than these four literals
            // is not in the set.
            add("com.tencent.qqmusic");
            add("com.kugou.android");
            add("cn.kuwo.player");
            add("com.netease.cloudmusic");
        }
    });

    // meituan packages
    /**
     * a set of specified meituan packages
     */
    public static final Set<String> meituanPackages = Collections.unmodifiableSet(new HashSet<String>(){
        {
            add("com.sankuai.meituan");
            add("com.sankuai.meituan.takeoutnew");
        }
    });

    // takeout activity
    /**
     * a set of specified takeout activity
     */
    public static final Set<String> takeoutActivities = Collections.unmodifiableSet(new HashSet<String>(){
        {
            add("com.sankuai.waimai.business.page.homepage.TakeoutActivity");
            add("com.sankuai.waimai.business.page.homepage.MainActivity");
        }
    });

    /**
     * a set of specified takeout activity
     */
    public static final Set<String> takeoutHomeActivities = Collections.unmodifiableSet(new HashSet<String>(){
        {
            // Static initializers run in textual order, so takeoutActivities is already filled
            // here; its two elements are copied once at class load into this separate set.
            addAll(takeoutActivities);
        }
    });

}
