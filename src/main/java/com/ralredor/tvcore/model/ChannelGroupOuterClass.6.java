package com.ralredor.tvcore.model;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Holder for the ChannelGroup message type, its nested Channel type and the descriptor and
 * accessor table shared by their reflection calls.
 */
public final class ChannelGroupOuterClass {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Descriptors.Descriptor internal_static_com_ralredor_tvcore_model_ChannelGroup_descriptor;
    public static final GeneratedMessageV3.FieldAccessorTable internal_static_com_ralredor_tvcore_model_ChannelGroup_fieldAccessorTable;

    /**
     * Read-only view shared by a built ChannelGroup and its builder. String fields come in pairs:
     * a String getter and a UTF-8 ByteString getter over the same value.
     */
    public interface ChannelGroupOrBuilder extends MessageOrBuilder {
        String getAliasName();

        ByteString getAliasNameBytes();

        int getChannelCount();

        Channel getChannels(int index);

        int getChannelsCount();

        List<Channel> getChannelsList();

        ChannelOrBuilder getChannelsOrBuilder(int index);

        List<? extends ChannelOrBuilder> getChannelsOrBuilderList();

        int getDeviceMask();

        int getId();

        boolean getIsShowHD();

        boolean getIsUnLock();

        boolean getIsVip();

        String getName();

        ByteString getNameBytes();

        int getSort();

        String getType();

        ByteString getTypeBytes();

        int getVipChannelCount();
    }

