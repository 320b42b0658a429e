/*
 * Builds the protobuf descriptors for the five datum messages of app_info.proto once, when the
 * class is first initialized. The static block parses the serialized file and links it to the
 * definition file it depends on. It then takes each message type by its position and wraps it in
 * an accessor table used for reflective field access. Generated message classes read these
 * package-private fields, and getDescriptor exposes the parsed file.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.Descriptors;

public final class AppInfoProto {
  /**
   * Each descriptor and table is a blank final assigned exactly once in the static block, and each
   * table is built from the descriptor assigned just before it.
   */
  static final Descriptors.Descriptor
    internal_static_datum_ProcessEventProto_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_datum_ProcessEventProto_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_datum_UidEventProto_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_datum_UidEventProto_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_datum_PermissionEventProto_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_datum_PermissionEventProto_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_datum_NotificationProto_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_datum_NotificationProto_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_datum_MiniProgramProto_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_datum_MiniProgramProto_fieldAccessorTable;

  /**
   * Returns the static field as it is. The static block calls this right after assigning the
   * field, so moving that assignment later would hand null to the message lookups that follow it.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  Descriptors.FileDescriptor
      descriptor;
  // Builds the file descriptor of app_info.proto and the accessor tables of its messages.
  static {
    // The pieces are concatenated into one serialized descriptor, so where the literal is split
    // carries no meaning, but changing any character changes the parsed bytes.
    String[] descriptorData = {
      "\n\016app_info.proto\022\005datum\032\020definition.prot" +
      "o\"C\n\021ProcessEventProto\022 \n\004base\030\001 \001(\0132\022.d" +
      "atum.ProcessInfo\022\014\n\004type\030\002 \001(\005\"+\n\rUidEve" +
      "ntProto\022\013\n\003uid\030\001 \001(\005\022\r\n\005state\030\002 \001(\005\"\212\001\n\024P" +
      "ermissionEventProto\022\022\n\npermission\030\001 \001(\t\022#" +
      "\n\007package\030\002 \001(\0132\022.datum.PackageInfo\022\025\n\013gr" +
      "ant_state\030\003 \001(\010H\000\022\027\n\rgrant_runtime\030\004 \001(\005" +
      "H\000B\t\n\007content\"\236\002\n\021NotificationProto\022\016\n\006a" +
      "ction\030\001 \001(\005\022\022\n\nchannel_id\030\002 \001(\t\022\020\n\010durat" +
      "ion\030\003 \001(\002\022\027\n\017notification_id\030\004 \001(\003\022\021\n\tpo" +
      "st_time\030\005 \001(\003\022\022\n\nimportance\030\006 \001(\005\022\r\n\005soun" +
      "d\030\007 \001(\005\022\036\n\026lock_screen_visibility\030\010 \001(\005\022" +
      "\021\n\tvibration\030\t \001(\005\022\030\n\020can_pass_disturb\030\n" +
      " \001(\010\022\022\n\nshow_badge\030\013 \001(\010\022#\n\007package\030\014 \001" +
      "(\0132\022.datum.PackageInfo\"}\n\020MiniProgramPro" +
      "to\022\022\n\nenter_time\030\001 \001(\004\022\020\n\010pkg_name\030\002 \001(\t" +
      "\022\025\n\ractivity_name\030\003 \001(\t\022\031\n\021mini_program_" +
      "name\030\004 \001(\t\022\021\n\texit_time\030\005 \001(\004B\033\n\027com.opl" +
      "us.elvivia.datumP\001"
    };
    // Type references inside the file are resolved against the dependency array, so the definition
    // file's descriptor has to be listed here. If resolution fails, building throws and the class
    // cannot initialize.
    descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
      new Descriptors.FileDescriptor[] {
      DefinitionOuterClass.getDefinitionFileDescriptor()
    });
    // Indices 0 to 4 follow the order in which messages are declared in the serialized file.
    // Reordering them there without changing these indices pairs each table with the wrong
    // message.
    internal_static_datum_ProcessEventProto_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Names match the descriptor's fields by position and supply the method suffixes used for
    // reflection, so "Base" leads reflection to getBase and setBase.
    internal_static_datum_ProcessEventProto_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_datum_ProcessEventProto_descriptor,
        new String[] { "Base", "Type", });
    internal_static_datum_UidEventProto_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_datum_UidEventProto_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_datum_UidEventProto_descriptor,
        new String[] { "Uid", "State", });
    internal_static_datum_PermissionEventProto_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // Five names here, because fields in declared order come first and any oneof names follow
    // them, so the count must equal this message's fields plus its oneofs.
    internal_static_datum_PermissionEventProto_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_datum_PermissionEventProto_descriptor,
        new String[] { "Permission", "Package", "GrantState", "GrantRuntime", "Content", });
    internal_static_datum_NotificationProto_descriptor =
      getDescriptor().getMessageTypes().get(3);
    internal_static_datum_NotificationProto_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_datum_NotificationProto_descriptor,
        new String[] { "Action", "ChannelId", "Duration", "NotificationId", "PostTime", "Importance", "Sound", "LockScreenVisibility", "Vibration", "CanPassDisturb", "ShowBadge", "Package", });
    internal_static_datum_MiniProgramProto_descriptor =
      getDescriptor().getMessageTypes().get(4);
    internal_static_datum_MiniProgramProto_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_datum_MiniProgramProto_descriptor,
        new String[] { "EnterTime", "PkgName", "ActivityName", "MiniProgramName", "ExitTime", });
    DefinitionOuterClass.getDefinitionFileDescriptor();
  }
}
