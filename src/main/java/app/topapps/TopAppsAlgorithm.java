/*
 * Trains a top-apps model from app usage records. train stamps the training time; buildTimeSlots
 * then spreads each record's duration over the configured weekday or weekend hour slots, with a
 * weight that falls as the record gets older. getTopApps asks each slot tracker for a TrainResult
 * and gives it install times read from the event content provider. The slot helpers pass data
 * through instance fields: buildTimeSlots sets pkgName and dayType, and addRecord sets startH,
 * endH, dayOffset and weight, before addIntervals reads them. The results are wrapped in a
 * LocationSaveModel, or train returns null when none are produced.
 */
package app.topapps;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.oplus.elvivia.datum.AppInstallProto;
import com.oplus.elvivia.datum.EventPacket;
import com.oplus.elvivia.internal.api.data.proto.ProtoColumn;
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore;
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractAlgorithm;
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractModel;
import com.oplus.elvivia.internal.api.proton.learn.data.DataSet;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import app.usage.PeriodTracker;
import app.usage.PkgRecord;
import app.usage.TrainResult;

import app.training.AppUsageRecord;
import app.training.EventRecord;
import app.training.TopAppsTrainConfig;

import app.location.model.LocationSaveModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TopAppsAlgorithm extends AbstractAlgorithm<AppUsageRecord> {
    private static final String TAG = "TopAppsAlgorithm";
    /**
     * Working state for the record being processed. Values from the previous record stay in place
     * until the next record overwrites them.
     */
    private String pkgName;
    private int dayType;
    private int dayOffset;
    private double weight;
    private double startH;
    private double endH;
    /**
     * Set at the start of train; it fixes the end of the install-event query window and is the
     * reference point for each record's day offset.
     */
    private long trainTime;
    private TopAppsTrainConfig mTopAppsTrainConfig;
    /**
     * Upper bound in milliseconds on a single record's duration; a configured 1.5 hours gives
     * 5,400,000, and addRecord drops any record at or above it.
     */
    private long oneMaxUsedTime;

    public TopAppsAlgorithm(TopAppsTrainConfig config) {
        pkgName = null;
        dayType = -1;
        dayOffset = 0;
        weight = 0.0D;
        startH = 0.0D;
        endH = 0.0D;
        trainTime = 0L;
        mTopAppsTrainConfig = config;
        // 小时转换为毫秒
        oneMaxUsedTime = ((long) (mTopAppsTrainConfig.getMaxUsedTime() * 3600000F));
    }

    /**
     * Walks each adjacent pair of boundaries as a slot, so n boundaries give n-1 slots; a
     * one-element array adds nothing.
     */
    private void addIntervals(Map timePeriodMap, double intervals[]) {
        for (int i = 0; i < intervals.length - 1; i++) {
            double slotStart = intervals[i];
            double slotEnd = intervals[i + 1];
            // When the start hour is later than the end hour, the usage crossed midnight and is
            // split in two: with slots {0,6,12,18,24}, 22.5 to 1.0 adds 1.5 hours to slot 18 and
            // 1.0 hour to slot 0.
            if (startH <= endH) {
                addOverlap(timePeriodMap, slotStart, slotEnd, startH, endH);
            } else if (startH > endH) {
                addOverlap(timePeriodMap, slotStart, slotEnd, startH, 24D);
                addOverlap(timePeriodMap, slotStart, slotEnd, 0.0D, endH);
            }
        }

    }

    /**
     * Overlap is min(ends) minus max(starts). For slot 12–18 and range 11–13.5 that gives 1.5;
     * with weight 0.78 the record carries 0.78 and 1.17. No overlap adds nothing.
     */
    private void addOverlap(Map map, double slotStart, double slotEnd, double rangeStart, double rangeEnd) {
        double noiseF = Math.max(rangeStart, slotStart);
        double v = Math.min(rangeEnd, slotEnd);
        if (v > noiseF) {
            PkgRecord basePkgRec = new PkgRecord(pkgName, weight * 1.0D, weight * (v - noiseF), dayOffset);
            addPeriodRecord(map, slotStart, slotEnd, basePkgRec);
        }
    }

    /**
     * Gaussian-style decay exp(-i²/324): offset 0 gives 1.0, offset 9 gives about 0.78, and offset
     * 18 gives about 0.37.
     */
    private double calcNoise(int i) {
        return Math.exp(((i * -i)) / 324D);
    }

    /**
     * Integer division truncates toward zero, so a partial unit counts as none; addRecord passes
     * the record start and trainTime, so older records get larger offsets.
     */
    private static int dayOffset(long startTime, long endTime) {
        return (int) ((endTime - startTime) / 0x5265c00L);
    }

    /**
     * Converts to a fractional local hour, e.g. 13:30:36 gives 13.51. Exactly midnight gives 0.0,
     * the same as a non-positive time, and addRecord then rejects the record.
     */
    private double getTwentyFourH(long timeMillis) {
        if (timeMillis <= 0L) {
            return 0.0D;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMillis);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            return ((double) hour) + (((double) minute) / 60D) + (((double) second) / 3600D);
        }
    }

    private List readInstallEvent(Context context) {
        // Restricts events to the type and the open window of getDaysForData days before
        // trainTime.
        String appInstallEventWhere = "timestamp > " + (trainTime - ((long) mTopAppsTrainConfig.getDaysForData() * 1000L * 60 * 60 * 24)) + " and timestamp < " + trainTime + " and type = " + 47;
        OplusLog.i(TAG, "install event whereClause is " + appInstallEventWhere);

        List <EventRecord> installEventRecs = new ArrayList<>();

        Cursor cur = null;
        try{
        //查询安装事件表的时间和包名基础属性
            String sIETable = appInstallEventWhere + " and sub_type != 3";
            // Ascending timestamp order makes each per-package time list built later run from
            // earliest to latest, which findNewInstallTime relies on when it reads the first and
            // last entries.
            cur = context.getContentResolver().query(ProtoColumn.URI, new String[]{"proto"}, sIETable, null, "timestamp ASC");
            if (cur != null) {
                while (cur.moveToNext()) {
                    EventPacket mEventPacket = ProtoDatabaseStore.decodePacket(cur, 0);
                    if (mEventPacket != null) {
                        long eventTime = mEventPacket.getTimestamp();
                        AppInstallProto appInstallProto = mEventPacket.getAppInstall();
                        if (appInstallProto == null) {
                            continue;
                        }

                        if (appInstallProto.getPkg() != null) {
                            // Install state 1 stores the package in one EventRecord slot and state
                            // 2 in the other; any other state is skipped, as are packets without
                            // install data or a package.
                            String pkgName = stripProcessName(appInstallProto.getPkg().getPkg());
                            int installState = appInstallProto.getInstallState();
                            switch (installState) {
                                case 1: {
                                    EventRecord detailEvent = new EventRecord(eventTime, null, pkgName);
                                    installEventRecs.add(detailEvent);
                                    break;
                                }
                                case 2: {
                                    EventRecord nameEvent = new EventRecord(eventTime, pkgName, null);
                                    installEventRecs.add(nameEvent);
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        OplusLog.i(TAG, "read install event size is " + installEventRecs.size());
        return installEventRecs;
    }

    /**
     * Builds a map from package to install time, limited to packages in the configured top-apps
     * set. It returns null when there are no events or the set is empty. Packages that appear only
     * in name-type events never reach the result.
     */
    private Map findNewInstallTime(List installEventRecs) {
        if (installEventRecs == null || installEventRecs.isEmpty()) {
            OplusLog.w(TAG, "installEventRecs is null");
            return null;
        }

        //初始化变量
        Map newInstallPkgAndTime = new HashMap<String, Long>();
        Set <String> detailPkgList = new HashSet<>();
        HashSet <String> namePkgList = new HashSet<>();

        //为了过滤出已安装的包的时间
        Set <String> trainPkgSet = mTopAppsTrainConfig.getTopAppsSet();
        if (trainPkgSet == null || trainPkgSet.isEmpty()) {
            OplusLog.w(TAG, "trainPkgSet is null");
            return null;
        }

        //包名和安装时间的映射表
        Map <String, List<Long>> detailPkgMapTime = new HashMap<String, List<Long>>();
        Map <String, List<Long>> namePkgMapTime = new HashMap<String, List<Long>>();

        //过滤基础数据的代码块
        for (Object pkgInstallEvent1 : installEventRecs) {
            EventRecord singlePkgInstallEvent = (EventRecord) pkgInstallEvent1;

            if (singlePkgInstallEvent == null) {
                continue;
            }
            //取同一条安装事件的两类包名以及事件时间
            Long installEventTime = singlePkgInstallEvent.getTimestamp();
            String detailPkgName = singlePkgInstallEvent.getDetail();
            String namePkgName = singlePkgInstallEvent.getName();

            //利用检测及过滤器来取包名
            if (detailPkgName != null) {
                recordInstall(detailPkgName, trainPkgSet, detailPkgList, detailPkgMapTime, installEventTime);
                continue;
            }

            if (namePkgName != null) {
                recordInstall(namePkgName, trainPkgSet, namePkgList, namePkgMapTime, installEventTime);
            }
        }

        //过滤时间的代码块
        Set <String> twoPkgSet = new HashSet<>(detailPkgList);
        // Packages seen in both kinds of event need their time spans compared before they are
        // accepted.
        twoPkgSet.retainAll(namePkgList);

        //取两个集合共有的包名
        for (Object each : twoPkgSet) {
            String currPkgName = (String) each;
            List <Long> detailPkgTime = detailPkgMapTime.get(currPkgName);
            List <Long> namePkgTime = namePkgMapTime.get(currPkgName);

        //两类时间列表均不能为空
        if (detailPkgTime.isEmpty() || namePkgTime.isEmpty()) {
            continue;
        }

        //两类事件的首尾时间满足包含关系时，取最早一条时间
        if (detailPkgTime.get(detailPkgTime.size() - 1) > namePkgTime.get(namePkgTime.size() - 1) && detailPkgTime.get(0) < namePkgTime.get(0)) {
            // Accepted only when the detail span strictly encloses the name span; e.g. detail
            // times [100, 500] and name times [200, 300] store 100.
            newInstallPkgAndTime.put(currPkgName, detailPkgTime.get(0));
        }
    }
        //去除两类包名共有的包
        detailPkgList.removeAll(twoPkgSet);
        //取最早一条进入事件
        for (Object aDetailPkgList : detailPkgList) {
            // Packages seen only in detail events take their earliest detail time.
            String currPkgName = (String) aDetailPkgList;
            List <Long> detailPkgTime = detailPkgMapTime.get(currPkgName);

            if (detailPkgTime == null || detailPkgTime.isEmpty()) {
                continue;
            }

            newInstallPkgAndTime.put(currPkgName, detailPkgTime.get(0));
        }

        OplusLog.v(TAG, "new install pkgS and time is " + newInstallPkgAndTime.toString());
        return newInstallPkgAndTime;
    }

    /**
     * Keeps the text after the first colon, so "a:b" becomes "b"; a trailing colon such as "a:" is
     * left unchanged, and null or empty input gives null.
     */
    private static String stripProcessName(String psName) {
        //如果传过来的字符串为空，则返回null
        if (TextUtils.isEmpty(psName)) {
            return null;
        }

        //去掉冒号和冒号之前的部分
        if(psName.contains(":")) {
            int nameBegin = psName.indexOf(":") + 1;
            if (nameBegin < psName.length()) {
                psName = psName.substring(nameBegin);
            }
        }
        return psName;
    }

    /**
     * Install events are read once and the same map, which may be null, is shared by every
     * tracker; trackers that return no result are skipped.
     */
    private List getTopApps(Context context, List periodTrackers) {
        if (periodTrackers == null || periodTrackers.isEmpty()) {
            OplusLog.w(TAG, "getTheTopApps error,timePeriodEntities is null!");
            return null;
        }

        List topAppS = new ArrayList();

        //读取安装事件
        List installEventRecs = this.readInstallEvent(context);
        //将安装事件的内容提取包名时间后返回
        Map newInstallPkgAndTime = this.findNewInstallTime(installEventRecs);

        for (Object tracker1 : periodTrackers) {
            PeriodTracker tracker = (PeriodTracker) tracker1;
            // Ranking limits come from the config; the tracker itself turns usage and install
            // times into a result.
            TrainResult result = tracker.buildResult(this.trainTime, mTopAppsTrainConfig.getUsedDaysLimit(), mTopAppsTrainConfig.getDaysForData(), mTopAppsTrainConfig.getTopNumbersMax(), newInstallPkgAndTime);

            if (result != null) {
                topAppS.add(result);
            }
        }
        return topAppS;
    }

    /**
     * Returns null when there are no records or when either interval list is missing or empty.
     * Weekday and weekend usage go into separate maps keyed by slot start.
     */
    private List buildTimeSlots(List basicRecs) {
        if (basicRecs == null || basicRecs.isEmpty()) {
            OplusLog.w(TAG, "basicRecs is null");
            return null;
        }

        //获取工作日和休息日的时间区间
        double[] weekdayTimeIntervals = mTopAppsTrainConfig.getTimeIntervalList();
        double[] weekendTimeIntervals = mTopAppsTrainConfig.getWeekendTimeIntervalList();

        if (weekdayTimeIntervals == null || weekdayTimeIntervals.length == 0) {
            OplusLog.e(TAG, "weekdayTimeIntervals null");
            return null;
        }

        if (weekendTimeIntervals == null || weekendTimeIntervals.length == 0) {
            OplusLog.e(TAG, "weekendTimeIntervals null");
            return null;
        }

        List timePeriodList = new ArrayList();
        HashMap <Double, PeriodTracker > weekdayTimePeriodMap = new HashMap<>();
        HashMap <Double, PeriodTracker > weekendTimePeriodMap = new HashMap<>();

        for (Object basicRec1 : basicRecs) {
            AppUsageRecord basicRec = (AppUsageRecord) basicRec1;
            // pkgName and dayType must be set before addRecord, because addOverlap and
            // addPeriodRecord read them from the fields.
            pkgName = basicRec.getPackageName();

            if (basicRec.isWeekend()) {
                dayType = 1;
                addRecord(weekendTimeIntervals, weekendTimePeriodMap, basicRec);
            } else {
                dayType = 0;
                addRecord(weekdayTimeIntervals, weekdayTimePeriodMap, basicRec);
            }
        }

        // collectValues returns null for an empty map, so each list is checked before it is added.
        List <PeriodTracker > weekdayTimePeriod = collectValues(weekdayTimePeriodMap);
        List <PeriodTracker > weekendTimePeriod = collectValues(weekendTimePeriodMap);
        if (weekdayTimePeriod != null) {
            timePeriodList.addAll(weekdayTimePeriod);
        }
        if (weekendTimePeriod != null) {
            timePeriodList.addAll(weekendTimePeriod);
        }

        return timePeriodList;
    }

    private List collectValues(Map map) {
        if (map == null || map.isEmpty()) {
            return null;
        }

        Collection collections = map.values();
        return new ArrayList(collections);
    }

    /**
     * Rejects records with zero, negative or too long a duration, and records whose start or end
     * hour is 0.0, before it sets the slot state and fills the map.
     */
    private void addRecord(double intervals[], Map map, AppUsageRecord basicRec) {
        long startTime = basicRec.getStartTime();
        long endTime = basicRec.getEndTime();
        long result = endTime - startTime;

        if (result >= oneMaxUsedTime || result <= 0L) {
            OplusLog.w(TAG, "this record used time too long! pkgName: " + basicRec.getPackageName());
            return;
        }

        startH = getTwentyFourH(startTime);
        endH = getTwentyFourH(endTime);

        if (startH <= 0.0D || endH <= 0.0D) {
            OplusLog.w(TAG, "this record  error ,start time or end time <=0");
            return;
        }

        // Weight depends only on how old the record's start is relative to trainTime, not on its
        // duration.
        dayOffset = dayOffset(startTime, trainTime);
        weight = calcNoise(dayOffset);
        addIntervals(map, intervals);
    }

    /**
     * Slot start is the key; a slot already in the map merges the package record through
     * updateUsed, otherwise a new tracker is created for the current dayType.
     */
    private void addPeriodRecord(Map <Double, PeriodTracker> timePeriodMap, double startTime, double endTime, PkgRecord basePkgRec) {
        PeriodTracker timePeriodEntity;

        if (timePeriodMap.containsKey(startTime)) {
            timePeriodEntity = timePeriodMap.get(startTime);

            if (timePeriodEntity != null) {
                timePeriodEntity.updateUsed(basePkgRec);
                return;
            }
        }

        Map pkgTimePer = new HashMap();
        pkgTimePer.put(basePkgRec.getPkgName(), basePkgRec);
        timePeriodEntity = new PeriodTracker(dayType, startTime, endTime, pkgTimePer);
        timePeriodMap.put(startTime, timePeriodEntity);
    }

    @Override
    public AbstractModel<AppUsageRecord> train(Context context, DataSet<AppUsageRecord> dataSet) {
        // Must run first: both the age weighting and the install-event window are measured from
        // this time.
        trainTime = System.currentTimeMillis();

        if (dataSet == null || dataSet.getDataList() == null) {
            OplusLog.w(TAG, "dataSet is null !");
            return null;
        }

        List <AppUsageRecord> dataRecList = dataSet.getDataList();
        //计算时间区间，返回时间对象列表
        List <PeriodTracker > timePeriodList = buildTimeSlots(dataRecList);
        //得到最终结果
        List topAppS = getTopApps(context, timePeriodList);

        if (topAppS == null || topAppS.isEmpty()) {
            return null;
        } else {
            return new LocationSaveModel(topAppS);
        }
    }

    /**
     * Only packages in the configured set are kept; each kept event time is added to that
     * package's list in arrival order.
     */
    private void recordInstall(String pkgNameToCheck, Set <String> trainPkgSet, Set <String> PkgList, Map <String, List<Long>> PkgMapTime, Long installEventTime) {
        //过滤出正常已安装的包名
        if (trainPkgSet.contains(pkgNameToCheck)) {
            PkgList.add(pkgNameToCheck);

            //将过滤后的包名及时间放入map中
            if (PkgMapTime.containsKey(pkgNameToCheck)) {
                PkgMapTime.get(pkgNameToCheck).add(installEventTime);
            } else {
                List <Long> detailPkgTime = new ArrayList<>();
                detailPkgTime.add(installEventTime);
                PkgMapTime.put(pkgNameToCheck, detailPkgTime);
            }
        }
    }
}
