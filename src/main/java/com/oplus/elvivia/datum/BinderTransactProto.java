package com.oplus.elvivia.datum;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public final class BinderTransactProto {
    private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u0015binder_transact.proto\u0012\u0005datum\u001a\u0010definition.proto\"\u0081\u0002\n\u000bBinderProto\u0012\"\n\u0006caller\u0018\u0001 \u0001(\u000b2\u0012.datum.ProcessInfo\u0012\"\n\u0006target\u0018\u0002 \u0001(\u000b2\u0012.datum.ProcessInfo\u0012\u001c\n\u0014interface_descriptor\u0018\u0003 \u0001(\t\u0012\u0015\n\rtransact_code\u0018\u0004 \u0001(\u0005\u0012\u0010\n\bduration\u0018\u0005 \u0001(\u0004\u0012\u001b\n\u0013request_parcel_size\u0018\u0006 \u0001(\u0005\u0012\u0019\n\u0011reply_parcel_size\u0018\u0007 \u0001(\u0005\u0012\u0018\n\u0010exception_thrown\u0018\b \u0001(\b\u0012\u0011\n\tis_client\u0018\t \u0001(\bB\u001f\n\u001bcom.oplus.deepthinker.datumP\u0001"}, new Descriptors.FileDescriptor[]{DefinitionOuterClass.getDefinitionFileDescriptor()});
    static final Descriptors.Descriptor binderDescriptor = getDescriptor().getMessageTypes().get(0);
    static final GeneratedMessageV3.FieldAccessorTable binderFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(binderDescriptor, new String[]{"Caller", "Target", "InterfaceDescriptor", "TransactCode", "Duration", "RequestParcelSize", "ReplyParcelSize", "ExceptionThrown", "IsClient"});

    static {
        // Ensures the dependent definition.proto descriptor is initialized.
        DefinitionOuterClass.getDefinitionFileDescriptor();
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }
}
