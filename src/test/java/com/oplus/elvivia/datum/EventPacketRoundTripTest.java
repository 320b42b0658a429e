package com.oplus.elvivia.datum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Packets built the way BootCollector and BattEventCollector build them survive the byte form
 * that ProtoDatabaseStore keeps (a Datum of EventPackets), payload type included.
 */
public class EventPacketRoundTripTest {

    @Test
    public void datumOfTypedPacketsRoundTrips() throws Exception {
        EventPacket boot = EventPacket.newBuilder()
                .setBoot(BootProto.newBuilder().setType(1))
                .setExTimestamp(700000L)
                .setSubType(1)
                .setTimestamp(1000000L)
                .setUserInfo(UserInfo.newBuilder().setUserId(10))
                .build();
        EventPacket battery = EventPacket.newBuilder()
                .setTimestamp(2000000L)
                .setBattery(BatteryStatusProto.newBuilder().setStatus(2)
                        .setLevel(80).setCharger(1).setPlugged(2).setTemperature(310))
                .build();
        Datum datum = Datum.newBuilder().addItem(boot).addItem(battery).build();

        Datum parsed = Datum.parseFrom(datum.toByteArray());

        assertEquals(2, parsed.getItemCount());
        EventPacket boot2 = parsed.getItem(0);
        assertEquals(EventPacket.InstanceCase.BOOT, boot2.getInstanceCase());
        assertEquals(38, boot2.getInstanceCase().getNumber());
        assertEquals(1, boot2.getBoot().getType());
        assertEquals(700000L, boot2.getExTimestamp());
        assertEquals(10, boot2.getUserInfo().getUserId());
        EventPacket battery2 = parsed.getItem(1);
        assertEquals(36, battery2.getInstanceCase().getNumber());
        assertTrue(battery2.hasBattery());
        assertEquals(80, battery2.getBattery().getLevel());
        assertEquals(310, battery2.getBattery().getTemperature());
        assertEquals(datum, parsed);
    }
}
