/*
 * Tracks adaptive Wi-Fi signal state in a lazily created singleton. recordStrongestSignal takes
 * WifiScanHelper's latest scan and keeps the results that match the current shop's SSIDs or BSSIDs
 * from ApScanManager. It then appends the strongest of their levels to that shop's history.
 * loadThresholds copies any stored adaptive enter, leave, always-strong and scene-switch levels
 * from PrefsStore into SdkConfig. Both methods do nothing until enabled is set. reset clears the
 * maps and drops the instance, so the next getInstance builds one with enabled false.
 */
package com.lorleza.geek.sdk.wifi;

import android.content.Context;
import android.util.ArrayMap;

import com.lorleza.geek.sdk.config.SdkConfig;
import com.lorleza.geek.sdk.model.AdaptiveConfig;
import com.lorleza.geek.sdk.model.ApInfo;
import com.lorleza.geek.sdk.model.WifiScanResult;
import com.lorleza.geek.sdk.util.CommonUtils;
import com.lorleza.geek.sdk.util.Logger2;
import com.lorleza.geek.sdk.util.PrefsStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdaptiveWifiState {

	private static volatile AdaptiveWifiState instance;
	
	AdaptiveConfig scanData;
	
	long lastUpdate;
	
	
	/**
	 * While true, recordStrongestSignal returns without recording; reset sets it back to false.
	 */
	boolean recording = false;
	/**
	 * Maps each shop id to the strongest level from each recorded scan, in scan order.
	 */
	Map<String, List<Integer>> levelsByShop = new ArrayMap<String, List<Integer>>();
	
	Map<String, Integer> countsByShop = new ArrayMap<String, Integer>();
	
	/**
	 * Starts false in a new instance, so both methods do nothing until it is set.
	 */
	boolean enabled;
	
	
	public static AdaptiveWifiState getInstance() {
		if (instance == null) {
			synchronized (AdaptiveWifiState.class) {
				if (instance == null) {
					instance = new AdaptiveWifiState();
				}
			}
			
		}
		return instance;
	}
	
	
	
	// 记录当前店铺本次扫描到的最强信号值
	public final void recordStrongestSignal() {

		try {
			if (!enabled) {
				return;
			}
			
			if (recording) {
				return;
			}
			
			List<WifiScanResult> scanResults = WifiScanHelper.getInstance().getScanList();
			if (scanResults == null || scanResults.isEmpty()) {
				return;
			}
			
			// Guards against a null map so the append below cannot fail.
			if (levelsByShop == null) {
				levelsByShop = new ArrayMap<String, List<Integer>>();
			}
			
			ApInfo nowAp = ApScanManager.getInstance().currentAp;
			// A current AP with zero samples is skipped, just like a missing one.
			if (nowAp == null || nowAp.sampleCount == 0) {
				return;
			}
			
			String currentShopId = nowAp.shopId;
			
			
			Map<String, Integer> leaveShopCounts = ApScanManager.getInstance().leaveShopCounts;
			// A shop listed in leaveShopCounts is in the leaving state, so its levels are not
			// recorded.
			if (leaveShopCounts != null && leaveShopCounts.containsKey(currentShopId)) {
				Logger2.log(currentShopId + ",处于离店状态,不记录自适应信号值");
				return;
			}
			

			// Only levels above -99 count, so if every match is at -99 or weaker, nothing is
			// recorded.
			int strongest = -99;
			List<String> ssidList = nowAp.ssidList;
			List<String> bssidList = nowAp.bssidList;
			Iterator<WifiScanResult> iterator = scanResults.iterator();
			while(iterator.hasNext()) {
				WifiScanResult result = iterator.next();
				if (result == null) {
					continue;
				}
				
				// A result counts if CommonUtils matches it against the AP's SSID list or finds
				// its BSSID in the AP's BSSID list.
				boolean isScanned = CommonUtils.matchesSsidAndBssid(result.bssid, result.ssid, ssidList) 
									|| CommonUtils.containsBssid(result.bssid, bssidList);
				if (isScanned) {
					
					int level = result.level;
					if (level > strongest) {
						strongest = level;
					}
					
				}
			}
			
			
			// For example, matched levels of -70 and -55 append -55 to the shop's list and raise
			// its count by one.
			if (strongest != -99) {
				
				List<Integer> strongestLevels = null;
				if (levelsByShop.containsKey(currentShopId)) {
					strongestLevels = levelsByShop.get(currentShopId);
				} else {
					strongestLevels = new ArrayList<Integer>();
				}
				
				strongestLevels.add(strongest);
				
				levelsByShop.put(currentShopId, strongestLevels);
				
				Logger2.log(currentShopId + ",自适应本次店铺最强信号值：" + strongest + ",记录次数:" + strongestLevels.size());
			}
		} catch(Exception e) {
			// Any exception is sent to ErrorReporter instead of reaching the caller.
			ErrorReporter.getInstance().report(e);
		}
	}

	
	// 自适应信号值
	public final void loadThresholds() {
		
		SdkController sdkController = SdkController.getInstance();
		Context context =  sdkController.appContext; 
		if (context == null) {
			return;
		}
		
		if (!enabled) {
			return;
		}
		

			// -1 means the key is not stored, so a saved value of -1 can never override a
			// threshold.
			int defaultVal = -1;
			int forEnterStore = PrefsStore.getInt(context, "adaptiveWifiMinLevelEnterShopValue", defaultVal);
			int forForegroundEnterStore = PrefsStore.getInt(context, "adaptiveWifiForegroundMinLevelEnterShop", defaultVal);
			int forAlwaysStrong = PrefsStore.getInt(context, "adaptiveWifiLevelAlwaysStrongEnterShopValue", defaultVal);
			int forSceneSwitch = PrefsStore.getInt(context, "adaptiveWifiLevelSceneSwitchValue", defaultVal);
			int forLeaveStore = PrefsStore.getInt(context, "adaptiveWifiLevelLeaveShopValue", defaultVal);
			int forForegroundLeaveStore = PrefsStore.getInt(context, "adaptiveWifiForegroundLevelLeaveShop", defaultVal);
			
			// Each threshold is overwritten on its own; a key that is not set leaves the current
			// SdkConfig value in place.
			if (forEnterStore != defaultVal) {
				SdkConfig.enterShopThreshold = forEnterStore;
				Logger2.log("读取自适应后台进店门槛："+forEnterStore);
			}
			if (forForegroundEnterStore != defaultVal) {
				SdkConfig.foregroundEnterThreshold = forForegroundEnterStore;
				Logger2.log("读取自适应前台进店门槛："+forForegroundEnterStore);
			}
			if (forAlwaysStrong != defaultVal) {
				SdkConfig.alwaysStrongThreshold = forAlwaysStrong;
				
				Logger2.log("读取自适应一直强门槛："+forAlwaysStrong);
			} 

			if (forSceneSwitch != defaultVal) {
				SdkConfig.sceneSwitchThreshold = forSceneSwitch;
				
				Logger2.log("读取自适应切换门槛："+forSceneSwitch);
			}

			if (forLeaveStore != defaultVal) {
				SdkConfig.leaveShopThreshold = forLeaveStore;
				
				Logger2.log("读取自适应后台离店门槛："+forLeaveStore);
			} 

			if (forForegroundLeaveStore != defaultVal) {
				SdkConfig.foregroundLeaveThreshold = forForegroundLeaveStore;
				
				Logger2.log("读取自适应前台离店门槛："+forForegroundLeaveStore);
			}
			
	}
	
	
	/**
	 * Clears the state under the class lock and discards the instance; a later getInstance creates
	 * a new one.
	 */
	public static synchronized void reset() {
		if (instance != null) {
			instance.recording = false;
			
			if (instance.levelsByShop != null) {
				instance.levelsByShop.clear();
			}
			
			if (instance.countsByShop != null) {
				instance.countsByShop.clear();
			}
			
			instance.recording = false;
			
			instance = null;
		}
	}
	
}
