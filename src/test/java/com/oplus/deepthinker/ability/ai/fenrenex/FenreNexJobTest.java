package com.oplus.deepthinker.ability.ai.fenrenex;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.PersistableBundle;

import com.oplus.elvivia.datum.EventPacket;
import com.oplus.elvivia.datum.FenreNexProto;
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore;
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractModel;
import com.oplus.elvivia.internal.api.proton.learn.schedule.TrainTaskInfo;
import com.oplus.elvivia.internal.inner.proton.schedule.TrainManagerImpl;
import com.oplus.elvivia.testing.TestKeyStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** FenreNex (508): Wi-Fi records train the list of indoor BSSIDs that getBssidList answers. */
@RunWith(RobolectricTestRunner.class)
public class FenreNexJobTest {
    private static final String ARGS = "<FenreNexArgs><FenreNexTrainConfig>"
            + "<smart_gps_switch boolean=\"true\"/><count_days string=\"7\"/><min_records_num string=\"1\"/>"
            + "<indoor_times_threshold string=\"3\"/><indoor_ratio_threshold string=\"0.6\"/>"
            + "<interval_threshold string=\"0\"/></FenreNexTrainConfig></FenreNexArgs>";

    @Test
    public void wifiRecordsGiveIndoorBssidList() {
        TestKeyStore.install();
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("elvivia_rus_content", Context.MODE_PRIVATE).edit()
                .putString("FenreNexArgs", ARGS).commit();
        List<EventPacket> packets = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = 0; i < 5; i++) {
            packets.add(wifi("aa:aa", "1", now - (i + 1) * 3600_000L));
            packets.add(wifi("bb:bb", i == 0 ? "1" : "0", now - (i + 1) * 3600_000L - 60_000L));
        }
        ProtoDatabaseStore.write(ctx, packets);

        PersistableBundle args = new PersistableBundle();
        args.putString("model_name", "FenreNex");
        TrainTaskInfo task = TrainManagerImpl.getInstance(ctx).createTrainTaskInfo(args);
        for (Object model : task.getTrainImpl().train(ctx)) {
            ((AbstractModel<?>) model).saveModel(ctx);
        }
        assertEquals(Collections.singletonList("aa:aa"), FenreNexTrainManager.getBssidList(ctx));
    }

    private static EventPacket wifi(String bssid, String indoor, long time) {
        return EventPacket.newBuilder().setTimestamp(time)
                .setFenreNex(FenreNexProto.newBuilder().setBssid(bssid).setIndoorStatus(indoor)).build();
    }
}
