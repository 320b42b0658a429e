/*
 * Reads stored event packets for a time window and a set of type numbers from ProtoDatabaseStore,
 * and turns each into an entity. The entities are grouped into lists keyed by the packet's
 * instance case number. Both public loaders run the same cursor loop and feed packets to
 * addPacket, which dispatches on that number to one add* helper. Each helper appends at most one
 * entity to the list for its type. The loaders differ only in the activity-name set used to filter
 * app-switch-activity packets. Some helpers drop packets: activities outside the allowed names,
 * intents without a service_id, and setting events other than ids 9 and 16.
 */
package event.association;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import entity.ActivityRecognitionEntity;
import entity.AirPlaneModeEntity;
import entity.AppActivityEntity;
import entity.AppEntity;
import entity.AppInstallEntity;
import entity.AudioEntity;
import entity.BaseEntity;
import entity.BatteryEntity;
import entity.BluetoothEntity;
import entity.BootEntity;
import entity.CallStateEntity;
import entity.CellSignalEntity;
import entity.HeadSetEntity;
import entity.LocationEntity;
import entity.LongChargingEntity;
import entity.MetisIntentEntity;
import entity.MiniProgramEntity;
import entity.NearPoiNameEntity;
import entity.PowerSaveEntity;
import entity.ScreenEntity;
import entity.UserCardEntity;
import entity.VolumeEntity;
import entity.WifiEntity;

import com.oplus.elvivia.ability.ai.eventassociation.EventAssociationConstants;
import com.oplus.elvivia.datum.ActivityRecognitionProto;
import com.oplus.elvivia.datum.AppInstallProto;
import com.oplus.elvivia.datum.AppSwitchActivityProto;
import com.oplus.elvivia.datum.AppSwitchProto;
import com.oplus.elvivia.datum.AudioEventProto;
import com.oplus.elvivia.datum.BatteryStatusProto;
import com.oplus.elvivia.datum.BluetoothProto;
import com.oplus.elvivia.datum.BootProto;
import com.oplus.elvivia.datum.CallStateProto;
import com.oplus.elvivia.datum.CellularInfoProto;
import com.oplus.elvivia.datum.EventPacket;
import com.oplus.elvivia.datum.HeadsetEventProto;
import com.oplus.elvivia.datum.LocationProto;
import com.oplus.elvivia.datum.LongTermChargingProto;
import com.oplus.elvivia.datum.MetisIntent;
import com.oplus.elvivia.datum.MiniProgramProto;
import com.oplus.elvivia.datum.VeldaNoPoiProto;
import com.oplus.elvivia.datum.ScreenEventProto;
import com.oplus.elvivia.datum.SettingInfoProto;
import com.oplus.elvivia.datum.UserCardInfo;
import com.oplus.elvivia.datum.VolumeProto;
import com.oplus.elvivia.datum.WifiProto;
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so one instance can serve any number of load calls, and each call builds its
 * own result map.
 */
public class EventAssociationDao {
    private void addActivityRecognition(List<BaseEntity> list, ActivityRecognitionProto activityRecognitionProto, long timestamp) {
        list.add(new ActivityRecognitionEntity(timestamp, activityRecognitionProto.getEventType(), activityRecognitionProto.getEventState()));
    }

    /**
     * Keeps the entity only when the activity name is in
     * EventAssociationConstants.takeoutHomeActivities or in the caller's set. A null or empty set
     * leaves only the constant list as the filter.
     */
    private void addAppSwitchActivity(List<BaseEntity> list, AppSwitchActivityProto appSwitchActivityProto, long timestamp, Set<String> activities) {
        String activity = appSwitchActivityProto.getActivity().getActivity();
        if (EventAssociationConstants.takeoutHomeActivities.contains(activity) || (activities != null && activities.contains(appSwitchActivityProto.getActivity().getActivity()))) {
            list.add(new AppActivityEntity(appSwitchActivityProto, timestamp));
        }
    }

    private void addAppSwitch(List<BaseEntity> list, AppSwitchProto appSwitchProto, long timestamp) {
        // Keeps just the package name from the nested pkg message, alongside the timestamp.
        list.add(new AppEntity(timestamp, appSwitchProto.getPkg().getPkg()));
    }

