package com.oplus.deepthinker.intent;

import static org.junit.Assert.assertEquals;

import com.oplus.elvivia.datum.EventPacket;
import com.oplus.elvivia.datum.Intent;
import com.oplus.elvivia.internal.api.data.TunnelProducer;
import com.oplus.elvivia.internal.api.data.TunnelUtils;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** basic.intentmanage, loaded at start by ModuleManager, relays intent packets of the tunnel to its policies. */
@RunWith(RobolectricTestRunner.class)
public class IntentManagerModuleTest {
    @Test
    public void relaysTunnelIntentsToPolicies() throws Exception {
        // ModuleManager loads the module on the init worker; its onCreate sets the context and adds the consumer.
        for (int i = 0; i < 100 && !isRegistered(); i++) {
            Thread.sleep(50);
        }
        List<EventPacket> got = new CopyOnWriteArrayList<>();
        IntentManager.INSTANCE.addPolicy(got::addAll);
        TunnelProducer producer = new TunnelProducer("IntentManagerModuleTest", Set.of(58));
        TunnelUtils.addProducer(producer);
        Thread.sleep(100);
        EventPacket packet = EventPacket.newBuilder().setTimestamp(1L)
                .setIntent(Intent.newBuilder().setDomain("app").setAtom("com.pantanal.action.APPS_GAME")).build();
        producer.producePackets(List.of(packet));
        for (int i = 0; i < 100 && got.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(List.of(packet), got);
    }

    private static boolean isRegistered() {
        try {
            return IntentManager.INSTANCE.getContext() != null;
        } catch (RuntimeException notYet) {
            return false;
        }
    }
}
