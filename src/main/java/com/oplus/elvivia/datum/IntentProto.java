package com.oplus.elvivia.datum;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public final class IntentProto {
    private static Descriptors.FileDescriptor fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\fintent.proto\u0012\u0005datum\"r\n\u0006Intent\u0012\u000e\n\u0006domain\u0018\u0001 \u0001(\t\u0012\f\n\u0004root\u0018\u0002 \u0001(\t\u0012\f\n\u0004atom\u0018\u0003 \u0001(\t\u0012\u000b\n\u0003src\u0018\u0004 \u0003(\t\u0012\u0010\n\bprovider\u0018\u0005 \u0001(\t\u0012\r\n\u0005score\u0018\u0006 \u0001(\u0002\u0012\u000e\n\u0006params\u0018\u0007 \u0001(\t\"f\n\u000fUSFeedbackEvent\u0012\u0012\n\nevent_code\u0018\u0001 \u0001(\u0005\u0012\r\n\u0005event\u0018\u0002 \u0001(\t\u0012\u0011\n\tcard_type\u0018\u0003 \u0001(\t\u0012\u001d\n\u0006intent\u0018\u0004 \u0001(\u000b2\r.datum.Intent\"\u00d3\u0001\n\fUserCardInfo\u0012\u0011\n\ttimestamp\u0018\u0001 \u0001(\u0004\u0012\u0012\n\nservice_id\u0018\u0002 \u0001(\t\u0012\u0012\n\nevent_code\u0018\u0003 \u0001(\u0005\u0012\u0012\n\nentry_type\u0018\u0004 \u0001(\u0005\u0012\u0011\n\tcard_type\u0018\u0005 \u0001(\u0005\u0012\u0015\n\rexposure_time\u0018\u0006 \u0001(\u0004\u0012\u0012\n\nfinal_rank\u0018\u0007 \u0001(\u0005\u0012\u000e\n\u0006intent\u0018\b \u0001(\t\u0012\u0011\n\tintent_id\u0018\t \u0001(\u0004\u0012\u0013\n\u000bpolicy_name\u0018\n \u0001(\t\"T\n\u000bMetisIntent\u0012\r\n\u0005stage\u0018\u0001 \u0001(\u0005\u0012\u000e\n\u0006intent\u0018\u0002 \u0001(\t\u0012\u0011\n\tintent_id\u0018\u0003 \u0001(\u0004\u0012\u0013\n\u000bpolicy_name\u0018\u0004 \u0001(\t\"\\\n\u0012MetisAppSuggestion\u0012\u0011\n\teventCode\u0018\u0001 \u0001(\u0005\u0012\u000f\n\u0007appList\u0018\u0002 \u0001(\t\u0012\u0010\n\bcardType\u0018\u0003 \u0001(\t\u0012\u0010\n\bclickApp\u0018\u0004 \u0001(\t\"U\n\u0012AppRecommendResult\u0012\u0011\n\tappResult\u0018\u0001 \u0001(\t\u0012\u001b\n\u0013appRecommendVersion\u0018\u0002 \u0001(\u0005\u0012\u000f\n\u0007traceID\u0018\u0003 \u0001(\tB\u001f\n\u001bcom.oplus.deepthinker.datumP\u0001"}, new Descriptors.FileDescriptor[0]);
    static final Descriptors.Descriptor AppRecommendResultDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable AppRecommendResultFieldAccessorTable;
    static final Descriptors.Descriptor IntentDescriptor = getDescriptor().getMessageTypes().get(0);
    static final GeneratedMessageV3.FieldAccessorTable IntentFieldAccessorTable;
    static final Descriptors.Descriptor MetisAppSuggestionDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable MetisAppSuggestionFieldAccessorTable;
    static final Descriptors.Descriptor MetisIntentDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable MetisIntentFieldAccessorTable;
    static final Descriptors.Descriptor USFeedbackEventDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable USFeedbackEventFieldAccessorTable;
    static final Descriptors.Descriptor UserCardInfoDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable UserCardInfoFieldAccessorTable;

    static {
        String[] strArr = {"Domain", "Root", "Atom", "Src", "Provider", "Score", "Params"};
        IntentFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(IntentDescriptor, strArr);
        USFeedbackEventDescriptor = getDescriptor().getMessageTypes().get(1);
        String[] strArr2 = {"EventCode", "Event", "CardType", "Intent"};
        USFeedbackEventFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(USFeedbackEventDescriptor, strArr2);
        UserCardInfoDescriptor = getDescriptor().getMessageTypes().get(2);
        String[] strArr3 = {"Timestamp", "ServiceId", "EventCode", "EntryType", "CardType", "ExposureTime", "FinalRank", "Intent", "IntentId", "PolicyName"};
        UserCardInfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(UserCardInfoDescriptor, strArr3);
        MetisIntentDescriptor = getDescriptor().getMessageTypes().get(3);
        String[] strArr4 = {"Stage", "Intent", "IntentId", "PolicyName"};
        MetisIntentFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(MetisIntentDescriptor, strArr4);
        MetisAppSuggestionDescriptor = getDescriptor().getMessageTypes().get(4);
        String[] strArr5 = {"EventCode", "AppList", "CardType", "ClickApp"};
        MetisAppSuggestionFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(MetisAppSuggestionDescriptor, strArr5);
        AppRecommendResultDescriptor = getDescriptor().getMessageTypes().get(5);
        String[] strArr6 = {"AppResult", "AppRecommendVersion", "TraceID"};
        AppRecommendResultFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(AppRecommendResultDescriptor, strArr6);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }
}