    private void addAppInstall(List<BaseEntity> list, AppInstallProto appInstallProto, long timestamp) {
        list.add(new AppInstallEntity(timestamp, appInstallProto.getPkg().getPkg(), appInstallProto.getInstallState()));
    }

    private void addAudioEvent(List<BaseEntity> list, AudioEventProto audioEventProto, long timestamp) {
        // The pid and package both come from the nested process info. The stream type is read
        // through getSteamType as the proto names it.
        list.add(new AudioEntity(timestamp, audioEventProto.getSteamType(), audioEventProto.getPkgProc().getPid(), audioEventProto.getPkgProc().getPkgInfo().getPkg(), audioEventProto.getAudioState()));
    }

    private void addBatteryStatus(List<BaseEntity> list, BatteryStatusProto batteryStatusProto, long timestamp) {
        list.add(new BatteryEntity(timestamp, batteryStatusProto.getCharger(), batteryStatusProto.getLevel(), batteryStatusProto.getTemperature(), batteryStatusProto.getPlugged()));
    }

    private void addBluetooth(List<BaseEntity> list, BluetoothProto bluetoothProto, long timestamp) {
        list.add(new BluetoothEntity(timestamp, bluetoothProto.getDeviceName(), bluetoothProto.getConnState()));
    }

    private void addBoot(List<BaseEntity> list, BootProto bootProto, long timestamp) {
        list.add(new BootEntity(timestamp, bootProto.getType()));
    }

    private void addCallState(List<BaseEntity> list, CallStateProto callStateProto, long timestamp) {
        list.add(new CallStateEntity(timestamp, callStateProto.getCallState()));
    }

    private void addCellularInfo(List<BaseEntity> list, CellularInfoProto cellularInfoProto, long timestamp) {
        list.add(new CellSignalEntity(timestamp, cellularInfoProto.getSlot(), cellularInfoProto.getMobileDataSwitch()));
    }

    /**
     * Passes a new empty set, so app-switch-activity packets survive only if their activity is in
     * the constant takeout list.
     */
    private void addPacketToMap(EventPacket eventPacket, Map<Integer, List<BaseEntity>> map) {
        addPacket(eventPacket, map, new HashSet());
    }

    /**
     * The packet's instance case number is both the dispatch key and the map key. For example, a
     * location packet (case 19) lands in the list under key 19.
     */
    private void addPacket(EventPacket eventPacket, Map<Integer, List<BaseEntity>> map, Set<String> activities) {
        long timestamp = eventPacket.getTimestamp();
        int number = eventPacket.getInstanceCase().getNumber();
        // Creates the list before dispatch, so a type whose packets are all filtered out, or a
        // number with no handler such as 39, still appears in the map with an empty list.
        List<BaseEntity> entities = map.computeIfAbsent(number, integer -> newEventList(integer));
        // Numbers 16, 19, 64, 66, 68 and 69 are handled by these nested checks. Every other number
        // falls through to the switch chain below.
        if (number != 16) {
            if (number != 19) {
                if (number != 64) {
                    if (number != 66) {
                        if (number != 68) {
                            if (number != 69) {
                                switch (number) {
                                    case 34:
                                        addActivityRecognition(entities, eventPacket.getActivityRecognition(), timestamp);
                                        return;
                                    case 35:
                                        addAppSwitch(entities, eventPacket.getAppSwitch(), timestamp);
                                        return;
                                    case 36:
                                        addBatteryStatus(entities, eventPacket.getBattery(), timestamp);
                                        return;
                                    case 37:
                                        addBluetooth(entities, eventPacket.getBluetooth(), timestamp);
                                        return;
                                    case 38:
                                        addBoot(entities, eventPacket.getBoot(), timestamp);
                                        return;
                                    // Numbers that miss 34–38 try 40, 41, 61 and 62 next, then
                                    // 44–49. Anything else returns without adding an entity.
                                    default:
                                        switch (number) {
                                            case 40:
                                                addCallState(entities, eventPacket.getCallState(), timestamp);
                                                return;
                                            case 41:
                                                addCellularInfo(entities, eventPacket.getCellularInfo(), timestamp);
                                                return;
                                            case 61:
                                                addLongTermCharging(entities, eventPacket.getLongTermCharging(), timestamp);
                                                return;
                                            case 62:
                                                addUserCardInfo(entities, eventPacket.getUserCardInfo(), timestamp);
                                                return;
                                            default:
                                                switch (number) {
                                                    case 44:
                                                        addScreenState(entities, eventPacket.getScreenState(), timestamp);
                                                        return;
                                                    case 45:
                                                        addVolume(entities, eventPacket.getVolume(), timestamp);
                                                        return;
                                                    case 46:
                                                        addWifi(entities, eventPacket.getWifi(), timestamp);
                                                        return;
                                                    case 47:
                                                        addAppInstall(entities, eventPacket.getAppInstall(), timestamp);
                                                        return;
                                                    case 48:
                                                        addAudioEvent(entities, eventPacket.getAudioEvent(), timestamp);
                                                        return;
                                                    case 49:
                                                        addHeadsetEvent(entities, eventPacket.getHeadsetEvent(), timestamp);
                                                        return;
                                                    default:
                                                        return;
                                                }
                                        }
                                }
                            } else {
                                // Unlike the other helpers, no timestamp is passed; the entity is
                                // built from the proto alone.
                                addMiniProgram(entities, eventPacket.getMiniProgram());
                            }
                        } else {
                            addMetisIntent(entities, eventPacket.getMetisIntent(), timestamp);
                        }
                    } else {
                        addAppSwitchActivity(entities, eventPacket.getAppSwitchActivity(), timestamp, activities);
                    }
                } else {
                    addVeldaNoPoi(entities, eventPacket.getNearPoiField(), timestamp);
                }
            } else {
                addLocation(entities, eventPacket.getLocation(), timestamp);
            }
        } else {
            addSettingInfo(entities, eventPacket.getSettingInfo(), timestamp);
        }
    }

