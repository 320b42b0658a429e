package com.oplus.elvivia.datum;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public final class UserActivityOuterClass {
    private static Descriptors.FileDescriptor userActivityFileDescriptor;
    static final Descriptors.Descriptor dailyActivityInfoDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable dailyActivityInfoFieldAccessorTable;
    static final Descriptors.Descriptor heartRateDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable heartRateFieldAccessorTable;
    static final Descriptors.Descriptor calendarEventDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable calendarEventFieldAccessorTable;
    static final Descriptors.Descriptor activityRecognitionDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable activityRecognitionFieldAccessorTable;

    static {
        Descriptors.FileDescriptor fileDescriptor = DefinitionOuterClass.getDefinitionFileDescriptor();
        String[] strArr = new String[1];
        strArr[0] = "\n\u0013user_activity.proto\u0012\u0005datum\u001a\u0010definition.proto\"\u0099\u0001\n\u0016DailyActivityInfoProto\u0012\u0013\n\u000bdevice_type\u0018\u0001 \u0001(\t\u0012\u0012\n\nsport_mode\u0018\u0002 \u0001(\u0005\u0012\f\n\u0004step\u0018\u0003 \u0001(\u0005\u0012\u0010\n\bdistance\u0018\u0004 \u0001(\u0005\u0012\u0010\n\bcalories\u0018\u0005 \u0001(\u0003\u0012\u0010\n\baltitude\u0018\u0006 \u0001(\u0005\u0012\u0012\n\nvalue_mode\u0018\u0007 \u0001(\u0005\"B\n\u000eHeartRateProto\u0012\f\n\u0004rate\u0018\u0001 \u0001(\u0005\u0012\u0010\n\brate_max\u0018\u0002 \u0001(\u0005\u0012\u0010\n\brate_min\u0018\u0003 \u0001(\u0005\")\n\u0012CalendarEventProto\u0012\u0013\n\u000bdescription\u0018\u0001 \u0001(\t\"C\n\u0018ActivityRecognitionProto\u0012\u0012\n\nevent_type\u0018\u0001 \u0001(\u0005\u0012\u0013\n\u000bevent_state\u0018\u0002 \u0001(\u0005B\u001f\n\u001bcom.oplus.deepthinker.datumP\u0001";
        Descriptors.FileDescriptor[] strArr2 = new Descriptors.FileDescriptor[1];
        strArr2[0] = fileDescriptor;
        userActivityFileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(strArr, strArr2);
        dailyActivityInfoDescriptor = getUserActivityFileDescriptor().getMessageTypes().get(0);
        dailyActivityInfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(dailyActivityInfoDescriptor, new String[]{"DeviceType", "SportMode", "Step", "Distance", "Calories", "Altitude", "ValueMode"});
        heartRateDescriptor = getUserActivityFileDescriptor().getMessageTypes().get(1);
        heartRateFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(heartRateDescriptor, new String[]{"Rate", "RateMax", "RateMin"});
        calendarEventDescriptor = getUserActivityFileDescriptor().getMessageTypes().get(2);
        calendarEventFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(calendarEventDescriptor, new String[]{"Description"});
        activityRecognitionDescriptor = getUserActivityFileDescriptor().getMessageTypes().get(3);
        activityRecognitionFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(activityRecognitionDescriptor, new String[]{"EventType", "EventState"});
        // Makes sure the imported definition.proto descriptor is initialized.
        DefinitionOuterClass.getDefinitionFileDescriptor();
    }

    public static Descriptors.FileDescriptor getUserActivityFileDescriptor() {
        return userActivityFileDescriptor;
    }
}