    /**
     * Immutable group message. Fields use proto3 rules: a zero number, false flag or empty string
     * counts as unset and is neither written nor sized.
     */
    public static final class ChannelGroup extends GeneratedMessageV3 implements ChannelGroupOrBuilder {
        public static final int ALIASNAME_FIELD_NUMBER = 9;
        public static final int CHANNELCOUNT_FIELD_NUMBER = 7;
        public static final int CHANNELS_FIELD_NUMBER = 5;
        public static final int DEVICEMASK_FIELD_NUMBER = 4;
        public static final int ID_FIELD_NUMBER = 1;
        public static final int ISSHOWHD_FIELD_NUMBER = 12;
        public static final int ISUNLOCK_FIELD_NUMBER = 11;
        public static final int ISVIP_FIELD_NUMBER = 6;
        public static final int NAME_FIELD_NUMBER = 2;
        public static final int SORT_FIELD_NUMBER = 10;
        public static final int TYPE_FIELD_NUMBER = 3;
        public static final int VIPCHANNELCOUNT_FIELD_NUMBER = 8;
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final long serialVersionUID = 0L;
        /**
         * Empty instance that newBuilder() starts from; every field holds its zero value.
         */
        public static final ChannelGroup DEFAULT_INSTANCE = new ChannelGroup();
        /**
         * Every parse entry point below goes through this parser, so a change here affects
         * parseFrom, parseDelimitedFrom and getParserForType alike.
         */
        public static final Parser<ChannelGroup> PARSER = new AbstractParser<ChannelGroup>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ChannelGroup parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input, extensionRegistry}, this, changeQuickRedirect, false, 6959, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, ChannelGroup.class);
                return proxy.isSupported ? (ChannelGroup) proxy.result : new ChannelGroup(input, extensionRegistry);
            }
        };
        public int bitField0_;
        /**
         * Cache for isInitialized(): -1 not yet computed, 1 true, 0 false.
         */
        public byte memoizedIsInitialized = -1;
        public int id_;
        /**
         * Holds either a String or a ByteString. The getters swap in whichever form was last asked
         * for; volatile lets other threads see the swapped reference.
         */
        public volatile Object name_;
        public volatile Object type_;
        public int deviceMask_;
        public List<Channel> channels_;
        public boolean isVip_;
        public int channelCount_;
        public int vipChannelCount_;
        public volatile Object aliasName_;
        public int sort_;
        public boolean isUnLock_;
        public boolean isShowHD_;

        public static boolean access$1800() {
            return GeneratedMessageV3.alwaysUseFieldBuilders;
        }

        public static boolean access$3300() {
            return GeneratedMessageV3.alwaysUseFieldBuilders;
        }

        /**
         * Throws IllegalArgumentException when the bytes are not valid UTF-8, before they are
         * stored in a string field.
         */
        public static void access$3500(ByteString string) {
            AbstractMessageLite.checkByteStringIsUtf8(string);
        }

        public static void access$3600(ByteString string) {
            AbstractMessageLite.checkByteStringIsUtf8(string);
        }

        public static void access$3700(ByteString string) {
            AbstractMessageLite.checkByteStringIsUtf8(string);
        }

        public static ChannelGroup getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            // PatchProxy.proxy runs first. When changeQuickRedirect is set and claims this method,
            // its result is returned and the body is skipped. The same guard opens most methods
            // below.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6929, new Class[0], Descriptors.Descriptor.class);
            return proxy.isSupported ? (Descriptors.Descriptor) proxy.result : ChannelGroupOuterClass.internal_static_com_ralredor_tvcore_model_ChannelGroup_descriptor;
        }

        public static Builder newBuilder() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6955, new Class[0], Builder.class);
            return proxy.isSupported ? (Builder) proxy.result : DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Reads a varint length prefix and then that many bytes. At end of stream before the first
         * byte it returns null rather than throwing.
         */
        public static ChannelGroup parseDelimitedFrom(InputStream input) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 6950, new Class[]{InputStream.class}, ChannelGroup.class);
            return proxy.isSupported ? (ChannelGroup) proxy.result : GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ChannelGroup parseFrom(ByteString data) throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 6944, new Class[]{ByteString.class}, ChannelGroup.class);
            return proxy.isSupported ? (ChannelGroup) proxy.result : PARSER.parseFrom(data);
        }

        public static Parser<ChannelGroup> parser() {
            return PARSER;
        }

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6942, new Class[]{Object.class}, Boolean.TYPE);
            // A result from the proxy decides equality outright, even for the same object.
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (obj instanceof ChannelGroup) {
                ChannelGroup other = (ChannelGroup) obj;
                // Fields are compared in field-number order, and the first mismatch returns false.
                // The string getters used here may convert the cached form of each field as a side
                // effect.
                if ((getId() == other.getId()) && getName().equals(other.getName())) {
                    if (getType().equals(other.getType())) {
                        if ((getDeviceMask() == other.getDeviceMask()) && getChannelsList().equals(other.getChannelsList())) {
                            if ((getIsVip() == other.getIsVip()) && getChannelCount() == other.getChannelCount()) {
                                if ((getVipChannelCount() == other.getVipChannelCount()) && getAliasName().equals(other.getAliasName())) {
                                    if ((getSort() == other.getSort()) && getIsUnLock() == other.getIsUnLock()) {
                                        return getIsShowHD() == other.getIsShowHD();
                                    }
                                    return false;
                                }
                                return false;
                            }
                            return false;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            // Any object that is not a ChannelGroup is left to super.equals.
            return super.equals(obj);
        }

        @Override
        public String getAliasName() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6938, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Decodes lazily and keeps the String so later calls skip decoding. The stored bytes
            // are replaced.
            Object ref = this.aliasName_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.aliasName_ = s;
            return s;
        }

        @Override
        public ByteString getAliasNameBytes() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6939, new Class[0], ByteString.class);
            if (proxy.isSupported) {
                return (ByteString) proxy.result;
            }
            // Encodes and keeps the bytes. getSerializedSize calls this first, so
            // computeStringSize then sees a ByteString.
            Object ref = this.aliasName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.aliasName_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public int getChannelCount() {
            return this.channelCount_;
        }

        @Override
        public Channel getChannels(int index) {
            // An index outside 0..getChannelsCount()-1 throws IndexOutOfBoundsException from
            // List.get.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 6936, new Class[]{Integer.TYPE}, Channel.class);
            return proxy.isSupported ? (Channel) proxy.result : this.channels_.get(index);
        }

        @Override
        public int getChannelsCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6935, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.channels_.size();
        }

        @Override
        public List<Channel> getChannelsList() {
            // Returns the field itself, with no copy made here. The cached size and hash assume
            // its contents do not change.
            return this.channels_;
        }

        @Override
        public ChannelOrBuilder getChannelsOrBuilder(int index) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 6937, new Class[]{Integer.TYPE}, ChannelOrBuilder.class);
            return proxy.isSupported ? (ChannelOrBuilder) proxy.result : this.channels_.get(index);
        }

        @Override
        public List<? extends ChannelOrBuilder> getChannelsOrBuilderList() {
            return this.channels_;
        }

        @Override
        public int getDeviceMask() {
            return this.deviceMask_;
        }

        @Override
        public int getId() {
            return this.id_;
        }

        @Override
        public boolean getIsShowHD() {
            return this.isShowHD_;
        }

        @Override
        public boolean getIsUnLock() {
            return this.isUnLock_;
        }

        @Override
        public boolean getIsVip() {
            return this.isVip_;
        }

        @Override
        public String getName() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6931, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            Object ref = this.name_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.name_ = s;
            return s;
        }

        @Override
        public ByteString getNameBytes() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6932, new Class[0], ByteString.class);
            if (proxy.isSupported) {
                return (ByteString) proxy.result;
            }
            Object ref = this.name_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.name_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public Parser<ChannelGroup> getParserForType() {
            return PARSER;
        }

        @Override
        public int getSerializedSize() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6941, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // -1 means not computed yet. Once stored, the size is never recomputed, so the message
            // must not change after the first call.
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            // Each set field adds tag bytes plus value bytes. For example, id_ = 5 adds 2 (tag 1
            // byte, varint 1 byte), a negative id_ adds 11 (int32 is sign-extended to a 10-byte
            // varint), and name "abc" adds 5 (tag, length, 3 bytes).
            int size = 0;
            int i2 = this.id_;
            if (i2 != 0) {
                size = 0 + CodedOutputStream.computeInt32Size(1, i2);
            }
            if (!getNameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(2, this.name_);
            }
            if (!getTypeBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(3, this.type_);
            }
            int i3 = this.deviceMask_;
            if (i3 != 0) {
                size += CodedOutputStream.computeInt32Size(4, i3);
            }
            // Repeated channels are each sized with their own tag and length prefix; an empty list
            // adds nothing.
            for (int i4 = 0; i4 < this.channels_.size(); i4++) {
                size += CodedOutputStream.computeMessageSize(5, this.channels_.get(i4));
            }
            boolean z = this.isVip_;
            if (z) {
                // A true flag adds 2 bytes: one for the tag and one for the value.
                size += CodedOutputStream.computeBoolSize(6, z);
            }
            int i5 = this.channelCount_;
            if (i5 != 0) {
                size += CodedOutputStream.computeInt32Size(7, i5);
            }
            int i6 = this.vipChannelCount_;
            if (i6 != 0) {
                size += CodedOutputStream.computeInt32Size(8, i6);
            }
            if (!getAliasNameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(9, this.aliasName_);
            }
            int i7 = this.sort_;
            if (i7 != 0) {
                size += CodedOutputStream.computeInt32Size(10, i7);
            }
            boolean z2 = this.isUnLock_;
            if (z2) {
                size += CodedOutputStream.computeBoolSize(11, z2);
            }
            boolean z3 = this.isShowHD_;
            if (z3) {
                size += CodedOutputStream.computeBoolSize(12, z3);
            }
            this.memoizedSize = size;
            return size;
        }

        @Override
        public int getSort() {
            return this.sort_;
        }

        @Override
        public String getType() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6933, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            Object ref = this.type_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.type_ = s;
            return s;
        }

        @Override
        public ByteString getTypeBytes() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6934, new Class[0], ByteString.class);
            if (proxy.isSupported) {
                return (ByteString) proxy.result;
            }
            Object ref = this.type_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.type_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6928, new Class[0], UnknownFieldSet.class);
            return proxy.isSupported ? (UnknownFieldSet) proxy.result : UnknownFieldSet.getDefaultInstance();
        }

        @Override
        public int getVipChannelCount() {
            return this.vipChannelCount_;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6943, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // 0 means not computed. A hash that really comes out as 0 is recomputed on every call.
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = 41;
            // Each field mixes in its field number (times 37) and then its value (times 53), so
            // equal values in different fields hash differently.
            int hash2 = (((((((((((((((((hash * 19) + getDescriptorForType().hashCode()) * 37) + 1) * 53) + getId()) * 37) + 2) * 53) + getName().hashCode()) * 37) + 3) * 53) + getType().hashCode()) * 37) + 4) * 53) + getDeviceMask();
            // Channels are skipped when empty, matching the size rule that an empty repeated field
            // is absent.
            if (getChannelsCount() > 0) {
                hash2 = (((hash2 * 37) + 5) * 53) + getChannelsList().hashCode();
            }
            // Internal.hashBoolean gives 1231 for true and 1237 for false, as Boolean.hashCode
            // does.
            int hash3 = ((((((((((((((((((((((((((((hash2 * 37) + 6) * 53) + Internal.hashBoolean(getIsVip())) * 37) + 7) * 53) + getChannelCount()) * 37) + 8) * 53) + getVipChannelCount()) * 37) + 9) * 53) + getAliasName().hashCode()) * 37) + 10) * 53) + getSort()) * 37) + 11) * 53) + Internal.hashBoolean(getIsUnLock())) * 37) + 12) * 53) + Internal.hashBoolean(getIsShowHD())) * 29;
            UnknownFieldSet unknownFieldSet = this.unknownFields;
            int hash4 = hash3 + unknownFieldSet.hashCode();
            this.memoizedHashCode = hash4;
            return hash4;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6930, new Class[0], GeneratedMessageV3.FieldAccessorTable.class);
            if (proxy.isSupported) {
                return (GeneratedMessageV3.FieldAccessorTable) proxy.result;
            }
            // Binds the reflection accessors to ChannelGroup and its Builder the first time this
            // is called; later calls reuse them.
            return ChannelGroupOuterClass.internal_static_com_ralredor_tvcore_model_ChannelGroup_fieldAccessorTable.ensureFieldAccessorsInitialized(ChannelGroup.class, Builder.class);
        }

        /**
         * No field is required, so the first call stores 1 and every call returns true.
         */
        @Override
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }
    }

    /**
     * Channel message nested in ChannelGroup field 5. The same parser-and-builder rules apply.
     */
    public static final class Channel extends GeneratedMessageV3 implements ChannelOrBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ChannelOrBuilder {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * Unknown fields are dropped here rather than merged.
             */
            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            /**
             * Parses a whole Channel and merges it into this builder.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                try {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input, extensionRegistry}, this, changeQuickRedirect, false, 6841, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, Builder.class);
                    if (proxy.isSupported) {
                        return (Builder) proxy.result;
                    }
                    Channel parsedMessage = null;
                    try {
                        Channel parsedMessage2 = Channel.PARSER.parsePartialFrom(input, extensionRegistry);
                        parsedMessage = parsedMessage2;
                    } catch (InvalidProtocolBufferException e) {
                        // Whatever was read before the error is kept, and the finally block merges
                        // it. After a throw, the builder can still hold partly parsed data.
                        parsedMessage = (Channel) e.getUnfinishedMessage();
                        // Throws the underlying IOException when the parse error wrapped one,
                        // otherwise the parse error itself.
                        throw e.unwrapIOException();
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                } catch (Throwable th) {
                    throw rethrow$(th);
                }
            }

            /**
             * Ignores the given set, so unknown fields never reach a built Channel.
             */
            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            /**
             * No field is required, so building never fails over missing fields.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            // Rethrows any throwable, checked ones included, without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }

    /**
     * Read-only view of a Channel, shared by the message and its builder. Each string field has a
     * String and a ByteString getter.
     */
    public interface ChannelOrBuilder extends MessageOrBuilder {
        String getAdImage();

        ByteString getAdImageBytes();

        int getAdImageHeight();

        int getAdImageWidth();

        String getArea();

        ByteString getAreaBytes();

        int getChaType();

        int getChannelFunc();

        String getChannelHd();

        ByteString getChannelHdBytes();

        String getCity();

        ByteString getCityBytes();

        String getCornerImage();

        ByteString getCornerImageBytes();

        int getDelayDay();

        int getDeviceMask();

        boolean getHasTsAdFree();

        boolean getHasVipStream();

        String getIcon();

        ByteString getIconBytes();

        String getId();

        ByteString getIdBytes();

        int getIndex();

        boolean getIsAdvance();

        boolean getIsTimeShift();

        boolean getIsVip();

        String getName();

        ByteString getNameBytes();

        int getNum();

        String getPoster();

        ByteString getPosterBytes();

        String getShortName();

        ByteString getShortNameBytes();

        String getSubName();

        ByteString getSubNameBytes();

        String getTagCode();

        ByteString getTagCodeBytes();
    }
}