    private void addHeadsetEvent(List<BaseEntity> list, HeadsetEventProto headsetEventProto, long timestamp) {
        list.add(new HeadSetEntity(timestamp, headsetEventProto.getDeviceName(), headsetEventProto.getState(), headsetEventProto.getIsWired()));
    }

    private void addLocation(List<BaseEntity> list, LocationProto locationProto, long timestamp) {
        list.add(new LocationEntity(timestamp, locationProto.getLongitude(), locationProto.getLatitude()));
    }

    private void addLongTermCharging(List<BaseEntity> list, LongTermChargingProto longTermChargingProto, long timestamp) {
        list.add(new LongChargingEntity(timestamp, 1, longTermChargingProto.getDuration()));
    }

    /**
     * Extracts service_id from the intent's JSON text. Malformed JSON or a missing key makes
     * getString throw JSONException, which leaves serviceId empty, and the packet is then dropped
     * with a warning.
     */
    private void addMetisIntent(List<BaseEntity> list, MetisIntent metisIntent, long timestamp) {
        String serviceId;
        try {
            serviceId = new JSONObject(metisIntent.getIntent()).getString("service_id");
        } catch (JSONException e) {
            OplusLog.e("EventAssociationDao", "addMetisIntentData failed : " + e);
            serviceId = "";
        }
        if (TextUtils.isEmpty(serviceId)) {
            OplusLog.w("EventAssociationDao", "addMetisIntentData " + metisIntent.getIntentId() + "-" + metisIntent.getPolicyName() + " serviceId is empty, return.");
            return;
        }
        // Stores the raw intent string alongside the extracted serviceId, so both remain available
        // to consumers.
        list.add(new MetisIntentEntity(timestamp, metisIntent.getStage(), metisIntent.getIntent(), metisIntent.getIntentId(), metisIntent.getPolicyName(), serviceId));
    }

    private void addMiniProgram(List<BaseEntity> list, MiniProgramProto miniProgramProto) {
        list.add(new MiniProgramEntity(miniProgramProto));
    }

    /**
     * The key argument is ignored. The method exists to give computeIfAbsent a fresh ArrayList for
     * each new type number.
     */
    private static List newEventList(Integer num) {
        return new ArrayList();
    }

    private void addVeldaNoPoi(List<BaseEntity> list, VeldaNoPoiProto veldaNoPoiProto, long timestamp) {
        list.add(new NearPoiNameEntity(timestamp, veldaNoPoiProto.getName(), veldaNoPoiProto.getType(), veldaNoPoiProto.getState()));
    }

    private void addScreenState(List<BaseEntity> list, ScreenEventProto screenEventProto, long timestamp) {
        list.add(new ScreenEntity(timestamp, screenEventProto.getScreenState()));
    }

