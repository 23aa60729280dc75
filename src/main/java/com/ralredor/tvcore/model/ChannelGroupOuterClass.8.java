package com.ralredor.tvcore.model;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class ChannelGroupOuterClass {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Descriptors.Descriptor internal_static_com_ralredor_tvcore_model_Response_descriptor;

    public interface ChannelGroupOrBuilder extends MessageOrBuilder {
        String getAliasName();

        ByteString getAliasNameBytes();

        int getChannelCount();

        Channel getChannels(int i);

        int getChannelsCount();

        List<Channel> getChannelsList();

        ChannelOrBuilder getChannelsOrBuilder(int i);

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

    public interface ResponseOrBuilder extends MessageOrBuilder {
        ChannelGroup getData(int i);

        int getDataCount();

        List<ChannelGroup> getDataList();

        ChannelGroupOrBuilder getDataOrBuilder(int i);

        List<? extends ChannelGroupOrBuilder> getDataOrBuilderList();

        int getErrCode();

        String getMsg();

        ByteString getMsgBytes();
    }

    public static final class ChannelGroup extends GeneratedMessageV3 implements ChannelGroupOrBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Each string field holds either a String or a ByteString and is converted lazily on
         * access.
         */
        public volatile Object aliasName_;
        public int bitField0_;
        public int channelCount_;
        public List<Channel> channels_;
        public int deviceMask_;
        public int id_;
        public boolean isShowHD_;
        public boolean isUnLock_;
        public boolean isVip_;
        public volatile Object name_;
        public int sort_;
        public volatile Object type_;
        public int vipChannelCount_;

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ChannelGroupOrBuilder {
            public int bitField0_;
            public int channelCount_;
            public RepeatedFieldBuilderV3<Channel, Channel.Builder, ChannelOrBuilder> channelsBuilder_;
            public int deviceMask_;
            public int id_;
            public boolean isShowHD_;
            public boolean isUnLock_;
            public boolean isVip_;
            public int sort_;
            public int vipChannelCount_;
            public static ChangeQuickRedirect changeQuickRedirect;
            public Object name_ = "";
            public Object type_ = "";
            public List<Channel> channels_ = Collections.emptyList();
            public Object aliasName_ = "";

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                // If a hot patch is installed for this method, its result is returned and the body
                // below does not run. Every method that starts with PatchProxy.proxy follows the
                // same rule.
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{field}, this, changeQuickRedirect, false, 6970, new Class[]{Descriptors.FieldDescriptor.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                return super.clearField(field);
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{field, value}, this, changeQuickRedirect, false, 6969, new Class[]{Descriptors.FieldDescriptor.class, Object.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                return super.setField(field, value);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{field, new Integer(index), value}, this, changeQuickRedirect, false, 6972, new Class[]{Descriptors.FieldDescriptor.class, Integer.TYPE, Object.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                return super.setRepeatedField(field, index, value);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{oneof}, this, changeQuickRedirect, false, 6971, new Class[]{Descriptors.OneofDescriptor.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                return super.clearOneof(oneof);
            }

            public Builder clone() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6968, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                return super.clone();
            }

            /**
             * Resets every field to its proto3 default. Channels are dropped either from the plain
             * list or from the field builder, whichever is in use.
             */
            public Builder clear() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6963, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                super.clear();
                this.id_ = 0;
                this.name_ = "";
                this.type_ = "";
                this.deviceMask_ = 0;
                RepeatedFieldBuilderV3<Channel, Channel.Builder, ChannelOrBuilder> repeatedFieldBuilderV3 = this.channelsBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.channels_ = Collections.emptyList();
                    // Bit 0x10 (-17 is ~0x10) is cleared because the shared empty list cannot be
                    // edited in place. It must be replaced before any add.
                    this.bitField0_ &= -17;
                } else {
                    repeatedFieldBuilderV3.clear();
                }
                this.isVip_ = false;
                this.channelCount_ = 0;
                this.vipChannelCount_ = 0;
                this.aliasName_ = "";
                this.sort_ = 0;
                this.isUnLock_ = false;
                this.isShowHD_ = false;
                return this;
            }

            public ChannelGroup getDefaultInstanceForType() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6965, new Class[0], ChannelGroup.class);
                return proxy.isSupported ? (ChannelGroup) proxy.result : ChannelGroup.getDefaultInstance();
            }

            /**
             * A ChannelGroup takes the typed merge above. Any other Message is merged field by
             * field by the superclass.
             */
            public Builder mergeFrom(Message other) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 6974, new Class[]{Message.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                if (other instanceof ChannelGroup) {
                    return mergeFrom((ChannelGroup) other);
                }
                super.mergeFrom(other);
                return this;
            }

            /**
             * Proto3-style merge: a scalar or string overwrites this builder only when it is
             * non-default in other. So merging can never reset a field to 0, "" or false. Channels
             * are appended, not replaced; merging the same group twice duplicates its channels.
             */
            public Builder mergeFrom(ChannelGroup other) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 6975, new Class[]{ChannelGroup.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                // Merging the shared default instance changes nothing. It returns early without
                // calling onChanged.
                if (other == ChannelGroup.getDefaultInstance()) {
                    return this;
                }
                if (other.getId() != 0) {
                    setId(other.getId());
                }
                if (!other.getName().isEmpty()) {
                    // The raw field is copied, String or ByteString, so no UTF-8 conversion
                    // happens here.
                    this.name_ = other.name_;
                    onChanged();
                }
                if (!other.getType().isEmpty()) {
                    this.type_ = other.type_;
                    onChanged();
                }
                if (other.getDeviceMask() != 0) {
                    setDeviceMask(other.getDeviceMask());
                }
                if (this.channelsBuilder_ == null) {
                    if (!other.channels_.isEmpty()) {
                        if (this.channels_.isEmpty()) {
                            this.channels_ = other.channels_;
                            // -17 is ~0x10, so this clears only bit 0x10 and leaves the other
                            // bits. The list is now shared with other, so the next edit must go
                            // through ensureChannelsIsMutable, as the else branch does.
                            this.bitField0_ &= -17;
                        } else {
                            ensureChannelsIsMutable();
                            this.channels_.addAll(other.channels_);
                        }
                        onChanged();
                    }
                } else if (!other.channels_.isEmpty()) {
                    if (this.channelsBuilder_.isEmpty()) {
                        this.channelsBuilder_.dispose();
                        this.channelsBuilder_ = null;
                        this.channels_ = other.channels_;
                        this.bitField0_ &= -17;
                        // When this builder's list is empty it drops the field builder and adopts
                        // other's list outright. A new field builder is made only when
                        // access$3300() returns true; otherwise channels stay in the plain list.
                        this.channelsBuilder_ = ChannelGroup.access$3300() ? getChannelsFieldBuilder() : null;
                    } else {
                        this.channelsBuilder_.addAllMessages(other.channels_);
                    }
                }
                if (other.getIsVip()) {
                    setIsVip(other.getIsVip());
                }
                if (other.getChannelCount() != 0) {
                    setChannelCount(other.getChannelCount());
                }
                if (other.getVipChannelCount() != 0) {
                    setVipChannelCount(other.getVipChannelCount());
                }
                if (!other.getAliasName().isEmpty()) {
                    this.aliasName_ = other.aliasName_;
                    onChanged();
                }
                if (other.getSort() != 0) {
                    setSort(other.getSort());
                }
                if (other.getIsUnLock()) {
                    setIsUnLock(other.getIsUnLock());
                }
                if (other.getIsShowHD()) {
                    setIsShowHD(other.getIsShowHD());
                }
                // Once past the default-instance check, onChanged is always called, even if every
                // field of other held its default.
                onChanged();
                return this;
            }

            /**
             * There are no required fields here, so a builder is always complete.
             */
            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input, extensionRegistry}, this, changeQuickRedirect, false, 6976, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                ChannelGroup parsedMessage = null;
                try {
                    parsedMessage = ChannelGroup.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Keep what was read before the failure.
                    parsedMessage = (ChannelGroup) e.getUnfinishedMessage();
                    // The finally block runs before this exception leaves. So the partial message
                    // is already merged, and the caller gets the exception with a half-filled
                    // builder. If the failure came from the stream, the underlying IOException is
                    // rethrown instead.
                    throw e.unwrapIOException();
                } finally {
                    // The unfinished message can be null. In that case nothing is merged.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public Channel.Builder addChannelsBuilder(int index) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 7008, new Class[]{Integer.TYPE}, Channel.Builder.class);
                return proxy.isSupported ? (Channel.Builder) proxy.result : getChannelsFieldBuilder().addBuilder(index, Channel.getDefaultInstance());
            }

            public Builder addChannels(int index, Channel value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index), value}, this, changeQuickRedirect, false, 6998, new Class[]{Integer.TYPE, Channel.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                RepeatedFieldBuilderV3<Channel, Channel.Builder, ChannelOrBuilder> repeatedFieldBuilderV3 = this.channelsBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    // A null value throws NullPointerException, but only on this plain-list path.
                    // An index outside 0..size throws IndexOutOfBoundsException from List.add.
                    if (value == null) {
                        throw null;
                    }
                    ensureChannelsIsMutable();
                    this.channels_.add(index, value);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(index, value);
                }
                return this;
            }

            public Builder addChannels(Channel.Builder builderForValue) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{builderForValue}, this, changeQuickRedirect, false, 6999, new Class[]{Channel.Builder.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                RepeatedFieldBuilderV3<Channel, Channel.Builder, ChannelOrBuilder> repeatedFieldBuilderV3 = this.channelsBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureChannelsIsMutable();
                    // The builder is built now. Later changes to builderForValue do not reach the
                    // stored channel.
                    this.channels_.add(builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addChannels(int index, Channel.Builder builderForValue) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index), builderForValue}, this, changeQuickRedirect, false, 7000, new Class[]{Integer.TYPE, Channel.Builder.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                RepeatedFieldBuilderV3<Channel, Channel.Builder, ChannelOrBuilder> repeatedFieldBuilderV3 = this.channelsBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureChannelsIsMutable();
                    this.channels_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder setChannels(int index, Channel.Builder builderForValue) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index), builderForValue}, this, changeQuickRedirect, false, 6996, new Class[]{Integer.TYPE, Channel.Builder.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                RepeatedFieldBuilderV3<Channel, Channel.Builder, ChannelOrBuilder> repeatedFieldBuilderV3 = this.channelsBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureChannelsIsMutable();
                    // Replaces an existing entry, so index must already exist in the list.
                    this.channels_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public static final class Response extends GeneratedMessageV3 implements ResponseOrBuilder {
        /**
         * Wire field numbers: errCode is 1, msg is 2, data is 3. Changing them breaks decoding of
         * data already encoded.
         */
        public static final int DATA_FIELD_NUMBER = 3;
        public static final int ERRCODE_FIELD_NUMBER = 1;
        public static final int MSG_FIELD_NUMBER = 2;
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final long serialVersionUID = 0L;
        /**
         * One shared empty Response. mergeFrom-style checks compare against it by identity.
         */
        public static final Response DEFAULT_INSTANCE = new Response();
        public static final Parser<Response> PARSER = new AbstractParser<Response>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public Response parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input, extensionRegistry}, this, changeQuickRedirect, false, 7055, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, Response.class);
                if (proxy.isSupported) {
                    return (Response) proxy.result;
                }
                // The parsing constructor reads the whole message from input.
                return new Response(input, extensionRegistry);
            }
        };
        public int bitField0_;
        /**
         * -1 means the result has not been computed yet. Afterwards it caches 0 or 1.
         */
        public byte memoizedIsInitialized = -1;
        public int errCode_;
        /**
         * volatile because the getters swap the stored form after construction, and other threads
         * must see a complete object.
         */
        public volatile Object msg_;
        public List<ChannelGroup> data_;

        // Static accessors used by the nested builder.
        public static boolean access$1000() {
            return GeneratedMessageV3.alwaysUseFieldBuilders;
        }

        /**
         * Throws IllegalArgumentException when bytes are not valid UTF-8. This lets string fields
         * reject bad input before it is stored.
         */
        public static void access$1200(ByteString bytes) {
            AbstractMessageLite.checkByteStringIsUtf8(bytes);
        }

        public static boolean access$400() {
            return GeneratedMessageV3.alwaysUseFieldBuilders;
        }

        public static Response getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            // Static methods pass null as the receiver and true for the static flag. Instance
            // methods pass this and false.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7029, new Class[0], Descriptors.Descriptor.class);
            return proxy.isSupported ? (Descriptors.Descriptor) proxy.result : ChannelGroupOuterClass.internal_static_com_ralredor_tvcore_model_Response_descriptor;
        }

        public static Response.Builder newBuilder() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7051, new Class[0], Response.Builder.class);
            // Every new builder starts from the shared default instance.
            return proxy.isSupported ? (Response.Builder) proxy.result : DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Reads a varint length prefix, then that many bytes. Returns null when the stream is
         * already at its end.
         */
        public static Response parseDelimitedFrom(InputStream input) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 7046, new Class[]{InputStream.class}, Response.class);
            if (proxy.isSupported) {
                return (Response) proxy.result;
            }
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        /**
         * Malformed bytes throw InvalidProtocolBufferException.
         */
        public static Response parseFrom(ByteString data) throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 7040, new Class[]{ByteString.class}, Response.class);
            if (proxy.isSupported) {
                return (Response) proxy.result;
            }
            return PARSER.parseFrom(data);
        }

        public static Parser<Response> parser() {
            return PARSER;
        }

        /**
         * Another type falls back to the superclass comparison. Two Responses are equal only if
         * errCode, msg and every data entry match, in the same order.
         */
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 7038, new Class[]{Object.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Response)) {
                return super.equals(obj);
            }
            Response response = (Response) obj;
            return getErrCode() == response.getErrCode() && getMsg().equals(response.getMsg()) && getDataList().equals(response.getDataList());
        }

        public ChannelGroup getData(int index) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 7034, new Class[]{Integer.TYPE}, ChannelGroup.class);
            // An index outside 0..getDataCount()-1 throws IndexOutOfBoundsException.
            return proxy.isSupported ? (ChannelGroup) proxy.result : this.data_.get(index);
        }

        public int getDataCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7033, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.data_.size();
        }

        /**
         * Returns the stored list itself, so no copy is made on each call.
         */
        public List<ChannelGroup> getDataList() {
            return this.data_;
        }

        public ChannelGroupOrBuilder getDataOrBuilder(int index) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 7035, new Class[]{Integer.TYPE}, ChannelGroupOrBuilder.class);
            return proxy.isSupported ? (ChannelGroupOrBuilder) proxy.result : this.data_.get(index);
        }

        public List<? extends ChannelGroupOrBuilder> getDataOrBuilderList() {
            return this.data_;
        }

        public int getErrCode() {
            return this.errCode_;
        }

        public String getMsg() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7031, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // msg_ holds either a String or a ByteString. Each getter converts once and stores its
            // own form. Calling getMsg and getMsgBytes alternately therefore converts on every
            // call.
            Object obj = this.msg_;
            if (obj instanceof String) {
                return (String) obj;
            }
            // The decoded String replaces the bytes, so later getMsg calls return it directly.
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.msg_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getMsgBytes() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7032, new Class[0], ByteString.class);
            if (proxy.isSupported) {
                return (ByteString) proxy.result;
            }
            Object obj = this.msg_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            // The encoded bytes replace the String, so later getMsgBytes calls skip the encoding.
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.msg_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public Parser<Response> getParserForType() {
            return PARSER;
        }
    }
}
