/*
 * Carries tunable thresholds for deep-sleep detection, clustering and sleep reminders as public
 * mutable fields with defaults, a toString that dumps every field for logging, and a helper that
 * steps a rate by 0.1 within 0.7 to 1.0.
 */
package app.deepsleep.model;

public class DeepSleepConfig {
    // 关机时长阈值，4个小时
    public static final long POWER_OFF_TIME = 4 * 60 * 60 * 1000L;

    /**
     * An int count, unlike the millisecond longs around it.
     */
    public int minScreenRecords = 500;

    /**
     * Starts at POWER_OFF_TIME, 4 × 60 × 60 × 1000 = 14,400,000 ms; the constant stays fixed while
     * this field can be reassigned.
     */
    public long powerOffTime = POWER_OFF_TIME;

    // 最大关机时长，一天
    public long maxPowerOffTime = 24 * 3600 * 1000L;

    //深度睡眠时间最小4个小时
    public long deepSleepMinTime = 4 * 3600 * 1000L;
    //深度睡眠时间最大12个小时
    public long deepSleepMaxTime = 3600 * 1000L * 12;

    /**
     * 30 × 1000 = 30,000 ms, computed in int and then widened to long.
     */
    public long screenOnShortTime = 30 * 1000;
    //最小的记录条数
    public int minDeepSleepRecord = 10;

    public double clusterMaxDistance = 3.5;

    public double clusterFactor = 0.9;
    // distance nearby zero
    public  long maxDistanceNearbyZero = 2;
    //最大重试次数
    public int maxClusterTryTimes = 4;

    //距离上次预测最大时间
    public long maxTimeDistanceFromLastPredict = 3 * 24 * 3600 * 1000L;
    //默认采用的数据长度
    public int defaultDaysForPredict = 30;
    //可以用于测试的数据长度
    public int daysForPredictForTest = 90;

    //默认的聚类半径
    public double defaultDbscanClusterEps = 2;
    //默认的聚类 MinPoints
    public int defaultDbsanClusterMinPoints = 5;
    //local version
    public int localVersion = 1;
    //switch off
    public boolean switchOff = false;

    //闹钟开关
    public boolean sleepAlarmSwitchOff = false;

    //screen off min time , 默认2个小时
    public long screenOffMinTime = 2 * 3600 * 1000;
    //持续时间大于5秒的，是人为亮屏
    public long screenOnManMade = 5000;

    // 参数配置
    public String epsList = "0.5,0.75,1.0,1.25";
    /**
     * epsList, minPointList and dayForPredictList are comma-separated text; this class only stores
     * and prints them.
     */
    public String minPointList = "3,4,5,6,7";
    public String dayForPredictList = "28";

    // 睡眠提醒相关参数配置
    public int minPointNumberForSleepReminder = 10;
    /**
     * The three rate fields below default inside the 0.7 to 1.0 band that RateAdjuster keeps.
     */
    public double maxDistanceForSleepReminder = 1.0;
    public double rateForResetCenterDefault = 0.75;
    public double rateForResetCenterInSleepTime = 0.7;
    public double rateForResetCenterInWakeTime = 0.7;

    @Override
    public String toString() {
        // Builds the dump by string concatenation; labels carry an m prefix and spellings that
        // differ from the field names, so log searches must use the labels as written.
        String result = "";
        result += "mMinScreenRecords = " + minScreenRecords;
        result += " ;mPowerOffTime = " + powerOffTime;
        result += " ;mMaxPowerOffTime = " + maxPowerOffTime;
        result += " ;mDeepSleepMinTime = " + deepSleepMinTime;
        result += " ;mDeepSleepMaxTime = " + deepSleepMaxTime;
        result += " ;mScreenOnShortTime = " + screenOnShortTime;
        result += " ;mMinDeepSleepRecord = " + minDeepSleepRecord;
        result += " ;mClusterMaxDistance = " + clusterMaxDistance;
        result += " ;mClusterFactor = " + clusterFactor;
        result += " ;mMaxDistanceNearbyZero = " + maxDistanceNearbyZero;
        result += " ;mMaxClusterTryTimes = " + maxClusterTryTimes;
        result += " ;mMaxTimeDistanceFromLastPredict = " + maxTimeDistanceFromLastPredict;
        result += " ;mDefaultDaysForPredict = " + defaultDaysForPredict;
        result += " ;mDaysForPredictForTest = " + daysForPredictForTest;
        result += " ;mDefaultDbscanClusterEps = " + defaultDbscanClusterEps;
        result += " ;mDefaultDbsanClusterMinPoints = " + defaultDbsanClusterMinPoints;
        result += " ;mLocalVerison = " + localVersion;
        result += " ;mSwitchOff = " + switchOff;
        result += " ;mSleepAlarmSwitchOff = " + sleepAlarmSwitchOff;
        result += " ;mScreenOffMinTime = " + screenOffMinTime;
        result += " ;mScreenOnManMade = " + screenOnManMade;
        result += " ;mEpsList = " + epsList;
        result += " ;mMinPointList = " + minPointList;
        result += " ;mDayForPredictList = " + dayForPredictList;
        result += " ;mMinPointNumberForSleepReminder = " + minPointNumberForSleepReminder;
        result += " ;mMaxDistanceForSleepReminder = " + maxDistanceForSleepReminder;
        result += " ;mRateForResetCenterDefault = " + rateForResetCenterDefault;
        result += " ;mRateForResetCenterInSleepTime = " + rateForResetCenterInSleepTime;
        result += " ;mRateForResetCenterInWakeTime = " + rateForResetCenterInWakeTime;
        return "" + result;
    }

    /**
     * Static helpers with no state; both clamp the same way, so repeated calls stay inside 0.7 to
     * 1.0.
     */
    public static class RateAdjuster {
        // 比例加0.1，限制在0.7到1.0之间
        public static double increaseRate(double currentRate) {
            // Example: 0.75 + 0.1 = 0.85 is returned as is; 0.95 + 0.1 = 1.05 is cut to 1.0; an
            // input below 0.6 still comes out as 0.7.
            double increaseRate = currentRate + 0.1;
            if (increaseRate < 0.7) {
                increaseRate = 0.7;
            }
            if (increaseRate > 1.0) {
                increaseRate = 1.0;
            }
            return increaseRate;
        }

        // 比例减0.1，限制在0.7到1.0之间
        public static double decreaseRate(double currentRate) {
            // Example: 0.85 - 0.1 = 0.75 stays; 0.75 - 0.1 = 0.65 is raised to 0.7; an input above
            // 1.1 still comes out as 1.0.
            double decreaseRate = currentRate - 0.1;
            if (decreaseRate < 0.7) {
                decreaseRate = 0.7;
            }
            if (decreaseRate > 1.0) {
                decreaseRate = 1.0;
            }
            return decreaseRate;
        }
    }
}
