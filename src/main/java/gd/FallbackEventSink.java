package gd;

import com.oplus.nearx.track.a_2;

import crashlog.CrashEvent;

class FallbackEventSink extends a_2 {
    @Override
    public boolean a(CrashEvent event) {
        // A true result from the static a_2.a sink ends handling. Otherwise, or when that sink is
        // null, the event goes to the statistics sink.
        a_2 customSink = a_2.a;
        if (customSink != null && customSink.a(event)) {
            return true;
        }
        a_2 eventSink = StatisticsEventSink.getInstance();
        return eventSink.a(event);
    }
}
