package com.oplus.elvivia.datum;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public final class BasicComponentsProto {
    private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u0016basic_components.proto\u0012\u0005datum\u001a\u0010definition.proto\"\u00ae\u0001\n\rActivityProto\u0012\"\n\u0006caller\u0018\u0001 \u0001(\u000b2\u0012.datum.ProcessInfo\u0012\"\n\u0006target\u0018\u0002 \u0001(\u000b2\u0012.datum.ProcessInfo\u0012\"\n\u0007request\u0018\u0003 \u0001(\u000b2\u0011.datum.IntentInfo\u0012!\n\u0006result\u0018\u0004 \u0001(\u000b2\u0011.datum.IntentInfo\u0012\u000e\n\u0006reason\u0018\u0005 \u0001(\t\"n\n\nIntentInfo\u0012\u0011\n\tcomponent\u0018\u0001 \u0001(\t\u0012\u000e\n\u0006action\u0018\u0002 \u0001(\t\u0012\f\n\u0004data\u0018\u0003 \u0001(\t\u0012\u0010\n\bcategory\u0018\u0004 \u0001(\t\u0012\u000e\n\u0006extras\u0018\u0005 \u0001(\t\u0012\r\n\u0005flags\u0018\u0006 \u0001(\u0005\"\u009c\u0001\n\u000eBroadcastProto\u0012\f\n\u0004type\u0018\u0001 \u0001(\u0005\u0012#\n\u0006caller\u0018\u0002 \u0001(\u000b2\u0013.datum.ReceiverInfo\u0012#\n\u0006target\u0018\u0003 \u0003(\u000b2\u0013.datum.ReceiverInfo\u0012\u000e\n\u0006action\u0018\u0004 \u0003(\t\u0012\u0012\n\npermission\u0018\u0005 \u0001(\t\u0012\u000e\n\u0006sticky\u0018\u0006 \u0001(\b\"e\n\fReceiverInfo\u0012(\n\fprocess_info\u0018\u0001 \u0001(\u000b2\u0012.datum.ProcessInfo\u0012\u0015\n\ridentity_code\u0018\u0002 \u0003(\t\u0012\u0014\n\freceiver_num\u0018\u0003 \u0001(\u0005\"\u00b9\u0001\n\fServiceProto\u0012\f\n\u0004type\u0018\u0001 \u0001(\t\u0012\"\n\u0006caller\u0018\u0002 \u0001(\u000b2\u0012.datum.ProcessInfo\u0012\u0012\n\ntarget_pkg\u0018\u0003 \u0001(\t\u0012\u001b\n\u0013target_process_name\u0018\u0004 \u0001(\t\u0012\u001b\n\u0013target_service_name\u0018\u0005 \u0001(\t\u0012\u0012\n\npermission\u0018\u0006 \u0001(\t\u0012\u0015\n\ris_foreground\u0018\u0007 \u0001(\b\"\u0093\u0001\n\rProviderProto\u0012\"\n\u0006caller\u0018\u0001 \u0001(\u000b2\u0012.datum.ProcessInfo\u0012\"\n\u0006target\u0018\u0002 \u0001(\u000b2\u0012.datum.ProcessInfo\u0012\u0011\n\tis_stable\u0018\u0003 \u0001(\b\u0012\u0016\n\u000ecomponent_info\u0018\u0004 \u0001(\t\u0012\u000f\n\u0007connect\u0018\u0005 \u0001(\bB\u001f\n\u001bcom.oplus.deepthinker.datumP\u0001"}, new Descriptors.FileDescriptor[]{DefinitionOuterClass.getDefinitionFileDescriptor()});
    static final Descriptors.Descriptor activityDescriptor = getDescriptor().getMessageTypes().get(0);
    static final GeneratedMessageV3.FieldAccessorTable activityFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(activityDescriptor, new String[]{"Caller", "Target", "Request", "Result", "Reason"});
    static final Descriptors.Descriptor intentInfoDescriptor = getDescriptor().getMessageTypes().get(1);
    static final GeneratedMessageV3.FieldAccessorTable intentInfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(intentInfoDescriptor, new String[]{"Component", "Action", "Data", "Category", "Extras", "Flags"});
    static final Descriptors.Descriptor broadcastDescriptor = getDescriptor().getMessageTypes().get(2);
    static final GeneratedMessageV3.FieldAccessorTable broadcastFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(broadcastDescriptor, new String[]{"Type", "Caller", "Target", "Action", "Permission", "Sticky"});
    static final Descriptors.Descriptor receiverInfoDescriptor = getDescriptor().getMessageTypes().get(3);
    static final GeneratedMessageV3.FieldAccessorTable receiverInfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(receiverInfoDescriptor, new String[]{"ProcessInfo", "IdentityCode", "ReceiverNum"});
    static final Descriptors.Descriptor serviceDescriptor = getDescriptor().getMessageTypes().get(4);
    static final GeneratedMessageV3.FieldAccessorTable serviceFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(serviceDescriptor, new String[]{"Type", "Caller", "TargetPkg", "TargetProcessName", "TargetServiceName", "Permission", "IsForeground"});
    static final Descriptors.Descriptor providerDescriptor = getDescriptor().getMessageTypes().get(5);
    static final GeneratedMessageV3.FieldAccessorTable providerFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(providerDescriptor, new String[]{"Caller", "Target", "IsStable", "ComponentInfo", "Connect"});

    static {
        // Ensures the dependent definition.proto descriptor is initialized.
        DefinitionOuterClass.getDefinitionFileDescriptor();
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }
}
