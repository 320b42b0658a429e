/*
 * Holds one weather summary as a protocol buffer message with six optional nested messages: actual
 * weather, daily forecast, hourly forecast, air quality, living index and meteorology alert,
 * numbered 1 to 6 on the wire. It also converts the summary to and from the protobuf wire format.
 * The WeatherSummaryProto message is read through has/get accessors, and each get falls back to
 * the nested type's default instance when its field is unset. Messages are built with the nested
 * Builder, either field by field or by mergeFrom(CodedInputStream), which PARSER and each static
 * parse method reach. Both classes record field presence in a private bitField0_ where field n
 * uses bit 1 << (n - 1), and buildPartial copies those bits and the values from builder to
 * message.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * The read side of a summary. Its fields are assigned only by Builder.buildPartial0, and the
 * cached size, hash code and initialization flag depend on them not changing after that.
 */
public final class WeatherSummaryProto extends GeneratedMessageV3 implements WeatherReport {
    /**
     * Wire field numbers do not follow the order of the getters. Air quality is field 4, so its
     * presence bit is 8, while daily forecast is field 2 with bit 2.
     */
    public static final int ACTUAL_WEATHER_FIELD_NUMBER = 1;
    public static final int AIR_QUALITY_FIELD_NUMBER = 4;
    public static final int DAILY_FORECAST_FIELD_NUMBER = 2;
    public static final int HOURLY_FORECAST_FIELD_NUMBER = 3;
    public static final int LIVING_INDEX_FIELD_NUMBER = 5;
    public static final int METEOROLOGY_ALERT_FIELD_NUMBER = 6;
    /**
     * A shared empty message with all fields null and no presence bits set. toBuilder and
     * Builder.mergeFrom test against it by identity to skip useless copying.
     */
    private static final WeatherSummaryProto DEFAULT_INSTANCE = new WeatherSummaryProto();
    @Deprecated
    public static final Parser<WeatherSummaryProto> PARSER = new AbstractParser<WeatherSummaryProto>() {
        @Override
        public WeatherSummaryProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            Builder builder = WeatherSummaryProto.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
                return builder.buildPartial();
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
        }
    };
    private static final long serialVersionUID = 0;
    /**
     * A null value in one of these nested fields means buildPartial0 did not copy it. The getters
     * replace null with the type's default instance, so callers get an object back.
     */
    private ActualWeather actualWeather_;
    private AirQuality airQuality_;
    /**
     * Presence bits: 1 actual weather, 2 daily forecast, 4 hourly forecast, 8 air quality, 16
     * living index, 32 meteorology alert. The has methods, writeTo, getSerializedSize, equals and
     * hashCode all read presence from these bits, not from null checks.
     */
    private int bitField0_;
    private DailyForecast dailyForecast_;
    private HourlyForecast hourlyForecast_;
    private LivingIndex livingIndex_;
    private MeteorologyAlert meteorologyAlert_;
    /**
     * Cache for isInitialized. -1 means not yet computed, 1 means true and 0 means false. Both
     * constructors start it at -1.
     */
    private byte memoizedIsInitialized;

    /**
     * Used by buildPartial. The superclass constructor takes the builder's unknown fields, and
     * buildPartial0 copies the field values afterwards.
     */
    private WeatherSummaryProto(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
    }

    /**
     * Creates the empty message used for DEFAULT_INSTANCE and by newInstance. All six fields stay
     * null and bitField0_ stays 0.
     */
    private WeatherSummaryProto() {
        this.memoizedIsInitialized = -1;
    }

    public static WeatherSummaryProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return WeatherSummaryOuterClass.weatherSummaryDescriptor;
    }

    /**
     * Goes through DEFAULT_INSTANCE.toBuilder(). For the default instance that returns a fresh
     * Builder without merging anything.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Returns a builder preloaded with each present field and the unknown fields of prototype, via
     * Builder.mergeFrom(WeatherSummaryProto). Nested messages are merged into the new builder's
     * fields.
     */
    public static Builder newBuilder(WeatherSummaryProto prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Reads a varint length prefix and then that many bytes as one message. This lets several
     * summaries be read one after another from the same stream.
     */
    public static WeatherSummaryProto parseDelimitedFrom(InputStream input) throws IOException {
        return (WeatherSummaryProto) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static WeatherSummaryProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return (WeatherSummaryProto) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads the stream as a single message through PARSER, without a length prefix. For several
     * messages on one stream, use the delimited form instead.
     */
    public static WeatherSummaryProto parseFrom(CodedInputStream input) throws IOException {
        return (WeatherSummaryProto) GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static WeatherSummaryProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return (WeatherSummaryProto) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static WeatherSummaryProto parseFrom(InputStream input) throws IOException {
        return (WeatherSummaryProto) GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static WeatherSummaryProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return (WeatherSummaryProto) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * The in-memory forms call PARSER.parseFrom directly. The parser's initialization check passes
     * here because isInitialized returns true, so malformed bytes are what makes these throw.
     */
    public static WeatherSummaryProto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static WeatherSummaryProto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static WeatherSummaryProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static WeatherSummaryProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static WeatherSummaryProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static WeatherSummaryProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Parser<WeatherSummaryProto> parser() {
        return PARSER;
    }

    @Override
    public Parser<WeatherSummaryProto> getParserForType() {
        return PARSER;
    }

    /**
     * Compares fields in field-number order, and for each field checks presence before comparing
     * values. An unset field and a field set to the empty default instance are therefore unequal.
     * Unknown fields must match too, and an object of another class is left to the superclass
     * equality.
     */
    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof WeatherSummaryProto)) {
            return super.equals(object);
        }
        WeatherSummaryProto other = (WeatherSummaryProto) object;
        if (hasActualWeather() != other.hasActualWeather()) {
            return false;
        }
        if (hasActualWeather() && !getActualWeather().equals(other.getActualWeather())) {
            return false;
        }
        if (hasDailyForecast() != other.hasDailyForecast()) {
            return false;
        }
        if (hasDailyForecast() && !getDailyForecast().equals(other.getDailyForecast())) {
            return false;
        }
        if (hasHourlyForecast() != other.hasHourlyForecast()) {
            return false;
        }
        if (hasHourlyForecast() && !getHourlyForecast().equals(other.getHourlyForecast())) {
            return false;
        }
        if (hasAirQuality() != other.hasAirQuality()) {
            return false;
        }
        if (hasAirQuality() && !getAirQuality().equals(other.getAirQuality())) {
            return false;
        }
        if (hasLivingIndex() != other.hasLivingIndex()) {
            return false;
        }
        if (hasLivingIndex() && !getLivingIndex().equals(other.getLivingIndex())) {
            return false;
        }
        if (hasMeteorologyAlert() != other.hasMeteorologyAlert()) {
            return false;
        }
        if (hasMeteorologyAlert() && !getMeteorologyAlert().equals(other.getMeteorologyAlert())) {
            return false;
        }
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    /**
     * Returns the stored value, or ActualWeather's default instance when the field is unset.
     * Callers need hasActualWeather to tell an absent field from one set to an empty message.
     */
    @Override
    public ActualWeather getActualWeather() {
        ActualWeather actualWeather = this.actualWeather_;
        return actualWeather == null ? ActualWeather.getDefaultInstance() : actualWeather;
    }

    /**
     * On the built message this returns the same object as getActualWeather, typed as
     * WeatherOrBuilder, the read interface shared with the builder.
     */
    @Override
    public WeatherOrBuilder getActualWeatherOrBuilder() {
        ActualWeather actualWeather = this.actualWeather_;
        return actualWeather == null ? ActualWeather.getDefaultInstance() : actualWeather;
    }

    @Override
    public AirQuality getAirQuality() {
        AirQuality airQuality = this.airQuality_;
        return airQuality == null ? AirQuality.getDefaultInstance() : airQuality;
    }

    @Override
    public AirQualityOrBuilder getAirQualityOrBuilder() {
        AirQuality airQuality = this.airQuality_;
        return airQuality == null ? AirQuality.getDefaultInstance() : airQuality;
    }

    @Override
    public DailyForecast getDailyForecast() {
        DailyForecast dailyForecast = this.dailyForecast_;
        return dailyForecast == null ? DailyForecast.getDefaultInstance() : dailyForecast;
    }

    /**
     * Daily forecast is exposed through WeatherForecastOrBuilder, and the value is the same one
     * getDailyForecast returns. The hourly, living index and alert accessors below follow the same
     * pattern with their own interface types.
     */
    @Override
    public WeatherForecastOrBuilder getDailyForecastOrBuilder() {
        DailyForecast dailyForecast = this.dailyForecast_;
        return dailyForecast == null ? DailyForecast.getDefaultInstance() : dailyForecast;
    }

    @Override
    public HourlyForecast getHourlyForecast() {
        HourlyForecast hourlyForecast = this.hourlyForecast_;
        return hourlyForecast == null ? HourlyForecast.getDefaultInstance() : hourlyForecast;
    }

    @Override
    public HourlyForecastListOrBuilder getHourlyForecastOrBuilder() {
        HourlyForecast hourlyForecast = this.hourlyForecast_;
        return hourlyForecast == null ? HourlyForecast.getDefaultInstance() : hourlyForecast;
    }

    @Override
    public LivingIndex getLivingIndex() {
        LivingIndex livingIndex = this.livingIndex_;
        return livingIndex == null ? LivingIndex.getDefaultInstance() : livingIndex;
    }

    @Override
    public LivingIndexOrBuilder getLivingIndexOrBuilder() {
        LivingIndex livingIndex = this.livingIndex_;
        return livingIndex == null ? LivingIndex.getDefaultInstance() : livingIndex;
    }

    @Override
    public MeteorologyAlert getMeteorologyAlert() {
        MeteorologyAlert meteorologyAlert = this.meteorologyAlert_;
        return meteorologyAlert == null ? MeteorologyAlert.getDefaultInstance() : meteorologyAlert;
    }

    @Override
    public WeatherAlertOrBuilder getMeteorologyAlertOrBuilder() {
        MeteorologyAlert meteorologyAlert = this.meteorologyAlert_;
        return meteorologyAlert == null ? MeteorologyAlert.getDefaultInstance() : meteorologyAlert;
    }

    /**
     * A hook used by the superclass when it needs a new instance. It returns an empty message, not
     * a copy of this one.
     */
    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new WeatherSummaryProto();
    }

    /**
     * No field is checked here. A first call with the cache at -1 stores 1 and returns true, so
     * build and the parsers accept any combination of fields, including none set.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes each present field as a length-delimited nested message in field-number order 1 to 6,
     * then the unknown fields. Presence comes from bitField0_, so a field set to an empty message
     * is still written. Example: with only actual weather set, and empty, the output is the two
     * bytes 10 then 0, a tag and a zero length.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeMessage(1, getActualWeather());
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeMessage(2, getDailyForecast());
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeMessage(3, getHourlyForecast());
        }
        if ((this.bitField0_ & 8) != 0) {
            output.writeMessage(4, getAirQuality());
        }
        if ((this.bitField0_ & 16) != 0) {
            output.writeMessage(5, getLivingIndex());
        }
        if ((this.bitField0_ & 32) != 0) {
            output.writeMessage(6, getMeteorologyAlert());
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * The result is cached in memoizedSize, where -1 means not yet computed. The cache depends on
     * the message not changing after it is built.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        // computeMessageSize counts the tag byte, the varint length and the nested body. An empty
        // nested message at field 1 therefore adds 2, and a 200-byte body adds 1 + 2 + 200 = 203.
        int total = 0;
        if ((this.bitField0_ & 1) != 0) {
            // The first present field starts the total. If actual weather is absent, total stays 0
            // and later fields add onto that.
            total = 0 + CodedOutputStream.computeMessageSize(1, getActualWeather());
        }
        if ((this.bitField0_ & 2) != 0) {
            total += CodedOutputStream.computeMessageSize(2, getDailyForecast());
        }
        if ((this.bitField0_ & 4) != 0) {
            total += CodedOutputStream.computeMessageSize(3, getHourlyForecast());
        }
        if ((this.bitField0_ & 8) != 0) {
            total += CodedOutputStream.computeMessageSize(4, getAirQuality());
        }
        if ((this.bitField0_ & 16) != 0) {
            total += CodedOutputStream.computeMessageSize(5, getLivingIndex());
        }
        if ((this.bitField0_ & 32) != 0) {
            total += CodedOutputStream.computeMessageSize(6, getMeteorologyAlert());
        }
        // Unknown fields kept from parsing are counted too, so this size matches the number of
        // bytes writeTo emits.
        int result = total + getUnknownFields().getSerializedSize();
        this.memoizedSize = result;
        return result;
    }

    @Override
    public boolean hasActualWeather() {
        return (this.bitField0_ & 1) != 0;
    }

    /**
     * Presence is tested by bit, not by null. Bit 8 belongs to air quality because it is field 4,
     * even though its getter sits between other fields.
     */
    @Override
    public boolean hasAirQuality() {
        return (this.bitField0_ & 8) != 0;
    }

    @Override
    public boolean hasDailyForecast() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override
    public boolean hasHourlyForecast() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override
    public boolean hasLivingIndex() {
        return (this.bitField0_ & 16) != 0;
    }

    @Override
    public boolean hasMeteorologyAlert() {
        return (this.bitField0_ & 32) != 0;
    }

    /**
     * The result is cached in memoizedHashCode, where 0 means not computed, so a hash that happens
     * to be 0 is recomputed on each call. The seed is 779 plus the descriptor hash. Each present
     * field mixes in as hash*37 + fieldNumber, then *53 + value hash, and the unknown fields
     * finish it as *29 + their hash, with int overflow wrapping. Example: with only field 1 set,
     * the result is ((((779 + d)*37 + 1)*53 + h)*29 + u).
     */
    @Override
    public int hashCode() {
        int hash = this.memoizedHashCode;
        if (hash != 0) {
            return hash;
        }
        int fieldsHash = 779 + getDescriptor().hashCode();
        if (hasActualWeather()) {
            fieldsHash = (((fieldsHash * 37) + 1) * 53) + getActualWeather().hashCode();
        }
        if (hasDailyForecast()) {
            fieldsHash = (((fieldsHash * 37) + 2) * 53) + getDailyForecast().hashCode();
        }
        if (hasHourlyForecast()) {
            fieldsHash = (((fieldsHash * 37) + 3) * 53) + getHourlyForecast().hashCode();
        }
        if (hasAirQuality()) {
            fieldsHash = (((fieldsHash * 37) + 4) * 53) + getAirQuality().hashCode();
        }
        if (hasLivingIndex()) {
            fieldsHash = (((fieldsHash * 37) + 5) * 53) + getLivingIndex().hashCode();
        }
        if (hasMeteorologyAlert()) {
            fieldsHash = (((fieldsHash * 37) + 6) * 53) + getMeteorologyAlert().hashCode();
        }
        int result = (fieldsHash * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = result;
        return result;
    }

    /**
     * Binds the descriptor's fields to this class and Builder, for the reflective getField and
     * setField paths. ensureFieldAccessorsInitialized sets up that binding on first use.
     */
    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return WeatherSummaryOuterClass.weatherSummaryAccessorTable.ensureFieldAccessorsInitialized(WeatherSummaryProto.class, Builder.class);
    }

    /**
     * The default instance has nothing to copy, so it skips mergeFrom. Any other message is merged
     * into a fresh builder, and this message is not changed.
     */
    @Override
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Creates a builder that reports its changes to parent. This is used when the summary is
     * edited as a nested field inside another builder.
     */
    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public WeatherSummaryProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The mutable counterpart of the message, using the same bitField0_ layout. Each nested field
     * lives either in its plain field or, once a nested builder has been asked for, inside its
     * SingleFieldBuilderV3, which then owns the value. Getters, setters and buildPartial0 check
     * the field builder first for that reason.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements WeatherReport {
        /**
         * For each field, at most one of the pair holds the value. getActualWeatherFieldBuilder
         * nulls actualWeather_ when it creates the field builder, and clear drops both.
         */
        private SingleFieldBuilderV3<ActualWeather, ActualWeather.Builder, WeatherOrBuilder> actualWeatherBuilder_;
        private ActualWeather actualWeather_;
        private SingleFieldBuilderV3<AirQuality, AirQuality.Builder, AirQualityOrBuilder> airQualityBuilder_;
        private AirQuality airQuality_;
        private int bitField0_;
        private SingleFieldBuilderV3<DailyForecast, DailyForecast.Builder, WeatherForecastOrBuilder> dailyForecastBuilder_;
        private DailyForecast dailyForecast_;
        private SingleFieldBuilderV3<HourlyForecast, HourlyForecast.Builder, HourlyForecastListOrBuilder> hourlyForecastBuilder_;
        private HourlyForecast hourlyForecast_;
        private SingleFieldBuilderV3<LivingIndex, LivingIndex.Builder, LivingIndexOrBuilder> livingIndexBuilder_;
        private LivingIndex livingIndex_;
        private SingleFieldBuilderV3<MeteorologyAlert, MeteorologyAlert.Builder, WeatherAlertOrBuilder> meteorologyAlertBuilder_;
        private MeteorologyAlert meteorologyAlert_;

        public static final Descriptors.Descriptor getDescriptor() {
            return WeatherSummaryOuterClass.weatherSummaryDescriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return WeatherSummaryOuterClass.weatherSummaryAccessorTable.ensureFieldAccessorsInitialized(WeatherSummaryProto.class, Builder.class);
        }

        /**
         * Reached through newBuilder and toBuilder. Field builders are created eagerly only when
         * the superclass flag alwaysUseFieldBuilders is set.
         */
        private Builder() {
            maybeForceBuilderInitialization();
        }

        /**
         * Builder form used as a child. Its edits are reported to parent through onChanged.
         */
        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        /**
         * With the flag set, all six field builders exist from the start. Each creation nulls its
         * plain field, so every access then goes through SingleFieldBuilderV3.
         */
        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                getActualWeatherFieldBuilder();
                getDailyForecastFieldBuilder();
                getHourlyForecastFieldBuilder();
                getAirQualityFieldBuilder();
                getLivingIndexFieldBuilder();
                getMeteorologyAlertFieldBuilder();
            }
        }

        /**
         * Clears every presence bit and drops every stored value. Each field builder is disposed,
         * which detaches it from this builder, and set to null. A later access then makes a new
         * one, starting from the default instance.
         */
        @Override
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.actualWeather_ = null;
            SingleFieldBuilderV3<ActualWeather, ActualWeather.Builder, WeatherOrBuilder> actualWeatherFieldBuilder = this.actualWeatherBuilder_;
            if (actualWeatherFieldBuilder != null) {
                actualWeatherFieldBuilder.dispose();
                this.actualWeatherBuilder_ = null;
            }
            this.dailyForecast_ = null;
            SingleFieldBuilderV3<DailyForecast, DailyForecast.Builder, WeatherForecastOrBuilder> dailyForecastFieldBuilder = this.dailyForecastBuilder_;
            if (dailyForecastFieldBuilder != null) {
                dailyForecastFieldBuilder.dispose();
                this.dailyForecastBuilder_ = null;
            }
            this.hourlyForecast_ = null;
            SingleFieldBuilderV3<HourlyForecast, HourlyForecast.Builder, HourlyForecastListOrBuilder> hourlyForecastFieldBuilder = this.hourlyForecastBuilder_;
            if (hourlyForecastFieldBuilder != null) {
                hourlyForecastFieldBuilder.dispose();
                this.hourlyForecastBuilder_ = null;
            }
            this.airQuality_ = null;
            SingleFieldBuilderV3<AirQuality, AirQuality.Builder, AirQualityOrBuilder> airQualityFieldBuilder = this.airQualityBuilder_;
            if (airQualityFieldBuilder != null) {
                airQualityFieldBuilder.dispose();
                this.airQualityBuilder_ = null;
            }
            this.livingIndex_ = null;
            SingleFieldBuilderV3<LivingIndex, LivingIndex.Builder, LivingIndexOrBuilder> livingIndexFieldBuilder = this.livingIndexBuilder_;
            if (livingIndexFieldBuilder != null) {
                livingIndexFieldBuilder.dispose();
                this.livingIndexBuilder_ = null;
            }
            this.meteorologyAlert_ = null;
            SingleFieldBuilderV3<MeteorologyAlert, MeteorologyAlert.Builder, WeatherAlertOrBuilder> meteorologyAlertFieldBuilder = this.meteorologyAlertBuilder_;
            if (meteorologyAlertFieldBuilder != null) {
                meteorologyAlertFieldBuilder.dispose();
                this.meteorologyAlertBuilder_ = null;
            }
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return WeatherSummaryOuterClass.weatherSummaryDescriptor;
        }

        @Override
        public WeatherSummaryProto getDefaultInstanceForType() {
            return WeatherSummaryProto.getDefaultInstance();
        }

        /**
         * The message's isInitialized returns true for a fresh instance. So this returns the
         * buildPartial result and does not reach the exception.
         */
        @Override
        public WeatherSummaryProto build() {
            WeatherSummaryProto result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }

        /**
         * Creates a new message on each call. When no presence bit is set, buildPartial0 is
         * skipped and all six fields stay null. onBuilt marks this builder clean, so later edits
         * notify a parent again.
         */
        @Override
        public WeatherSummaryProto buildPartial() {
            WeatherSummaryProto result = new WeatherSummaryProto(this);
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        /**
         * Copies only the fields whose bit is set. It takes a built message from the field builder
         * when one exists, otherwise the plain value, then ORs the copied bits into the result.
         * Example: builder bits 9 (actual weather 1 and air quality 8) copy those two fields and
         * give result.bitField0_ = 9.
         */
        private void buildPartial0(WeatherSummaryProto result) {
            ActualWeather actualWeather;
            DailyForecast dailyForecast;
            HourlyForecast hourlyForecast;
            AirQuality airQuality;
            LivingIndex livingIndex;
            MeteorologyAlert meteorologyAlert;
            // Collects the bits actually copied. The first field uses 0 | 1 because nothing has
            // been collected yet.
            int to_bitField0_ = 0;
            int from_bitField0_ = this.bitField0_;
            if ((from_bitField0_ & 1) != 0) {
                SingleFieldBuilderV3<ActualWeather, ActualWeather.Builder, WeatherOrBuilder> fieldBuilder = this.actualWeatherBuilder_;
                if (fieldBuilder == null) {
                    actualWeather = this.actualWeather_;
                } else {
                    // fieldBuilder.build() gives an immutable message, so later edits through the
                    // nested builder do not change this result.
                    actualWeather = fieldBuilder.build();
                }
                result.actualWeather_ = actualWeather;
                to_bitField0_ = 0 | 1;
            }
            if ((from_bitField0_ & 2) != 0) {
                SingleFieldBuilderV3<DailyForecast, DailyForecast.Builder, WeatherForecastOrBuilder> fieldBuilder = this.dailyForecastBuilder_;
                if (fieldBuilder == null) {
                    dailyForecast = this.dailyForecast_;
                } else {
                    dailyForecast = fieldBuilder.build();
                }
                result.dailyForecast_ = dailyForecast;
                to_bitField0_ |= 2;
            }
            if ((from_bitField0_ & 4) != 0) {
                SingleFieldBuilderV3<HourlyForecast, HourlyForecast.Builder, HourlyForecastListOrBuilder> fieldBuilder = this.hourlyForecastBuilder_;
                if (fieldBuilder == null) {
                    hourlyForecast = this.hourlyForecast_;
                } else {
                    hourlyForecast = fieldBuilder.build();
                }
                result.hourlyForecast_ = hourlyForecast;
                to_bitField0_ |= 4;
            }
            if ((from_bitField0_ & 8) != 0) {
                SingleFieldBuilderV3<AirQuality, AirQuality.Builder, AirQualityOrBuilder> fieldBuilder = this.airQualityBuilder_;
                if (fieldBuilder == null) {
                    airQuality = this.airQuality_;
                } else {
                    airQuality = fieldBuilder.build();
                }
                result.airQuality_ = airQuality;
                to_bitField0_ |= 8;
            }
            if ((from_bitField0_ & 16) != 0) {
                SingleFieldBuilderV3<LivingIndex, LivingIndex.Builder, LivingIndexOrBuilder> fieldBuilder = this.livingIndexBuilder_;
                if (fieldBuilder == null) {
                    livingIndex = this.livingIndex_;
                } else {
                    livingIndex = fieldBuilder.build();
                }
                result.livingIndex_ = livingIndex;
                to_bitField0_ |= 16;
            }
            if ((from_bitField0_ & 32) != 0) {
                SingleFieldBuilderV3<MeteorologyAlert, MeteorologyAlert.Builder, WeatherAlertOrBuilder> fieldBuilder = this.meteorologyAlertBuilder_;
                if (fieldBuilder == null) {
                    meteorologyAlert = this.meteorologyAlert_;
                } else {
                    meteorologyAlert = fieldBuilder.build();
                }
                result.meteorologyAlert_ = meteorologyAlert;
                to_bitField0_ |= 32;
            }
            result.bitField0_ |= to_bitField0_;
        }

        /**
         * Produces a separate builder with the same contents, so edits to either one do not affect
         * the other.
         */
        @Override
        public Builder clone() {
            return super.clone();
        }

        /**
         * These reflective variants go to the superclass, which finds the field through
         * internalGetFieldAccessorTable.
         */
        @Override
        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        /**
         * A WeatherSummaryProto uses the typed merge below. Any other message type goes through
         * the superclass's reflective merge, field by field via the descriptor.
         */
        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof WeatherSummaryProto) {
                return mergeFrom((WeatherSummaryProto) other);
            }
            super.mergeFrom(other);
            return this;
        }

        /**
         * Merges each field present in other into this builder through its merge method, so nested
         * contents are combined rather than replaced. Fields absent in other leave this builder's
         * values as they are. Passing the default instance returns at once, without onChanged.
         */
        public Builder mergeFrom(WeatherSummaryProto other) {
            if (other == WeatherSummaryProto.getDefaultInstance()) {
                return this;
            }
            if (other.hasActualWeather()) {
                mergeActualWeather(other.getActualWeather());
            }
            if (other.hasDailyForecast()) {
                mergeDailyForecast(other.getDailyForecast());
            }
            if (other.hasHourlyForecast()) {
                mergeHourlyForecast(other.getHourlyForecast());
            }
            if (other.hasAirQuality()) {
                mergeAirQuality(other.getAirQuality());
            }
            if (other.hasLivingIndex()) {
                mergeLivingIndex(other.getLivingIndex());
            }
            if (other.hasMeteorologyAlert()) {
                mergeMeteorologyAlert(other.getMeteorologyAlert());
            }
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        /**
         * No field of this builder needs checking, so this returns true without looking at
         * anything.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tags until tag 0, the end of input, or until parseUnknownField returns false, as
         * at an end-group tag. Each known tag is (fieldNumber << 3) | 2, the length-delimited wire
         * type; field 3, for example, gives 3*8 + 2 = 26. A field that occurs twice reads into the
         * same nested builder, so the two occurrences merge as the wire format specifies for
         * message fields.
         */
        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // The registry is passed down to each nested readMessage, so a null registry is
            // rejected before any bytes are read.
            Objects.requireNonNull(extensionRegistry);
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag == 10) {
                            // The bit is set only after readMessage returns. A nested read that
                            // throws therefore leaves this field's presence bit as it was before.
                            input.readMessage(getActualWeatherFieldBuilder().getBuilder(), extensionRegistry);
                            this.bitField0_ |= 1;
                        } else if (tag == 18) {
                            input.readMessage(getDailyForecastFieldBuilder().getBuilder(), extensionRegistry);
                            this.bitField0_ |= 2;
                        } else if (tag == 26) {
                            input.readMessage(getHourlyForecastFieldBuilder().getBuilder(), extensionRegistry);
                            this.bitField0_ |= 4;
                        } else if (tag == 34) {
                            input.readMessage(getAirQualityFieldBuilder().getBuilder(), extensionRegistry);
                            this.bitField0_ |= 8;
                        } else if (tag == 42) {
                            input.readMessage(getLivingIndexFieldBuilder().getBuilder(), extensionRegistry);
                            this.bitField0_ |= 16;
                        } else if (tag != 50) {
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                        } else {
                            input.readMessage(getMeteorologyAlertFieldBuilder().getBuilder(), extensionRegistry);
                            this.bitField0_ |= 32;
                        }
                    } else {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // A protocol error that was caused by an IOException is rethrown as that
                // IOException. onChanged in finally runs whether or not parsing succeeded, so a
                // parent also sees a partial merge.
                throw e.unwrapIOException();
            } finally {
                onChanged();
            }
            return this;
        }

        @Override
        public boolean hasActualWeather() {
            return (this.bitField0_ & 1) != 0;
        }

        /**
         * Reads from the field builder when one exists, because the plain field is null at that
         * point. Otherwise it returns the plain value or the default instance.
         */
        @Override
        public ActualWeather getActualWeather() {
            SingleFieldBuilderV3<ActualWeather, ActualWeather.Builder, WeatherOrBuilder> fieldBuilder = this.actualWeatherBuilder_;
            if (fieldBuilder == null) {
                ActualWeather actualWeather = this.actualWeather_;
                return actualWeather == null ? ActualWeather.getDefaultInstance() : actualWeather;
            }
            return fieldBuilder.getMessage();
        }

        /**
         * Replaces the value rather than merging, sets bit 1 and notifies the parent. On the plain
         * path, a null value fails requireNonNull before anything changes.
         */
        public Builder setActualWeather(ActualWeather value) {
            SingleFieldBuilderV3<ActualWeather, ActualWeather.Builder, WeatherOrBuilder> fieldBuilder = this.actualWeatherBuilder_;
            if (fieldBuilder == null) {
                Objects.requireNonNull(value);
                this.actualWeather_ = value;
            } else {
                fieldBuilder.setMessage(value);
            }
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        /**
         * Builds builderForValue at once, so later changes to that builder do not reach this one.
         */
        public Builder setActualWeather(ActualWeather.Builder builderForValue) {
            SingleFieldBuilderV3<ActualWeather, ActualWeather.Builder, WeatherOrBuilder> fieldBuilder = this.actualWeatherBuilder_;
            if (fieldBuilder == null) {
                this.actualWeather_ = builderForValue.build();
            } else {
                fieldBuilder.setMessage(builderForValue.build());
            }
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        /**
         * When the field is unset, null or the default instance, value is stored as it is.
         * Otherwise the two are merged through getActualWeatherBuilder, which creates the field
         * builder, nulls actualWeather_ and sets bit 1 itself. The check at the end then sets the
         * bit only when the plain field holds a value, which covers the store case.
         */
        public Builder mergeActualWeather(ActualWeather value) {
            ActualWeather actualWeather;
            SingleFieldBuilderV3<ActualWeather, ActualWeather.Builder, WeatherOrBuilder> fieldBuilder = this.actualWeatherBuilder_;
            if (fieldBuilder == null) {
                if ((this.bitField0_ & 1) == 0 || (actualWeather = this.actualWeather_) == null || actualWeather == ActualWeather.getDefaultInstance()) {
                    this.actualWeather_ = value;
                } else {
                    getActualWeatherBuilder().mergeFrom(value);
                }
            } else {
                fieldBuilder.mergeFrom(value);
            }
            if (this.actualWeather_ != null) {
                this.bitField0_ |= 1;
                onChanged();
            }
            return this;
        }

        /**
         * -2 is ~1, so only bit 1 is cleared. The value and any field builder are dropped, so
         * hasActualWeather becomes false and getActualWeather returns the default instance.
         */
        public Builder clearActualWeather() {
            this.bitField0_ &= -2;
            this.actualWeather_ = null;
            SingleFieldBuilderV3<ActualWeather, ActualWeather.Builder, WeatherOrBuilder> fieldBuilder = this.actualWeatherBuilder_;
            if (fieldBuilder != null) {
                fieldBuilder.dispose();
                this.actualWeatherBuilder_ = null;
            }
            onChanged();
            return this;
        }

        /**
         * Marks the field present before returning the editable builder, so simply calling this
         * makes hasActualWeather true. If the builder is then left untouched, the field is written
         * as an empty field 1, the bytes 10 and 0.
         */
        public ActualWeather.Builder getActualWeatherBuilder() {
            this.bitField0_ |= 1;
            onChanged();
            return getActualWeatherFieldBuilder().getBuilder();
        }

        /**
         * With a field builder, this returns its live message-or-builder view, which shows later
         * edits without a rebuild.
         */
        @Override
        public WeatherOrBuilder getActualWeatherOrBuilder() {
            SingleFieldBuilderV3<ActualWeather, ActualWeather.Builder, WeatherOrBuilder> fieldBuilder = this.actualWeatherBuilder_;
            if (fieldBuilder != null) {
                return fieldBuilder.getMessageOrBuilder();
            }
            ActualWeather actualWeather = this.actualWeather_;
            return actualWeather == null ? ActualWeather.getDefaultInstance() : actualWeather;
        }

        /**
         * Creates the field builder on first use, seeded with the current value or the default,
         * with this builder as parent for change notices and with this builder's clean state. It
         * then nulls the plain field so the value has a single owner.
         */
        private SingleFieldBuilderV3<ActualWeather, ActualWeather.Builder, WeatherOrBuilder> getActualWeatherFieldBuilder() {
            if (this.actualWeatherBuilder_ == null) {
                this.actualWeatherBuilder_ = new SingleFieldBuilderV3<>(getActualWeather(), getParentForChildren(), isClean());
                this.actualWeather_ = null;
            }
            return this.actualWeatherBuilder_;
        }

        @Override
        public boolean hasDailyForecast() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override
        public DailyForecast getDailyForecast() {
            SingleFieldBuilderV3<DailyForecast, DailyForecast.Builder, WeatherForecastOrBuilder> fieldBuilder = this.dailyForecastBuilder_;
            if (fieldBuilder == null) {
                DailyForecast dailyForecast = this.dailyForecast_;
                return dailyForecast == null ? DailyForecast.getDefaultInstance() : dailyForecast;
            }
            return fieldBuilder.getMessage();
        }

        /**
         * Same pattern as the actual weather setter, using bit 2. Bit 2 means field 2, the daily
         * forecast.
         */
        public Builder setDailyForecast(DailyForecast value) {
            SingleFieldBuilderV3<DailyForecast, DailyForecast.Builder, WeatherForecastOrBuilder> fieldBuilder = this.dailyForecastBuilder_;
            if (fieldBuilder == null) {
                Objects.requireNonNull(value);
                this.dailyForecast_ = value;
            } else {
                fieldBuilder.setMessage(value);
            }
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder setDailyForecast(DailyForecast.Builder builderForValue) {
            SingleFieldBuilderV3<DailyForecast, DailyForecast.Builder, WeatherForecastOrBuilder> fieldBuilder = this.dailyForecastBuilder_;
            if (fieldBuilder == null) {
                this.dailyForecast_ = builderForValue.build();
            } else {
                fieldBuilder.setMessage(builderForValue.build());
            }
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        /**
         * Merge rule as for actual weather. Example: with bit 2 clear, value is stored directly
         * and bit 2 is set. With a non-default daily forecast already stored, the two are merged
         * through a new field builder.
         */
        public Builder mergeDailyForecast(DailyForecast value) {
            DailyForecast dailyForecast;
            SingleFieldBuilderV3<DailyForecast, DailyForecast.Builder, WeatherForecastOrBuilder> fieldBuilder = this.dailyForecastBuilder_;
            if (fieldBuilder == null) {
                if ((this.bitField0_ & 2) == 0 || (dailyForecast = this.dailyForecast_) == null || dailyForecast == DailyForecast.getDefaultInstance()) {
                    this.dailyForecast_ = value;
                } else {
                    getDailyForecastBuilder().mergeFrom(value);
                }
            } else {
                fieldBuilder.mergeFrom(value);
            }
            if (this.dailyForecast_ != null) {
                this.bitField0_ |= 2;
                onChanged();
            }
            return this;
        }

        public Builder clearDailyForecast() {
            // -3 is ~2, so only the daily forecast bit is cleared and the other five fields keep
            // their presence.
            this.bitField0_ &= -3;
            this.dailyForecast_ = null;
            SingleFieldBuilderV3<DailyForecast, DailyForecast.Builder, WeatherForecastOrBuilder> fieldBuilder = this.dailyForecastBuilder_;
            if (fieldBuilder != null) {
                fieldBuilder.dispose();
                this.dailyForecastBuilder_ = null;
            }
            onChanged();
            return this;
        }

        /**
         * Sets bit 2 before the builder is handed out, so the daily forecast counts as present
         * even if it is never edited.
         */
        public DailyForecast.Builder getDailyForecastBuilder() {
            this.bitField0_ |= 2;
            onChanged();
            return getDailyForecastFieldBuilder().getBuilder();
        }

        @Override
        public WeatherForecastOrBuilder getDailyForecastOrBuilder() {
            SingleFieldBuilderV3<DailyForecast, DailyForecast.Builder, WeatherForecastOrBuilder> fieldBuilder = this.dailyForecastBuilder_;
            if (fieldBuilder != null) {
                return fieldBuilder.getMessageOrBuilder();
            }
            DailyForecast dailyForecast = this.dailyForecast_;
            return dailyForecast == null ? DailyForecast.getDefaultInstance() : dailyForecast;
        }

        private SingleFieldBuilderV3<DailyForecast, DailyForecast.Builder, WeatherForecastOrBuilder> getDailyForecastFieldBuilder() {
            if (this.dailyForecastBuilder_ == null) {
                this.dailyForecastBuilder_ = new SingleFieldBuilderV3<>(getDailyForecast(), getParentForChildren(), isClean());
                this.dailyForecast_ = null;
            }
            return this.dailyForecastBuilder_;
        }

        @Override
        public boolean hasHourlyForecast() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override
        public HourlyForecast getHourlyForecast() {
            SingleFieldBuilderV3<HourlyForecast, HourlyForecast.Builder, HourlyForecastListOrBuilder> fieldBuilder = this.hourlyForecastBuilder_;
            if (fieldBuilder == null) {
                HourlyForecast hourlyForecast = this.hourlyForecast_;
                return hourlyForecast == null ? HourlyForecast.getDefaultInstance() : hourlyForecast;
            }
            return fieldBuilder.getMessage();
        }

        /**
         * Same pattern, using bit 4 for field 3, the hourly forecast.
         */
        public Builder setHourlyForecast(HourlyForecast value) {
            SingleFieldBuilderV3<HourlyForecast, HourlyForecast.Builder, HourlyForecastListOrBuilder> fieldBuilder = this.hourlyForecastBuilder_;
            if (fieldBuilder == null) {
                Objects.requireNonNull(value);
                this.hourlyForecast_ = value;
            } else {
                fieldBuilder.setMessage(value);
            }
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder setHourlyForecast(HourlyForecast.Builder builderForValue) {
            SingleFieldBuilderV3<HourlyForecast, HourlyForecast.Builder, HourlyForecastListOrBuilder> fieldBuilder = this.hourlyForecastBuilder_;
            if (fieldBuilder == null) {
                this.hourlyForecast_ = builderForValue.build();
            } else {
                fieldBuilder.setMessage(builderForValue.build());
            }
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        /**
         * Merge rule as above, with bit 4. A stored default instance counts like an empty field
         * and is replaced rather than merged.
         */
        public Builder mergeHourlyForecast(HourlyForecast value) {
            HourlyForecast hourlyForecast;
            SingleFieldBuilderV3<HourlyForecast, HourlyForecast.Builder, HourlyForecastListOrBuilder> fieldBuilder = this.hourlyForecastBuilder_;
            if (fieldBuilder == null) {
                if ((this.bitField0_ & 4) == 0 || (hourlyForecast = this.hourlyForecast_) == null || hourlyForecast == HourlyForecast.getDefaultInstance()) {
                    this.hourlyForecast_ = value;
                } else {
                    getHourlyForecastBuilder().mergeFrom(value);
                }
            } else {
                fieldBuilder.mergeFrom(value);
            }
            if (this.hourlyForecast_ != null) {
                this.bitField0_ |= 4;
                onChanged();
            }
            return this;
        }

        public Builder clearHourlyForecast() {
            // -5 is ~4, so only the hourly forecast bit is cleared.
            this.bitField0_ &= -5;
            this.hourlyForecast_ = null;
            SingleFieldBuilderV3<HourlyForecast, HourlyForecast.Builder, HourlyForecastListOrBuilder> fieldBuilder = this.hourlyForecastBuilder_;
            if (fieldBuilder != null) {
                fieldBuilder.dispose();
                this.hourlyForecastBuilder_ = null;
            }
            onChanged();
            return this;
        }

        /**
         * Sets bit 4, so hasHourlyForecast becomes true as soon as this is called.
         */
        public HourlyForecast.Builder getHourlyForecastBuilder() {
            this.bitField0_ |= 4;
            onChanged();
            return getHourlyForecastFieldBuilder().getBuilder();
        }

        @Override
        public HourlyForecastListOrBuilder getHourlyForecastOrBuilder() {
            SingleFieldBuilderV3<HourlyForecast, HourlyForecast.Builder, HourlyForecastListOrBuilder> fieldBuilder = this.hourlyForecastBuilder_;
            if (fieldBuilder != null) {
                return fieldBuilder.getMessageOrBuilder();
            }
            HourlyForecast hourlyForecast = this.hourlyForecast_;
            return hourlyForecast == null ? HourlyForecast.getDefaultInstance() : hourlyForecast;
        }

        private SingleFieldBuilderV3<HourlyForecast, HourlyForecast.Builder, HourlyForecastListOrBuilder> getHourlyForecastFieldBuilder() {
            if (this.hourlyForecastBuilder_ == null) {
                this.hourlyForecastBuilder_ = new SingleFieldBuilderV3<>(getHourlyForecast(), getParentForChildren(), isClean());
                this.hourlyForecast_ = null;
            }
            return this.hourlyForecastBuilder_;
        }

        @Override
        public boolean hasAirQuality() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override
        public AirQuality getAirQuality() {
            SingleFieldBuilderV3<AirQuality, AirQuality.Builder, AirQualityOrBuilder> fieldBuilder = this.airQualityBuilder_;
            if (fieldBuilder == null) {
                AirQuality airQuality = this.airQuality_;
                return airQuality == null ? AirQuality.getDefaultInstance() : airQuality;
            }
            return fieldBuilder.getMessage();
        }

        /**
         * Air quality uses bit 8 because it is field 4, not because it is the fourth setter here.
         */
        public Builder setAirQuality(AirQuality value) {
            SingleFieldBuilderV3<AirQuality, AirQuality.Builder, AirQualityOrBuilder> fieldBuilder = this.airQualityBuilder_;
            if (fieldBuilder == null) {
                Objects.requireNonNull(value);
                this.airQuality_ = value;
            } else {
                fieldBuilder.setMessage(value);
            }
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        public Builder setAirQuality(AirQuality.Builder builderForValue) {
            SingleFieldBuilderV3<AirQuality, AirQuality.Builder, AirQualityOrBuilder> fieldBuilder = this.airQualityBuilder_;
            if (fieldBuilder == null) {
                this.airQuality_ = builderForValue.build();
            } else {
                fieldBuilder.setMessage(builderForValue.build());
            }
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        /**
         * Merge rule as above, with bit 8. The merge path sets bit 8 through getAirQualityBuilder.
         */
        public Builder mergeAirQuality(AirQuality value) {
            AirQuality airQuality;
            SingleFieldBuilderV3<AirQuality, AirQuality.Builder, AirQualityOrBuilder> fieldBuilder = this.airQualityBuilder_;
            if (fieldBuilder == null) {
                if ((this.bitField0_ & 8) == 0 || (airQuality = this.airQuality_) == null || airQuality == AirQuality.getDefaultInstance()) {
                    this.airQuality_ = value;
                } else {
                    getAirQualityBuilder().mergeFrom(value);
                }
            } else {
                fieldBuilder.mergeFrom(value);
            }
            if (this.airQuality_ != null) {
                this.bitField0_ |= 8;
                onChanged();
            }
            return this;
        }

        public Builder clearAirQuality() {
            // -9 is ~8, so only air quality's bit (field 4) is cleared.
            this.bitField0_ &= -9;
            this.airQuality_ = null;
            SingleFieldBuilderV3<AirQuality, AirQuality.Builder, AirQualityOrBuilder> fieldBuilder = this.airQualityBuilder_;
            if (fieldBuilder != null) {
                fieldBuilder.dispose();
                this.airQualityBuilder_ = null;
            }
            onChanged();
            return this;
        }

        /**
         * Sets bit 8 before the builder is returned, so air quality counts as present.
         */
        public AirQuality.Builder getAirQualityBuilder() {
            this.bitField0_ |= 8;
            onChanged();
            return getAirQualityFieldBuilder().getBuilder();
        }

        @Override
        public AirQualityOrBuilder getAirQualityOrBuilder() {
            SingleFieldBuilderV3<AirQuality, AirQuality.Builder, AirQualityOrBuilder> fieldBuilder = this.airQualityBuilder_;
            if (fieldBuilder != null) {
                return fieldBuilder.getMessageOrBuilder();
            }
            AirQuality airQuality = this.airQuality_;
            return airQuality == null ? AirQuality.getDefaultInstance() : airQuality;
        }

        private SingleFieldBuilderV3<AirQuality, AirQuality.Builder, AirQualityOrBuilder> getAirQualityFieldBuilder() {
            if (this.airQualityBuilder_ == null) {
                this.airQualityBuilder_ = new SingleFieldBuilderV3<>(getAirQuality(), getParentForChildren(), isClean());
                this.airQuality_ = null;
            }
            return this.airQualityBuilder_;
        }

        @Override
        public boolean hasLivingIndex() {
            return (this.bitField0_ & 16) != 0;
        }

        @Override
        public LivingIndex getLivingIndex() {
            SingleFieldBuilderV3<LivingIndex, LivingIndex.Builder, LivingIndexOrBuilder> fieldBuilder = this.livingIndexBuilder_;
            if (fieldBuilder == null) {
                LivingIndex livingIndex = this.livingIndex_;
                return livingIndex == null ? LivingIndex.getDefaultInstance() : livingIndex;
            }
            return fieldBuilder.getMessage();
        }

        /**
         * Same pattern, using bit 16 for field 5, the living index.
         */
        public Builder setLivingIndex(LivingIndex value) {
            SingleFieldBuilderV3<LivingIndex, LivingIndex.Builder, LivingIndexOrBuilder> fieldBuilder = this.livingIndexBuilder_;
            if (fieldBuilder == null) {
                Objects.requireNonNull(value);
                this.livingIndex_ = value;
            } else {
                fieldBuilder.setMessage(value);
            }
            this.bitField0_ |= 16;
            onChanged();
            return this;
        }

        public Builder setLivingIndex(LivingIndex.Builder builderForValue) {
            SingleFieldBuilderV3<LivingIndex, LivingIndex.Builder, LivingIndexOrBuilder> fieldBuilder = this.livingIndexBuilder_;
            if (fieldBuilder == null) {
                this.livingIndex_ = builderForValue.build();
            } else {
                fieldBuilder.setMessage(builderForValue.build());
            }
            this.bitField0_ |= 16;
            onChanged();
            return this;
        }

        /**
         * Merge rule as above, with bit 16.
         */
        public Builder mergeLivingIndex(LivingIndex value) {
            LivingIndex livingIndex;
            SingleFieldBuilderV3<LivingIndex, LivingIndex.Builder, LivingIndexOrBuilder> fieldBuilder = this.livingIndexBuilder_;
            if (fieldBuilder == null) {
                if ((this.bitField0_ & 16) == 0 || (livingIndex = this.livingIndex_) == null || livingIndex == LivingIndex.getDefaultInstance()) {
                    this.livingIndex_ = value;
                } else {
                    getLivingIndexBuilder().mergeFrom(value);
                }
            } else {
                fieldBuilder.mergeFrom(value);
            }
            if (this.livingIndex_ != null) {
                this.bitField0_ |= 16;
                onChanged();
            }
            return this;
        }

        public Builder clearLivingIndex() {
            // -17 is ~16, so only the living index bit is cleared.
            this.bitField0_ &= -17;
            this.livingIndex_ = null;
            SingleFieldBuilderV3<LivingIndex, LivingIndex.Builder, LivingIndexOrBuilder> fieldBuilder = this.livingIndexBuilder_;
            if (fieldBuilder != null) {
                fieldBuilder.dispose();
                this.livingIndexBuilder_ = null;
            }
            onChanged();
            return this;
        }

        /**
         * Sets bit 16, so the living index counts as present even if it is left empty.
         */
        public LivingIndex.Builder getLivingIndexBuilder() {
            this.bitField0_ |= 16;
            onChanged();
            return getLivingIndexFieldBuilder().getBuilder();
        }

        @Override
        public LivingIndexOrBuilder getLivingIndexOrBuilder() {
            SingleFieldBuilderV3<LivingIndex, LivingIndex.Builder, LivingIndexOrBuilder> fieldBuilder = this.livingIndexBuilder_;
            if (fieldBuilder != null) {
                return fieldBuilder.getMessageOrBuilder();
            }
            LivingIndex livingIndex = this.livingIndex_;
            return livingIndex == null ? LivingIndex.getDefaultInstance() : livingIndex;
        }

        private SingleFieldBuilderV3<LivingIndex, LivingIndex.Builder, LivingIndexOrBuilder> getLivingIndexFieldBuilder() {
            if (this.livingIndexBuilder_ == null) {
                this.livingIndexBuilder_ = new SingleFieldBuilderV3<>(getLivingIndex(), getParentForChildren(), isClean());
                this.livingIndex_ = null;
            }
            return this.livingIndexBuilder_;
        }

        @Override
        public boolean hasMeteorologyAlert() {
            return (this.bitField0_ & 32) != 0;
        }

        @Override
        public MeteorologyAlert getMeteorologyAlert() {
            SingleFieldBuilderV3<MeteorologyAlert, MeteorologyAlert.Builder, WeatherAlertOrBuilder> fieldBuilder = this.meteorologyAlertBuilder_;
            if (fieldBuilder == null) {
                MeteorologyAlert meteorologyAlert = this.meteorologyAlert_;
                return meteorologyAlert == null ? MeteorologyAlert.getDefaultInstance() : meteorologyAlert;
            }
            return fieldBuilder.getMessage();
        }

        /**
         * Same pattern, using bit 32 for field 6, the meteorology alert, which buildPartial0
         * copies last.
         */
        public Builder setMeteorologyAlert(MeteorologyAlert value) {
            SingleFieldBuilderV3<MeteorologyAlert, MeteorologyAlert.Builder, WeatherAlertOrBuilder> fieldBuilder = this.meteorologyAlertBuilder_;
            if (fieldBuilder == null) {
                Objects.requireNonNull(value);
                this.meteorologyAlert_ = value;
            } else {
                fieldBuilder.setMessage(value);
            }
            this.bitField0_ |= 32;
            onChanged();
            return this;
        }

        public Builder setMeteorologyAlert(MeteorologyAlert.Builder builderForValue) {
            SingleFieldBuilderV3<MeteorologyAlert, MeteorologyAlert.Builder, WeatherAlertOrBuilder> fieldBuilder = this.meteorologyAlertBuilder_;
            if (fieldBuilder == null) {
                this.meteorologyAlert_ = builderForValue.build();
            } else {
                fieldBuilder.setMessage(builderForValue.build());
            }
            this.bitField0_ |= 32;
            onChanged();
            return this;
        }

        /**
         * Merge rule as above, with bit 32. The meteorology alert is exposed through
         * WeatherAlertOrBuilder.
         */
        public Builder mergeMeteorologyAlert(MeteorologyAlert value) {
            MeteorologyAlert meteorologyAlert;
            SingleFieldBuilderV3<MeteorologyAlert, MeteorologyAlert.Builder, WeatherAlertOrBuilder> fieldBuilder = this.meteorologyAlertBuilder_;
            if (fieldBuilder == null) {
                if ((this.bitField0_ & 32) == 0 || (meteorologyAlert = this.meteorologyAlert_) == null || meteorologyAlert == MeteorologyAlert.getDefaultInstance()) {
                    this.meteorologyAlert_ = value;
                } else {
                    getMeteorologyAlertBuilder().mergeFrom(value);
                }
            } else {
                fieldBuilder.mergeFrom(value);
            }
            if (this.meteorologyAlert_ != null) {
                this.bitField0_ |= 32;
                onChanged();
            }
            return this;
        }

        public Builder clearMeteorologyAlert() {
            // -33 is ~32, so only the meteorology alert bit is cleared.
            this.bitField0_ &= -33;
            this.meteorologyAlert_ = null;
            SingleFieldBuilderV3<MeteorologyAlert, MeteorologyAlert.Builder, WeatherAlertOrBuilder> fieldBuilder = this.meteorologyAlertBuilder_;
            if (fieldBuilder != null) {
                fieldBuilder.dispose();
                this.meteorologyAlertBuilder_ = null;
            }
            onChanged();
            return this;
        }

        /**
         * Sets bit 32 before the builder is handed out, so the alert counts as present.
         */
        public MeteorologyAlert.Builder getMeteorologyAlertBuilder() {
            this.bitField0_ |= 32;
            onChanged();
            return getMeteorologyAlertFieldBuilder().getBuilder();
        }

        @Override
        public WeatherAlertOrBuilder getMeteorologyAlertOrBuilder() {
            SingleFieldBuilderV3<MeteorologyAlert, MeteorologyAlert.Builder, WeatherAlertOrBuilder> fieldBuilder = this.meteorologyAlertBuilder_;
            if (fieldBuilder != null) {
                return fieldBuilder.getMessageOrBuilder();
            }
            MeteorologyAlert meteorologyAlert = this.meteorologyAlert_;
            return meteorologyAlert == null ? MeteorologyAlert.getDefaultInstance() : meteorologyAlert;
        }

        /**
         * Seeded from getMeteorologyAlert, so it starts from the stored alert or the default
         * instance. After this call meteorologyAlert_ is null and the field builder owns the
         * value.
         */
        private SingleFieldBuilderV3<MeteorologyAlert, MeteorologyAlert.Builder, WeatherAlertOrBuilder> getMeteorologyAlertFieldBuilder() {
            if (this.meteorologyAlertBuilder_ == null) {
                this.meteorologyAlertBuilder_ = new SingleFieldBuilderV3<>(getMeteorologyAlert(), getParentForChildren(), isClean());
                this.meteorologyAlert_ = null;
            }
            return this.meteorologyAlertBuilder_;
        }

        /**
         * setUnknownFields replaces the unknown fields held by this builder.
         */
        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        /**
         * mergeUnknownFields adds to the unknown fields already held, and
         * mergeFrom(WeatherSummaryProto) uses it. The fields kept this way are written again by
         * writeTo.
         */
        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }
}
