/*
 * Integer codes, one for each data table, held as compile-time constants so that callers pass a
 * number rather than a table name. One negative code stands apart for deleting all contacts data.
 * Every positive code lies in one unbroken run from 1001 to 1070, with no gaps or repeats. The
 * class has no state and no methods, so no call order applies.
 */
package com.heytap.databaseengine.type;

/**
 * Codes are compared as plain ints, so each value must stay unique; reusing a value would make two
 * tables indistinguishable wherever a code selects a table.
 */
public class DataTableNameType {

    //----ID为负的表名
    public static final int TABLE_DELETE_FRIEND_ALL_DATA = -1; //删除全部联系人数据表

    //-----ID为正的表名
    public static final int TABLE_SPORT_DATA_DETAIL = 1001;
    /**
     * Positive codes rise by one for each table from 1001, so the Nth positive constant in order
     * equals 1000 plus N; this second one is 1002.
     */
    public static final int TABLE_SPORT_DATA_STAT = 1002;
    public static final int TABLE_SPORT_RECORD = 1003;
    public static final int TABLE_ONE_TIME_SPORT = 1004;
    public static final int TABLE_ONE_TIME_SPORT_STAT = 1005;
    public static final int TABLE_FIT_COURSE = 1006;
    public static final int TABLE_FIT_PLAN = 1007;
    public static final int TABLE_HEART_RATE = 1008;
    public static final int TABLE_HEART_RATE_STAT = 1009;
    public static final int TABLE_SLEEP = 1010;
    public static final int TABLE_SLEEP_DATA_STAT = 1011;
    public static final int TABLE_ECG_RECORD = 1012;
    public static final int TABLE_PHYSICAL_FITNESS = 1013;
    public static final int TABLE_BLOOD_OXYGEN_SATURATION = 1014;
    public static final int TABLE_BLOOD_OXYGEN_SATURATION_STAT = 1015;
    public static final int TABLE_HEALTH_ORIGIN_DATA = 1016;
    public static final int TABLE_STRESS_DATA = 1017;
    public static final int TABLE_STRESS_DATA_STAT = 1018;
    public static final int TABLE_HEART_RATE_WARNING = 1019;
    public static final int TABLE_FAMILY_MEMBER_INFO = 1020;    //家人信息表
    public static final int TABLE_WEIGHT_BODY_FAT = 1021;
    public static final int TABLE_PHYSIQUE_EVALUATION = 1022;
    public static final int TABLE_PHYSIQUE_EVALUATION_STAT = 1023;
    public static final int TABLE_RELAX = 1024;
    public static final int TABLE_RELAX_STAT = 1025;
    public static final int TABLE_THIRD_PART_COURSE_STAT = 1026;
    public static final int TABLE_SNORE_DB_BUFF = 1027;
    public static final int TABLE_TYPICAL_FRAGMENT_DATA = 1028;
    public static final int TABLE_SNORE_RESULT = 1029;
    public static final int TABLE_OSA_RESULT = 1030;
    public static final int TABLE_SNORE_DB_FILE_INFO = 1031;
    public static final int TABLE_HRV = 1032;
    public static final int TABLE_ATRIAL_FIBRIL_DETAIL = 1033;
    public static final int TABLE_ATRIAL_FIBRIL_WARN = 1034;
    public static final int TABLE_TUMBLE_RECORD = 1035;
    public static final int TABLE_BLOOD_PRESSURE = 1036;
    public static final int TABLE_BLOOD_PRESSURE_STAT = 1037;
    public static final int TABLE_HEARING_HEALTH = 1038;
    public static final int TABLE_HEARING_HEALTH_STAT = 1039;
    public static final int TABLE_VIRTUAL_ACCOUNT = 1040;
    public static final int TABLE_TRACK_METADATA = 1041;    //运动足迹表
    public static final int TABLE_DISTURB_SLEEP = 1042;
    public static final int TABLE_DISTURB_SLEEP_STAT = 1043;
    public static final int TABLE_RECOVERY_HEART_RATE = 1044;
    public static final int TABLE_SENSOR_OSA = 1045;
    public static final int TABLE_SNORE_ENV_NOISE = 1046;
    /**
     * This code, 1047, closes the first uncommented block; the commented codes below carry on from
     * 1048 without skipping a value.
     */
    public static final int TABLE_SNORE_FEATURE = 1047;


    // 呼吸率
    public static final int TABLE_BREATH_RATE = 1048;
    // 睡眠指数数据
    public static final int TABLE_SLEEP_INDEX = 1049;
    // 血氧睡眠提醒缓存文件表
    public static final int TABLE_SPO2_WARNING = 1050;
    // 睡眠评估数据表
    public static final int TABLE_ASSESSMENT_RECORD = 1051;

    /**
     * Numbering continues straight on after the four commented codes above, which end at 1051, so
     * this code is 1052 and the cervical spine codes end at 1057.
     */
    public static final int TABLE_SLEEP_DAY_STAT = 1052;
    public static final int TABLE_SLEEP_MAIN_DATA = 1053;
    public static final int TABLE_SLEEP_FRG_DATA = 1054;
    public static final int TABLE_SLEEP_PIECE = 1055;
    /**
     * The two spaces before the equals sign, here and on the next code, are only layout; the value
     * is still the next in sequence, 1056.
     */
    public static final int TABLE_CERVICAL_SPINE_ACTION  = 1056;
    //颈椎数据表
    public static final int TABLE_CERVICAL_SPINE  = 1057;
    //智能血糖
    public static final int TABLE_BLOOD_SUGAR = 1058;
    /**
     * These two follow the 1058 code under the blood sugar note, which keeps the run contiguous at
     * 1059 and 1060.
     */
    public static final int TABLE_BLOOD_SUGAR_STAT = 1059;
    public static final int TABLE_BLOOD_SUGAR_WARNING = 1060;
    //女性月经周期表
    public static final int TABLE_MENSTRUAL_CYCLE = 1061;
    //女性月经周期症状表
    public static final int TABLE_MENSTRUAL_CYCLE_SYMPTOM = 1062;

    /**
     * 手环温度表
     */
    public final static int TABLE_WRIST_TEMPERATURE = 1063;
    /**
     * 手环温度表 日统计
     */
    public final static int TABLE_WRIST_TEMPERATURE_STAT= 1064;
    /**
     * 运动元数据
     */
    public static final int TABLE_SPORT_METADATA = 1065;

    /**
     * The two temperature codes above write final before static, which Java treats the same as the
     * static final form used here.
     */
    public static final int TABLE_SNORE_OSA_MODEL = 1066;

    /**
     * The three codes after this one bring the run to 1070, so a new table would take 1071 to keep
     * the range free of gaps.
     */
    public static final int TABLE_SNORE_OSA_SUMMARIZE = 1067;

    /**
     * 数据采集
     */
    public static final int TABLE_DATA_COLLECTION = 1068;
    /**
     * 久坐提醒
     */
    public static final int TABLE_SEDENTARY = 1069;

    /**
     * 瞬时心率
     */
    public static final int TABLE_SLEEP_RR_INTERVAL = 1070;

}
