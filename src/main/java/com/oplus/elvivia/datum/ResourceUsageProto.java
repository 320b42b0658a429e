/*
 * Builds the protobuf descriptors for the three datum messages of resource_usage.proto when the
 * class initializes. It parses the serialized file, links it to the definition file, picks each
 * message by its position and wraps it in an accessor table for reflection. Generated message
 * classes read the package-private fields, and getDescriptor exposes the parsed file.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.Descriptors;

public final class ResourceUsageProto {
  /**
   * Each descriptor and table is a blank final set once in the static block, and each table is
   * built from the descriptor assigned just before it.
   */
  static final Descriptors.Descriptor
    internal_static_datum_CpuUsage_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_datum_CpuUsage_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_datum_CpuStat_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_datum_CpuStat_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_datum_Memory_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_datum_Memory_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  Descriptors.FileDescriptor
      descriptor;
  // Builds the file descriptor of resource_usage.proto and the accessor tables of its messages.
  static {
    // Joined into one serialized descriptor, so the split points mean nothing, but editing any
    // character changes the parsed bytes.
    String[] descriptorData = {
      "\n\024resource_usage.proto\022\005datum\032\020definitio" +
      "n.proto\"\230\002\n\rCpuUsageProto\022\027\n\017current_up_" +
      "time\030\001 \001(\004\022\031\n\021current_real_time\030\002 \001(\004\022\031\n" +
      "\021current_wall_time\030\003 \001(\004\022\026\n\016base_user_ti" +
      "me\030\004 \001(\004\022\030\n\020base_system_time\030\005 \001(\004\022\025\n\rba" +
      "se_irq_time\030\006 \001(\004\022\032\n\022base_soft_irq_time\030" +
      "\007 \001(\004\022\026\n\016base_idle_time\030\010 \001(\004\022\030\n\020base_io" +
      "wait_time\030\t \001(\004\022!\n\tprocesses\030\n \003(\0132\016.dat" +
      "um.CpuStat\"Y\n\007CpuStat\022\013\n\003uid\030\001 \001(\005\022\013\n\003pid" +
      "\030\002 \001(\005\022\014\n\004name\030\003 \001(\t\022\021\n\tuser_time\030\004 \001(\004\022" +
      "\023\n\013system_time\030\005 \001(\004\"\256\001\n\013MemoryProto\022(\n\014" +
      "process_info\030\001 \001(\0132\022.datum.ProcessInfo\022\022" +
      "\n\nproc_state\030\002 \001(\005\022\022\n\nstate_type\030\003 \001(\005\022\013" +
      "\n\003pss\030\004 \001(\004\022\013\n\003uss\030\005 \001(\004\022\020\n\010swap_pss\030\006 \001" +
      "(\004\022\013\n\003rss\030\007 \001(\004\022\024\n\014pss_duration\030\010 \001(\004B\033\n" +
      "\027com.oplus.elvivia.datumP\001"
    };
    // Message types from the definition file, such as the ProcessInfo that the memory message
    // returns, resolve against this dependency array. The descriptor field must be set here before
    // the lookups below, since getDescriptor only returns that field.
    descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
      new Descriptors.FileDescriptor[] {
      DefinitionOuterClass.getDefinitionFileDescriptor()
    });
    // Indices 0 to 2 follow the order in which messages are declared in the serialized file.
    internal_static_datum_CpuUsage_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Ten names are matched by position to the CpuUsage fields. "Processes" is the repeated
    // CpuStat list, so reflection reaches it through getProcessesList, getProcesses(int) and
    // getProcessesCount.
    internal_static_datum_CpuUsage_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_datum_CpuUsage_descriptor,
        new String[] { "CurrentUpTime", "CurrentRealTime", "CurrentWallTime", "BaseUserTime", "BaseSystemTime", "BaseIrqTime", "BaseSoftIrqTime", "BaseIdleTime", "BaseIowaitTime", "Processes", });
    internal_static_datum_CpuStat_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_datum_CpuStat_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_datum_CpuStat_descriptor,
        new String[] { "Uid", "Pid", "Name", "UserTime", "SystemTime", });
    internal_static_datum_Memory_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_datum_Memory_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_datum_Memory_descriptor,
        new String[] { "ProcessInfo", "ProcState", "StateType", "Pss", "Uss", "SwapPss", "Rss", "PssDuration", });
    DefinitionOuterClass.getDefinitionFileDescriptor();
  }
}
