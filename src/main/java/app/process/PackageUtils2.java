/*
 * Looks up a package name for a caller given its uid and pid, using the context supplied by
 * Prinodor. getPackageName first asks the package manager which packages share the uid and returns
 * the answer directly when there is exactly one. Otherwise it scans the running app processes for
 * the pid and lets getProcessName choose the name. An empty string comes back when there is no
 * context or no running process has that pid.
 */
package app.process;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.oplus.prinodor.Prinodor;

import java.util.List;

import logging.EponaLog;

/**
 * Resolves a caller's package from uid and pid through the Prinodor context.
 */
public class PackageUtils2
{

/**
 * Returns "" when the activity manager is unavailable or no process has the pid; an exception on
 * one entry is logged and the scan moves on to the next process.
 */
private static String getProcessNameByPid(Context context, int pid)
{
String processName = "";
ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
if (activityManager != null)
{
List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
for (ActivityManager.RunningAppProcessInfo process : processes)
{
try
{
if (process.pid == pid)
{
processName = getProcessName(process);
break;
}
}catch(Exception e){
    EponaLog.d("Prinodor->PackageUtils",
            "get processName form running app processes exception %s",
            e.getMessage());
}
}
}

return processName;
}

/**
 * A uid shared by several packages, or one with no packages, cannot be resolved from the uid
 * alone, so those cases fall through to the pid lookup.
 */
public static String getPackageName(final int uid, final int pid)
{
Context globalContext = Prinodor.getContext();
if (globalContext == null)
return "";
//第一步：通过uid获取package name
PackageManager packageManager = globalContext.getPackageManager();
String[] packages = packageManager.getPackagesForUid(uid);
//若uid只对应一个包，则直接返回该包名
if (packages != null && packages.length == 1)
{
return packages[0];
}

return getProcessNameByPid(globalContext, pid);
}

/**
 * Prefers the first package listed for the process; otherwise it drops any ":suffix" from the
 * process name, so "pkg.a:remote" gives "pkg.a".
 */
private static String getProcessName(ActivityManager.RunningAppProcessInfo runningAppProcess)
{
String processName = runningAppProcess.processName;
if (runningAppProcess.pkgList != null && runningAppProcess.pkgList.length != 0)
{
    return runningAppProcess.pkgList[0];
}

    if (processName.contains(":"))
    {
        return processName.substring(0, processName.indexOf(":"));
    }
return processName;
}
}