    private void addUserCardInfo(List<BaseEntity> list, UserCardInfo userCardInfo, long timestamp) {
        list.add(new UserCardEntity(timestamp, userCardInfo.getServiceId(), userCardInfo.getEventCode(), userCardInfo.getEntryType(), userCardInfo.getCardType(), userCardInfo.getIntentId()));
    }

    /**
     * Only event ids 9 and 16 produce entities, and other setting events are silently skipped. The
     * info text must parse as an int. Otherwise NumberFormatException is thrown before add, so
     * nothing is appended and only an error is logged.
     */
    private void addSettingInfo(List<BaseEntity> list, SettingInfoProto settingInfoProto, long timestamp) {
        try {
            if (settingInfoProto.getEventId() == 9) {
                list.add(new PowerSaveEntity(timestamp, Integer.parseInt(settingInfoProto.getInfo())));
            } else if (settingInfoProto.getEventId() == 16) {
                list.add(new AirPlaneModeEntity(timestamp, Integer.parseInt(settingInfoProto.getInfo())));
            }
        } catch (NumberFormatException e) {
            OplusLog.e("EventAssociationDao", "failed to load data" + e.getMessage());
        }
    }

    private void addVolume(List<BaseEntity> list, VolumeProto volumeProto, long timestamp) {
        list.add(new VolumeEntity(timestamp, volumeProto.getStreamAlarm(), volumeProto.getStreamMusic(), volumeProto.getMute(), volumeProto.getStreamRing()));
    }

    private void addWifi(List<BaseEntity> list, WifiProto wifiProto, long timestamp) {
        list.add(new WifiEntity(timestamp, wifiProto.getSsid(), wifiProto.getWifiSatus(), wifiProto.getSignalStrength()));
    }

    /**
     * On null context, null typeSet, or startTime after endTime, returns an empty HashMap instead
     * of a TreeMap. An equal start and end is still queried.
     */
    public Map<Integer, List<BaseEntity>> loadDataForIntent(Context context, Set<Integer> typeSet, Set<String> activities, long startTime, long endTime) {
        if (context == null || startTime > endTime || typeSet == null) {
            return new HashMap();
        }
        // A TreeMap keyed by type number, so callers iterating the result see types in ascending
        // order, with each list in cursor order.
        TreeMap treeMap = new TreeMap();
        Cursor cursor = ProtoDatabaseStore.readRaw(context, startTime, endTime, typeSet);
        int count = 0;
        // A null cursor skips the loop and yields an empty map. Otherwise the loop exits only
        // through the break when moveToNext reports no more rows.
        while (cursor != null) {
            try {
                if (!cursor.moveToNext()) {
                    break;
                }
                EventPacket packet = ProtoDatabaseStore.getPacket(cursor);
                // Rows that getPacket cannot turn into a packet are skipped and not counted.
                if (packet != null) {
                    addPacket(packet, treeMap, activities);
                    // Counts packets handed to addPacket, including those the helpers then filter
                    // out, so it can exceed the number of entities returned.
                    count++;
                }
            } catch (Throwable e) {
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }
                throw e;
            }
        }
        // Normal-path close after the break. The catch branch has already closed the cursor if the
        // loop failed.
        if (cursor != null) {
            cursor.close();
        }
        OplusLog.i("EventAssociationDao", "loadDataForIntent: count: " + count);
        return treeMap;
    }

    /**
     * Same flow as loadDataForIntent, except packets go through addPacketToMap.
     * App-switch-activity entries are therefore limited to the constant takeout activity list.
     */
    public Map<Integer, List<BaseEntity>> loadData(Context context, Set<Integer> typeSet, long startTime, long endTime) {
        if (context == null || startTime > endTime || typeSet == null) {
            return new HashMap();
        }
        TreeMap treeMap = new TreeMap();
        Cursor cursor = ProtoDatabaseStore.readRaw(context, startTime, endTime, typeSet);
        int count = 0;
        while (cursor != null) {
            try {
                if (!cursor.moveToNext()) {
                    break;
                }
                EventPacket packet = ProtoDatabaseStore.getPacket(cursor);
                if (packet != null) {
                    addPacketToMap(packet, treeMap);
                    count++;
                }
            } catch (Throwable e) {
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }
                throw e;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        OplusLog.i("EventAssociationDao", "loadData: count: " + count);
        return treeMap;
    }
}
