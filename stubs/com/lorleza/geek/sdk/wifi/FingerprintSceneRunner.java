// Stand-in for the Geek SDK's fingerprint scene query (FingerprintSceneRunner): after a refresh,
// the scene is queried at the last known location.
package com.lorleza.geek.sdk.wifi;

import com.lorleza.geek.sdk.location.LocationService;

public class FingerprintSceneRunner {
    private static final FingerprintSceneRunner INSTANCE = new FingerprintSceneRunner();

    public static FingerprintSceneRunner getInstance() {
        return INSTANCE;
    }

    void run() {
        SdkController controller = SdkController.getInstance();
        LocationService ls = LocationService.getInstance();
        if (!controller.isReady()) {
            controller.notifyResult(false, 112, 12001);
        } else if (ls.locationTime == 0) {
            controller.notifyResult(false, 112, 12004);
        } else {
            controller.queryScene(ls.latitude, ls.longitude);
        }
    }

    public static class FingerprintSceneTask implements Runnable {
        final FingerprintSceneRunner runner;

        public FingerprintSceneTask(FingerprintSceneRunner runner) {
            this.runner = runner;
        }

        @Override
        public void run() {
            runner.run();
        }
    }
}
