/*
 * Turns the app store's JSON reply for a batch of packages into saved app type records.
 * onHttpResponse sends the text to parseResp, which reads "code" into responseCode and passes
 * "data" to parseData; parseData fills the shared kindInfoList through parseAppStoreKindInfo.
 * handleResult then runs once with that list and code. On success, each package's first kind item
 * is classified and stored; on failure a retry can be scheduled. When needNotify is set, the first
 * training is marked done in both cases, and the train info is always reported with the final
 * code.
 */
package com.oplus.elvivia.ability.ai.apptype.appstore;

import android.content.Context;
import android.util.JsonReader;

import app.apptype.AppTypeClassifier;
import app.apptype.AppTypeReporter;
import com.oplus.elvivia.ability.ai.apptype.AppTypeClassifyTask;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppStoreTagResponse {

    private static final String TAG = "FrameworkResponse";

    /**
     * 请求成功的标志
     */
    private static final int REQUEST_OK = 200;


    private int retryTrainCount;

    private boolean needNotify = false;

    /**
     * 请求服务返回的状态码
     */
    private int responseCode = -1;

    private Context context;

    /**
     * Filled by parseData and read by handleResult; it is cleared at the start of each "data"
     * object, so a second "data" key replaces the first one's entries.
     */
    private List<AppStoreKindInfo> kindInfoList = new ArrayList<>();

    /**
     * 构造函数
     *
     * @param retryTrainCount 已重试的次数，失败重试时使用
     * @param needNotify  是否需要在处理结果后安排重试并记录训练状态
     */
    public AppStoreTagResponse(Context context, int retryTrainCount, boolean needNotify) {
        this.context = context;
        this.retryTrainCount = retryTrainCount;
        this.needNotify = needNotify;
    }


    /**
     * responseCode ends as the parsed "code" value, as -1 if the reply had none, as -2 if parsing
     * failed, or as -3 for a null reply; handleResult counts only 200 as success.
     */
    public void onHttpResponse(String responseStr) {
        if (responseStr != null) {
            OplusLog.i(TAG, "httpResponse from framework success");
            if (parseResp(responseStr)) {
                OplusLog.d(TAG, "parse httpResponse success");
            } else {
                OplusLog.e(TAG, "parse httpResponse error");
                // Overwrites any code already read, so a reply carrying "code":200 whose later
                // parsing fails still counts as a failure.
                responseCode = -2;
            }
        } else {
            OplusLog.e(TAG, "httpResponse from framework is null");
            responseCode = -3;
        }
        handleResult(kindInfoList, responseCode);
    }

    private boolean parseResp(String s) {
        JsonReader jsonReader = null;

        try {
            jsonReader = new JsonReader(new StringReader(s));

            // The reply must be one JSON object; any other top-level value throws and ends as a
            // false return.
            jsonReader.beginObject();

            while (jsonReader.hasNext()) {
                String key = jsonReader.nextName();
                if (null == key) {
                    OplusLog.e(TAG, "reader got null when nextName");
                    continue;
                }

                if (key.equals("data")) {
                    parseData(jsonReader);
                } else if (key.equals("code")) {
                    responseCode = jsonReader.nextInt();
                } else {
                    // Unknown keys are skipped whole, nested values included, so the reader stays
                    // aligned on the next name.
                    jsonReader.skipValue();
                }
            }

            jsonReader.endObject();
            return true;
        } catch (UnsupportedEncodingException e) {
            OplusLog.e(TAG, "parseResp occur UnsupportedEncodingException, " + e.getMessage());
        } catch (IOException e) {
            OplusLog.e(TAG, "parseResp occur IOException, " + e.getMessage());
        } catch (Throwable t) {
            // Also catches runtime errors, such as a NumberFormatException from a malformed kind
            // string or an IllegalStateException from a non-array package value, so any of these
            // becomes a false return.
            OplusLog.e(TAG, "parseResp occur Throwable, " + t.getMessage());
        } finally {
            if (null != jsonReader) {
                try {
                    jsonReader.close();
                } catch (IOException e) {
                    OplusLog.e(TAG, "parseResp occur IOException when close");
                }
            }
        }

        return false;
    }

    /**
     * Reads "data" as an object whose keys are package names and whose values are arrays of kind
     * strings; {"com.x":["3|12|45"]} yields one entry for com.x.
     */
    private void parseData(JsonReader jsonReader) {
        try {
            jsonReader.beginObject();
            kindInfoList.clear();
            while (jsonReader.hasNext()) {
                String key = jsonReader.nextName();
                // A null result comes only from an IOException while reading that array, and it
                // drops the package from the list.
                AppStoreKindInfo appStoreKindInfo = parseAppStoreKindInfo(key, jsonReader);
                if (appStoreKindInfo != null) {
                    kindInfoList.add(appStoreKindInfo);
                }
            }

            jsonReader.endObject();
        } catch (IOException e) {
            OplusLog.e(TAG, "parseData occur exception, " + e.getMessage());
        }
    }


    private AppStoreKindInfo parseAppStoreKindInfo(String pkgName, JsonReader jsonReader) {
        AppStoreKindInfo appStoreKindInfo = new AppStoreKindInfo();
        appStoreKindInfo.setPkgName(pkgName);

        try {
            jsonReader.beginArray();
            ArrayList<AppStoreKindInfo.KindItem> kindItems = new ArrayList<>();
            while (jsonReader.hasNext()) {
                String appKindInfoString = jsonReader.nextString();
                OplusLog.d(TAG, "parseAppStoreKindInfo,  pkgName = " + pkgName +
                    ", appKindInfoString = " + appKindInfoString);

                // Splits "category|subCategory|tag"; "3|12|null" sets 3 and 12 and leaves the tag
                // at KindItem's default, while an empty field as in "3||45" makes parseInt throw
                // and fails the whole reply.
                String[] split = appKindInfoString.split("\\|");
                AppStoreKindInfo.KindItem item = new AppStoreKindInfo.KindItem();
                if (split.length > 0 && !"null".equals(split[0])) {
                    item.setCategoryId(Integer.parseInt(split[0]));
                }
                if (split.length > 1 && !"null".equals(split[1])) {
                    item.setSubCategoryId(Integer.parseInt(split[1]));
                }
                if (split.length > 2 && !"null".equals(split[2])) {
                    item.setTagId(Integer.parseInt(split[2]));
                }

                kindItems.add(item);
            }
            appStoreKindInfo.setKindItems(kindItems);

            jsonReader.endArray();
        } catch (IOException e) {
            OplusLog.e(TAG, "parseAppStoreKindInfo occur exception, " + e.getMessage());
            return null;
        }

        return appStoreKindInfo;
    }

    /**
     * On success, a package whose first item is "3|12|45" gets the classifier's result in
     * classifyType and {appTypeId1=3, appTypeId2=12, appTypeId3=45} in appTypeMap. A package with
     * an empty array is still saved, with -1 as its type and as all three ids.
     */
    private void handleResult(List<AppStoreKindInfo> kindInfos, int responseCode) {
        //请求成功
        if (responseCode == REQUEST_OK && kindInfos != null) {
            OplusLog.d(TAG, "get app store request result success. size = " + kindInfos.size());
            HashMap<String, Integer> classifyType = new HashMap<>();
            HashMap<String, HashMap<String, Integer>> appTypeMap = new HashMap<>();
            for (AppStoreKindInfo info : kindInfos) {
                HashMap<String, Integer> map = new HashMap<>();

                String pkgName = info.getPkgName();
                int convertType = -1;
                ArrayList<AppStoreKindInfo.KindItem> kindItems = info.getKindItems();
                int categoryId1 = -1;
                int categoryId2 = -1;
                int categoryId3 = -1;
                if (kindItems != null && !kindItems.isEmpty()) {
                    // 只取第一个分类
                    convertType = AppTypeClassifier.classify(context, pkgName, kindItems.get(0));
                    categoryId1 = kindItems.get(0).getCategoryId();
                    categoryId2 = kindItems.get(0).getSubCategoryId();
                    categoryId3 = kindItems.get(0).getTagId();
                }

                // Both maps are keyed by package name, so a repeated package keeps the values of
                // its last entry.
                classifyType.put(pkgName, convertType);
                map.put("appTypeId1", categoryId1);
                map.put("appTypeId2", categoryId2);
                map.put("appTypeId3", categoryId3);
                appTypeMap.put(pkgName, map);

                OplusLog.d(TAG, "appStoreKindInfo = " + info + ", convertType = " + convertType);
                OplusLog.d(TAG, " third type id  = " + categoryId3);
            }

            AppTypeClassifyTask.saveAppTypes(context, classifyType);
            AppTypeClassifyTask.saveAppTypeMaps(context, appTypeMap);
        } else {
            OplusLog.d(TAG, "get app store request result fail.");

            if (needNotify) {
                // 请求失败时安排重试
                AppTypeClassifyTask.scheduleRetryTrain(context, retryTrainCount);
            }
        }

        // Runs after both success and failure, so the first training counts as done even when a
        // retry was just scheduled.
        if (needNotify) {
            AppTypeClassifyTask.markFirstTrainDone(context);
        }
        AppTypeReporter.saveTrainInfo(context, needNotify, responseCode);
    }
}
