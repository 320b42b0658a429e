/*
 * Handles the response to a cell-signal request for one snapshot. On both outcomes it shuts down
 * ClientManager and, if the SDK is initialized, records the time elapsed since the snapshot's last
 * scan. Only on success does it also save the snapshot as encrypted JSON. That save is guarded by
 * SignalRecorder's shared lock, so it does not overlap with loadSavedData.
 */
package com.lorleza.geek.sdk.signal;

import com.lorleza.geek.sdk.model.CellSnapshot;
import com.lorleza.geek.sdk.request.BaseRequest;
import com.lorleza.geek.sdk.request.ClientManager;
import com.lorleza.geek.sdk.util.ApCacheUtils;
import com.lorleza.geek.sdk.util.Logger2;
import com.lorleza.geek.sdk.wifi.SdkController;

import java.util.concurrent.TimeUnit;

public final class CellDetectionCallback implements BaseRequest.ResponseCallback {
    final SignalRecorder recorder;
    final CellSnapshot snapshot;
    public CellDetectionCallback(final SignalRecorder recorder, final CellSnapshot snapshot) {
       this.recorder = recorder;
       this.snapshot = snapshot;
    }
    
    @Override
    public final void onSuccess(final String responseString) {

    	// Runs before the initialized check, so the client is shut down even when the result is
    	// then ignored.
    	ClientManager.shutdown();
    	
    	// Nothing is timed or saved unless the controller's initialized flag is set.
    	if (!SdkController.getInstance().initialized) {
    		return;
    	}
    	
    	// Elapsed milliseconds; for example, a scan started at 1000 and answered at 4500 gives
    	// 3500.
    	snapshot.scanTime = System.currentTimeMillis() - snapshot.lastScanTime;
        
        Logger2.log(SignalRecorder.getPrefix() + "Consumes time：" + snapshot.scanTime);

        // 保存到文件
        Logger2.log(SignalRecorder.logPrefix + "successful.");
        try {
            // Waits at most 500 ms; if the lock stays busy or the wait is interrupted, this
            // snapshot is dropped without being saved.
            boolean locked = SignalRecorder.lock.tryLock(500, TimeUnit.MILLISECONDS);
            if (locked) {
                try {
                    ApCacheUtils.saveEncrypted(snapshot.toJson().toString(), "sd343643431840384532433325132");
                    Logger2.log(SignalRecorder.logPrefix + "save data finish.");
                } catch(Exception e) {
                	
                } finally {
                	SignalRecorder.lock.unlock();
                }
            }
        } catch(InterruptedException e) {
                
        }

    }

    @Override
    public final void onFailure(final Throwable t, final int resCode) {

    	ClientManager.shutdown();
    	
    	if (!SdkController.getInstance().initialized) {
    		return;
    	}
    	
    	snapshot.scanTime = System.currentTimeMillis() - snapshot.lastScanTime;

        Logger2.log(SignalRecorder.logPrefix + "failed.");

    }
}
