/*
 * Reads sampling settings from SdkConfig.samplingConfig, a JSON array whose first element is the
 * sample count and whose second is the interval. Also loads saved signal snapshots. Loading shares
 * one static lock with the save in CellDetectionCallback, so the two do not overlap.
 */
package com.lorleza.geek.sdk.signal;

import android.text.TextUtils;

import com.lorleza.geek.sdk.config.SdkConfig;
import com.lorleza.geek.sdk.util.ApCacheUtils;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;

/**
 * 基站信号测试数据的保存与读取
 *
 */
public final class SignalRecorder {

    public static  String logPrefix = "【Base station signal test】";

	
    static final ReentrantLock lock = new ReentrantLock();


    private final int capacity = 100;

    public SignalRecorder() {

    }
    
    
    // 获取采样次数
    public static int getLimitCount() {
    	// Returns 0 when the config is empty, cannot be parsed or is an empty array; for example,
    	// "[5, 600000]" yields 5.
    	try {
    		if (!TextUtils.isEmpty(SdkConfig.samplingConfig)) {
    			JSONArray samplingArray = new JSONArray(SdkConfig.samplingConfig);
    			if (samplingArray.length() > 0) {
    				return samplingArray.optInt(0);
    			}
    		} 
    	} catch(Exception e) {
    		e.toString();
    	}
		return 0;
    }
    
    
    // 获取采样间隔
    public static long getIntervalMillis() {
    	// The default is 30 minutes (1,800,000 ms), used when the array has fewer than two
    	// elements or fails to parse.
    	long time = 1000L * 60 * 30;
    	
    	try {
    		if (!TextUtils.isEmpty(SdkConfig.samplingConfig)) {
    			JSONArray samplingArray = new JSONArray(SdkConfig.samplingConfig);
    			if (samplingArray.length() >= 2) {
           			// The value is used as given, so it is read as milliseconds; a non-numeric
           			// element becomes 0.
           			time = samplingArray.optInt(1);
    			}
    		} 
    	} catch(Exception e) {
    		e.toString();
    	}
    	
    	return time;
    }
    
    
    @SuppressWarnings("unused")
	public static JSONArray loadSavedData() {
    	JSONArray localArray = null;
    	try {
	        // Returns null if the lock is not free within 500 ms, the wait is interrupted or
	        // loading throws.
	        boolean count = lock.tryLock(500, TimeUnit.MILLISECONDS);
	        if (count) {
	    		try {
    				localArray = ApCacheUtils.loadEncrypted("sd343643431840384532433325132");
    	    	} catch(Exception e) {
    	    			
    	    	} finally {
    	    		lock.unlock();
    	    	}
	        }
    	} catch(InterruptedException e) {
    			
    	}

    	return localArray;
	}
    
    
    static String getPrefix() {
    	return logPrefix;
    }
	
}
