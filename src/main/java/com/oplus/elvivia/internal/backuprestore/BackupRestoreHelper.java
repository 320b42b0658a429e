/*
 * Supports backup and restore of on-device data. It loads module backup configurations and picks
 * the enabled items to process, taking the data switch into account. It protects backed-up files
 * with a SHA-256 hash that is written alongside them and checked on restore. It also triggers
 * one-off jobs through a content provider and logs thermal, CPU and memory indicators. Configs
 * flow from getBackupConfigBeans into getNeedBackupRestoreList. writeSha2File and checkFileSha
 * share computeSha256String, so a hash written by one verifies in the other. CPU usage comes from
 * four static snapshots of the stat files, which logPerformanceIndicator refreshes alternately on
 * "begin" and "end" tags.
 */
package com.oplus.elvivia.internal.backuprestore;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.Process;
import android.text.TextUtils;

import com.oplus.elvivia.internal.api.datalink.utils.DataLinkEvent;
import com.oplus.elvivia.internal.api.oplus.HoraeProxyUtil;
import com.oplus.elvivia.internal.api.pacer.PacerApi;
import com.oplus.elvivia.internal.api.pacer.PacerDescriptor;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.deepthinker.internal.inner.privatedata.manager.PrivateDataSwitchManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackupRestoreHelper {

    /**
     * Relative directory prefix that already ends in the platform separator, so a file name can be
     * appended directly.
     */
    public static final String SHA_DIR = "sha" + File.separator;

    /**
     * Content provider URI that triggerBackupJob calls.
     */
    private static final Uri CONTENT_URI = Uri.parse("content://com.oplus.proton.algorithm");

    /**
     * Two snapshot pairs of total and process CPU time: the ...1 pair is refreshed on a "begin"
     * tag and the ...2 pair on an "end" tag. measureCpuUsage reports usage between the latest
     * snapshots of the two pairs; all four fields are shared static state.
     */
    private static long sTotalCpuTime1 = 0;

    private static long sProcessCpuTime1 = 0;

    private static long sTotalCpuTime2 = 0;

    private static long sProcessCpuTime2 = 0;

    public static final String SETTING_DATA_PATH = "Setting" + File.separator + "DTData";

    static {
        // Seeds both pairs at class load so the first measureCpuUsage call has a baseline to
        // subtract. The pairs are read back to back, so their totals may be equal, and the first
        // result can then be 0.
        BackupRestoreHelper.sTotalCpuTime1 = getTotalCpuTime();
        BackupRestoreHelper.sProcessCpuTime1 = getProcessCpuTime();
        BackupRestoreHelper.sTotalCpuTime2 = getTotalCpuTime();
        BackupRestoreHelper.sProcessCpuTime2 = getProcessCpuTime();
    }

    /**
     * Each byte becomes exactly two lowercase hex digits, with a negative byte formatted as its
     * unsigned value, so a 32-byte SHA-256 digest yields a 64-character string.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder hexString = new StringBuilder();
        // 对于数组中的每个字节，将其转换为十六进制字符串并附加到 StringBuilder 上
        for (Byte byteItem : bytes) {
            hexString.append(String.format("%02x", byteItem));
        }
        return hexString.toString();
    }

    /**
     * 计算字符串的 SHA-256 哈希值
     *
     * @param content 字符串
     * @return SHA 字符串
     */
    public static String computeSha256String(String content) {
        // Stays empty if SHA-256 is unavailable, in which case callers write or compare an empty
        // hash.
        String sha256 = "";
        // The digest covers the content plus a fixed suffix, so the result matches only other
        // output of this method and not a plain SHA-256 of the same text.
        try {
            // 创建 MessageDigest 实例，指定 SHA-256 algorithm
            MessageDigest digest = MessageDigest.getInstance("SHA-256");

            // 更新内容，转换为字节数组
            digest.update((content + "SHA_SALT_PLACEHOLDER").getBytes(StandardCharsets.UTF_8));

            sha256 = bytesToHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            OplusLog.e("ElviViaBackupHelper", "computeSHAStr error = " + e);
        }
        return sha256;
    }

    /**
     * Reads the whole file behind fileDescriptor into memory, hashes it with computeSha256String
     * and writes the hex hash as the only content of shaFileDescriptor, for checkFileSha to verify
     * later. If reading fails, the content stays empty and the hash of that empty content is still
     * written.
     */
    public static void writeSha2File(String fileName, FileDescriptor fileDescriptor, FileDescriptor shaFileDescriptor) {
        OplusLog.i("ElviViaBackupHelper", fileName + " enter writeSHA2File.");
        if (fileDescriptor == null || shaFileDescriptor == null) {
            OplusLog.w("ElviViaBackupHelper", "writeSHA2File fileDescriptor or shaFileDescriptor is null, return.");
            return;
        }
        String fileContent = "";
        try (FileInputStream fileInputStream = new FileInputStream(fileDescriptor);
             ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
            byte[] buf = new byte[4096];
            int lenRead;
            while ((lenRead = fileInputStream.read(buf, 0, buf.length)) != -1) {
                byteArrayOutputStream.write(buf, 0, lenRead);
            }
            // Bytes are decoded as UTF-8 before hashing, so invalid sequences become replacement
            // characters. checkFileSha decodes the same way, which keeps the two hashes
            // comparable.
            fileContent = new String(byteArrayOutputStream.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            OplusLog.e("ElviViaBackupHelper", "writeSHA2File content exception = " + e);
        }

        String fileSha = computeSha256String(fileContent);

        try (FileOutputStream fileOutputStream = new FileOutputStream(shaFileDescriptor)) {
            byte[] shaByte = fileSha.getBytes(StandardCharsets.UTF_8);
            fileOutputStream.write(shaByte, 0, shaByte.length);
            fileOutputStream.flush();
            // Flushing and then syncing forces the hash bytes to storage before the method
            // returns, so the hash file is complete even if the process stops right afterwards.
            fileOutputStream.getFD().sync();
            OplusLog.d("ElviViaBackupHelper", "writeSHA2File " + fileName + " " + fileSha + " success.");
        } catch (IOException e) {
            OplusLog.e("ElviViaBackupHelper", "writeSHA2File shaContent exception = " + e);
        }
    }

    /**
     * Returns true only when the hash recomputed from the file content equals the stored text
     * exactly, so the hash file must hold just the hex string with no trailing newline. Null
     * descriptors return false. A read failure leaves that side empty, so the comparison then
     * fails unless the stored text equals the hash of empty content.
     */
    public static boolean checkFileSha(String fileName, FileDescriptor fileDescriptor, FileDescriptor shaFileDescriptor) {
        OplusLog.i("ElviViaBackupHelper", fileName + " enter checkFileSha.");
        if (fileDescriptor == null || shaFileDescriptor == null) {
            OplusLog.w("ElviViaBackupHelper", "checkFileSHA fileDescriptor or shaFileDescriptor is null, return false.");
            return false;
        }

        String fileContent = "";
        try (FileInputStream fileInputStream = new FileInputStream(fileDescriptor);
             ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
            byte[] buf = new byte[4096];
            int lenRead;
            while ((lenRead = fileInputStream.read(buf, 0, buf.length)) != -1) {
                byteArrayOutputStream.write(buf, 0, lenRead);
            }
            fileContent = new String(byteArrayOutputStream.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            OplusLog.e("ElviViaBackupHelper", "checkFileSHA content exception = " + e);
        }

        String sha = "";
        try (FileInputStream fileInputStream = new FileInputStream(shaFileDescriptor);
             ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
            byte[] buf = new byte[4096];
            int lenRead;
            while ((lenRead = fileInputStream.read(buf, 0, buf.length)) != -1) {
                byteArrayOutputStream.write(buf, 0, lenRead);
            }
            sha = new String(byteArrayOutputStream.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            OplusLog.e("ElviViaBackupHelper", "checkFileSHA shaContent exception = " + e);
        }

        if (TextUtils.equals(computeSha256String(fileContent), sha)) {
            OplusLog.i("ElviViaBackupHelper", "checkFileSHA " + fileName + " is success.");
            return true;
        } else {
            OplusLog.i("ElviViaBackupHelper", "checkFileSHA " + fileName + " is failed.");
            return false;
        }
    }

    /**
     * Computes the process's share of all CPU time, in percent. "begin" refreshes the ...1 pair
     * and measures back to the last "end"; "end" refreshes the ...2 pair and measures back to the
     * last "begin"; any other tag returns 0. For example, a process delta of 50 jiffies over a
     * total delta of 300 gives 50*100/300 = 16 in long arithmetic, so the fraction is dropped
     * before the value becomes a float.
     */
    private static float measureCpuUsage(String pageTag) {
        float cpuUsage = 0;
        if (TextUtils.equals(pageTag, "begin")) {
            sTotalCpuTime1 = getTotalCpuTime();
            sProcessCpuTime1 = getProcessCpuTime();
            OplusLog.d("ElviViaBackupHelper", "cpuUsage sProcessCpuTime1 = " + sProcessCpuTime1
                    + ", sProcessCpuTime2 = " + sProcessCpuTime2 + ", sTotalCpuTime1 = " + sTotalCpuTime1
                    + ", sTotalCpuTime2 = " + sTotalCpuTime2);
            // Equal totals would mean dividing by zero, so usage stays 0 in that case.
            if (sTotalCpuTime2 != sTotalCpuTime1) {
                cpuUsage = (sProcessCpuTime1 - sProcessCpuTime2) * 100L / (sTotalCpuTime1 - sTotalCpuTime2);
            } else {
                OplusLog.w("ElviViaBackupHelper", "cpuUsage sTotalCpuTime2 is equals sTotalCpuTime1");
            }
        }
        if (TextUtils.equals(pageTag, "end")) {
            sTotalCpuTime2 = getTotalCpuTime();
            sProcessCpuTime2 = getProcessCpuTime();
            OplusLog.d("ElviViaBackupHelper", "cpuUsage sProcessCpuTime1 = " + sProcessCpuTime1
                    + ", sProcessCpuTime2 = " + sProcessCpuTime2 + ", sTotalCpuTime1 = " + sTotalCpuTime1
                    + ", sTotalCpuTime2 = " + sTotalCpuTime2);
            if (sTotalCpuTime2 != sTotalCpuTime1) {
                cpuUsage = (sProcessCpuTime2 - sProcessCpuTime1) * 100L / (sTotalCpuTime2 - sTotalCpuTime1);
            } else {
                OplusLog.w("ElviViaBackupHelper", "cpuUsage sTotalCpuTime2 is equals sTotalCpuTime1");
            }
        }
        return cpuUsage;
    }

    /**
     * Parses one module config. module_name, is_ignore_switch and support_backup_restore_list are
     * required, and if any is missing, or the JSON is malformed, the whole result is null. Empty
     * input also yields null. Items may omit class_name, enable and condition, and the matching
     * setters are then not called.
     */
    private static ModuleBackupConfig parseBackupConfig(String configContent) {
        ModuleBackupConfig moduleBackupConfig = null;
        try {
            if (TextUtils.isEmpty(configContent)) {
                return moduleBackupConfig;
            }
            JSONObject config = new JSONObject(configContent);
            ModuleBackupConfig parsedConfig = new ModuleBackupConfig();
            parsedConfig.setModuleName(config.getString("module_name"));
            // The value is read as text, and parseBoolean treats only "true", in any letter case,
            // as true; anything else, such as "yes", gives false.
            parsedConfig.setIgnoreSwitch(Boolean.parseBoolean(config.getString("is_ignore_switch")));
            JSONArray supportBackupRestoreList = config.getJSONArray("support_backup_restore_list");
            List<BackupItemConfig> configs = new ArrayList<>();
            for (int i = 0; i < supportBackupRestoreList.length(); i++) {
                BackupItemConfig backupItemConfig = new BackupItemConfig();
                // Each array element is fetched as a string and parsed again, so it must be a JSON
                // object.
                JSONObject backupItem = new JSONObject(supportBackupRestoreList.getString(i));
                if (!backupItem.isNull("class_name")) {
                    backupItemConfig.setClassName(backupItem.getString("class_name"));
                }

                if (!backupItem.isNull("enable")) {
                    backupItemConfig.setEnable(backupItem.getBoolean("enable"));
                }

                if (!backupItem.isNull("condition")) {
                    // The condition object is kept as its JSON text and is not parsed further.
                    backupItemConfig.setCondition(backupItem.getJSONObject("condition").toString());
                }
                configs.add(backupItemConfig);
            }
            parsedConfig.setSupportBackupRestoreList(configs);
            // 仅在完整解析成功后返回配置，解析失败时返回 null
            moduleBackupConfig = parsedConfig;
        } catch (JSONException e) {
            OplusLog.e("ElviViaBackupHelper", "createBackupConfigBean failed : " + e);
        }
        return moduleBackupConfig;
    }

    /**
     * 获取标准的JSON配置文件列表
     *
     * @return List<ModuleBackupConfig>
     */
    public static List<ModuleBackupConfig> getBackupConfigBeans(Context context) {
        // The returned list is never null. A file is skipped when its descriptor is null or empty,
        // or when its content fails parseBackupConfig, so the list can be shorter than the file
        // list.
        List<ModuleBackupConfig> backupConfigs = new ArrayList<>();
        // Gets the config file names that the pacer API matches for the given prefix and suffix.
        List<String> pathList = PacerApi.getDefaultConfigFileNames(context, "pacer",
                "backup_config_", ".json");
        if (pathList == null || pathList.size() == 0) {
            OplusLog.w("ElviViaBackupHelper", "getBackupConfigBeans files is empty, return.");
            return backupConfigs;
        }
        PacerDescriptor descriptor = null;
        for (String path : pathList) {
            OplusLog.d("ElviViaBackupHelper", "getBackupConfigBeans path = " + path);
            descriptor = PacerApi.getConfiguration(context, path);
            if (descriptor != null && !descriptor.isEmpty()) {
                String configContent = descriptor.getConfigContent(context);
                OplusLog.d("ElviViaBackupHelper", "getBackupConfigBeans version : " + descriptor.getVersion()
                        + ", configContent : " + configContent);
                ModuleBackupConfig backupConfig = parseBackupConfig(configContent);
                if (backupConfig != null) {
                    backupConfigs.add(backupConfig);
                }
            }
        }
        OplusLog.i("ElviViaBackupHelper", "getBackupConfigBeans : " + Arrays.asList(backupConfigs));
        return backupConfigs;
    }

    /**
     * 根据DT总开关状态和模块是否忽略DT总开关，从配置文件中获取需要进行备份的列表
     *
     * @param context context
     * @return List<BackupItemConfig>
     */
    public static List<BackupItemConfig> getNeedBackupRestoreList(Context context, List<ModuleBackupConfig> backupConfigs) {
        // Collects enabled items from each module, in input order. A module that does not ignore
        // the switch is skipped entirely while isDtSwitchEnabled reports off; a module that
        // ignores the switch is processed either way. For example, with the switch off, module A
        // (ignore false) and module B (ignore true) give only B's enabled items. The switch is
        // read again for every module that does not ignore it.
        List<BackupItemConfig> needBackupRestoreList = new ArrayList<>();
        // 开关关闭时，检测模块是否忽略关闭需求，忽略则备份
        for (ModuleBackupConfig moduleBackupConfig : backupConfigs) {
            String moduleName = moduleBackupConfig.getModuleName();
            if (!moduleBackupConfig.isIgnoreSwitch()) {
                if (!isDtSwitchEnabled(context)) {
                    OplusLog.i("ElviViaBackupHelper", moduleName + " do not backup/restore, because DT switch is close.");
                    continue;
                }
            } else {
                OplusLog.i("ElviViaBackupHelper", moduleName + " ignore DT switch, backup/restore.");
            }

            List<BackupItemConfig> backupConfigList = moduleBackupConfig.getSupportBackupRestoreList();
            // A module with a null or empty item list adds nothing.
            if (backupConfigList == null || backupConfigList.size() == 0) {
                continue;
            }

            for (BackupItemConfig backupConfigBean : backupConfigList) {
                if (backupConfigBean.isEnable()) {
                    needBackupRestoreList.add(backupConfigBean);
                }
            }
        }
        OplusLog.i("ElviViaBackupHelper", "needBackupRestoreList : " + Arrays.asList(needBackupRestoreList));
        return needBackupRestoreList;
    }

    /**
     * 获取进程运行信息：[14]-utime-该进程在用户态运行的时间，单位为jiffies，如果发生多核切换，等于多核用户态运行时间的总和
     * [15]-stime-该进程在内核态运行的时间，单位为jiffies，如果发生多核切换，等于多核内核态运行时间的总和
     * [16]-cutime-子进程在用户态运行的时间的总和，单位为jiffies，包括直接子进程的utime和cutime
     * [17]-cstime-子进程在内核态运行的时间的总和，单位为jiffies，包括直接子进程的stime和cstime
     *
     * @return long
     */
    private static long getProcessCpuTime() {
        // Reads the first line of the process stat file and sums fields 14 to 17, which are
        // indices 13 to 16. An empty or null line, or any field count other than 52, returns 0.
        long cpuTime = 0;
        String cpuStat = readFileFirstLine("proc" + File.separator + Process.myPid() + File.separator + "stat");
        if (TextUtils.isEmpty(cpuStat)) {
            OplusLog.w("ElviViaBackupHelper", "getProcessCpuTime stat is null or empty, return 0.");
            return cpuTime;
        }

        String[] cpuInfo = cpuStat.split(" ");
        OplusLog.d("ElviViaBackupHelper", "getProcessCpuTime cpuInfo = " + Arrays.asList(cpuInfo));
        if (cpuInfo != null && cpuInfo.length == 52) {
            // 获取解析结果：utime、stime、cutime、cstime
            cpuTime += Long.parseLong(cpuInfo[13]) + Long.parseLong(cpuInfo[14]) + Long.parseLong(cpuInfo[15])
                    + Long.parseLong(cpuInfo[16]);
        } else {
            OplusLog.w("ElviViaBackupHelper", "getProcessCpuTime cpuInfo is null or length not 52, return 0.");
        }
        return cpuTime;
    }

    /**
     * 获取系统运行信息：1-user-从系统启动开始累计到当前时刻，处于用户态的运行时间，不包含 nice值为负进程
     * 2-nice-从系统启动开始累计到当前时刻，nice值为负的进程所占用的CPU时间
     * 3-system-从系统启动开始累计到当前时刻，处于核心态的运行时间
     * 4-idle-从系统启动开始累计到当前时刻，除IO等待时间以外的其它等待时间
     * 5-iowait-从系统启动开始累计到当前时刻，IO等待时间
     * 6-irq-从系统启动开始累计到当前时刻，硬中断时间
     * 7-softirq-从系统启动开始累计到当前时刻，软中断时间
     * 8-steal-在虚拟环境中运行在其它操作系统上花费的时间，此值在非虚拟环境中为0
     * 9-guest-运行虚拟cpu所花费的时间
     * 10-guest_nice-运行niced guest所花费的时间
     * 操作系统内所有进程运行时间
     *
     * @return long
     */
    private static long getTotalCpuTime() {
        // Reads the first line of the stat file, expecting the "cpu" label, an empty token from
        // the double space after it, and then ten counters, for 12 tokens in all. It sums indices
        // 2 to 8, user through softirq. Any other token count returns 0, and so does an
        // unparseable value, because the sum throws before the assignment.
        long totalCpuTime = 0;
        String totalCpu = readFileFirstLine("proc" + File.separator + "stat");
        if (TextUtils.isEmpty(totalCpu)) {
            OplusLog.w("ElviViaBackupHelper", "getTotalCpuTime stat is null or empty, return 0.");
            return totalCpuTime;
        }

        String[] totalCpuInfo = totalCpu.split(" ");
        OplusLog.d("ElviViaBackupHelper", "getTotalCpuTime cpuInfo = " + Arrays.asList(totalCpuInfo));
        if (totalCpuInfo != null && totalCpuInfo.length == 12) {
            // 获取解析结果：1-user、2-nice、3-system、4-idle、5-iowait、6-irq、7-softirq、8-steal
            try {
                totalCpuTime += Long.parseLong(totalCpuInfo[2]) + Long.parseLong(totalCpuInfo[3])
                        + Long.parseLong(totalCpuInfo[4]) + Long.parseLong(totalCpuInfo[5])
                        + Long.parseLong(totalCpuInfo[6]) + Long.parseLong(totalCpuInfo[7])
                        + Long.parseLong(totalCpuInfo[8]);
            } catch (NumberFormatException e) {
                OplusLog.e("ElviViaBackupHelper", "getTotalCpuTime numberFormatException: " + e);
            }
        } else {
            OplusLog.w("ElviViaBackupHelper", "getTotalCpuTime cpuInfo is null or length not 12, return 0.");
        }
        return totalCpuTime;
    }

    /**
     * Reads the switch state from PrivateDataSwitchManager on every call; the value is not cached
     * here.
     */
    public static boolean isDtSwitchEnabled(Context context) {
        return PrivateDataSwitchManager.Companion.getInstance(context).readSwitchStatus();
    }

    /**
     * Takes the second of the seven space-separated statm fields, the resident size as the kernel
     * reports it. Empty input, any other field count or a non-numeric value gives 0.
     */
    private static float getMemoryUsage(String memoryInfo) {
        float memoryUsage = 0;
        if (TextUtils.isEmpty(memoryInfo)) {
            return memoryUsage;
        }

        String[] memoryInfos = memoryInfo.split(" ");
        if (memoryInfos != null && memoryInfos.length == 7) {
            try {
                memoryUsage = Integer.parseInt(memoryInfos[1]);
            } catch (NumberFormatException e) {
                OplusLog.e("ElviViaBackupHelper", "memoryUsage numberFormatException: " + e);
            }
        } else {
            OplusLog.w("ElviViaBackupHelper", "memoryUsage memoryInfo is null or length not 7, return.");
        }
        return memoryUsage;
    }

    /**
     * Packs the model name and fixed one-shot job settings into a PersistableBundle, wraps it in a
     * Bundle under extra_job_config and invokes the provider method. Any exception from the call
     * is only logged.
     */
    public static void triggerBackupJob(Context context, String modelName) {
        PersistableBundle extra = new PersistableBundle();

        extra.putString("model_name", modelName);
        extra.putString("request_function_name", "default_function");
        extra.putString("train_strategy_type", "strategy_type_once");

        if (TextUtils.equals(modelName, "UserLabel")) {
            // Only for the UserLabel model, the label event ids are copied into an int array,
            // since PersistableBundle has no putter for integer lists.
            int[] enabledLabelList = new int[DataLinkEvent.USER_PROFILE_LABEL_EVENTS.size()];
            for (int i = 0; i < DataLinkEvent.USER_PROFILE_LABEL_EVENTS.size(); i++) {
                enabledLabelList[i] = DataLinkEvent.USER_PROFILE_LABEL_EVENTS.get(i);
            }
            extra.putIntArray("enabled_label", enabledLabelList);
        }

        Bundle callParams = new Bundle();
        callParams.putParcelable("extra_job_config", extra);

        try {
            OplusLog.i("ElviViaBackupHelper", "triggerJob model = " + modelName);
            context.getContentResolver().call(CONTENT_URI, "elvivia_test_mock",
                    "trigger_job_once", callParams);
        } catch (Exception e) {
            OplusLog.e("ElviViaBackupHelper", "triggerJob exception = " + e);
        }
    }

    /**
     * Returns only the first line, or the empty string if opening or reading fails. readLine can
     * return null for an empty file, and the callers check with TextUtils.isEmpty, which treats
     * null and empty alike.
     */
    private static String readFileFirstLine(String path) {
        String fileContent = "";
        try (FileInputStream inputStream = new FileInputStream(path);
             InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
            fileContent = bufferedReader.readLine();
        } catch (IOException e) {
            OplusLog.e("ElviViaBackupHelper", "readFileNode ioException: " + e);
        }
        return fileContent;
    }

    /**
     * Logs the thermal reading, CPU usage, resident memory and JVM heap total on one line. The tag
     * also drives measureCpuUsage, so each measured interval needs a "begin" call and an "end"
     * call in turn for the CPU figure to cover that interval.
     */
    public static void logPerformanceIndicator(String pageTag) {
        float currentThermal = HoraeProxyUtil.getInstance().getCurrentThermal();
        String memoryInfo = readFileFirstLine("proc" + File.separator + Process.myPid() + File.separator + "statm");
        float memoryUsage = getMemoryUsage(memoryInfo);
        float totalMemory = 0;
        Runtime runtime = Runtime.getRuntime();
        if (null != runtime) {
            // Converts bytes to kilobytes by long division before the float conversion; for
            // example, 10,000 bytes gives 9.
            totalMemory = runtime.totalMemory() / 1024;
        }
        OplusLog.i("ElviViaBackupHelper", "Current Performance Indicator [thermal = " + currentThermal
                + "\u2103" + ", cpu usage = " + measureCpuUsage(pageTag)
                + "%" + ", memory usage = " + memoryUsage + "Kb"
                + ", JVM total memory = " + totalMemory + "Kb" + "]" + pageTag);
    }

}
