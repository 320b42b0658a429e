/*
 * Runnable that, when run, makes the manager refresh both SIMs with poiDraftSwitch true.
 */
package com.lorleza.geek.sdk.wifi;

final class ScanDualSimTask implements Runnable {

    final CellInfoManager manager;

    ScanDualSimTask(CellInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.scanDualSim(true);
    }
}
