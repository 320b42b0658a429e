/*
 * Receives the cell list answered for SIM slot 1 and hands it, tagged "1", to
 * CellInfoManager.onSnapshotCellInfo. It also passes the shared cell array, pending-slot set and
 * root JSON it was built with, so every slot of one snapshot round adds to a single upload.
 */
package com.lorleza.geek.sdk.wifi;

import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import com.lorleza.geek.sdk.R;
import com.lorleza.geek.sdk.util.Logger2;

import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

// 卡槽 1 的基站快照回调
public final class CellInfoCallbackSim1 extends TelephonyManager.CellInfoCallback {

    final CellInfoManager manager;
    final int subId;

    final JSONArray cellArray;
    final Vector pending;
    final JSONObject root;

    public CellInfoCallbackSim1(CellInfoManager manager, int subId, JSONArray cellArray, Vector pending, JSONObject root) {
        this.manager = manager;
        this.subId = subId;
        this.cellArray = cellArray;
        this.pending = pending;
        this.root = root;
    }

    @Override
    public final void onCellInfo(@NonNull List<CellInfo> cellInfoList) {

        try {
            Logger2.log(R.string.geek_sdk_log_994);

            // The "1" tag must equal the entry placed in the pending set for this slot, because
            // only removing that exact string lets the round finish. Exceptions are discarded.
            CellInfoManager.onSnapshotCellInfo(this.manager, cellInfoList, this.subId, this.cellArray, this.pending, "1", this.root);
        } catch (Exception e) {

        }
    }
}
