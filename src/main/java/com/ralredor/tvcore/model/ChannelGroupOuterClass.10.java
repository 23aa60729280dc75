package com.ralredor.tvcore.model;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Outer holder for the Response message: the static descriptor and accessor table below are shared
 * by every Response and its Builder.
 */
public final class ChannelGroupOuterClass {
    /**
     * When set, PatchProxy may redirect calls on this class; a supported proxy result replaces the
     * method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Descriptors.Descriptor internal_static_com_ralredor_tvcore_model_Response_descriptor;
    public static final GeneratedMessageV3.FieldAccessorTable internal_static_com_ralredor_tvcore_model_Response_fieldAccessorTable;

    /**
     * Read view shared by Response and its Builder, so code can inspect either without building.
     */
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

    /**
     * Every proxied method first asks PatchProxy; when proxy.isSupported is true, its result is
     * returned and the local body is skipped.
     */
    public static final class Response extends GeneratedMessageV3 implements ResponseOrBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int bitField0_;
        public int errCode_;
        public volatile Object msg_;
        public List<ChannelGroup> data_;

        /**
         * The data field lives in one of two modes: the plain data_ list while dataBuilder_ is
         * null, or dataBuilder_ once it exists. Mutators branch on which one is active.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements ResponseOrBuilder {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Bit value 4 set means data_ is this builder's own mutable list. Clearing it (&= -5,
             * binary ...11111011) marks data_ as possibly shared with a built message or another
             * Response.
             */
            public int bitField0_;
            public RepeatedFieldBuilderV3<ChannelGroup, ChannelGroup.Builder, ChannelGroupOrBuilder> dataBuilder_;
            public int errCode_;
            public Object msg_ = "";
            /**
             * Starts as the immutable empty list with bit 4 clear, so every mutation must go
             * through ensureDataIsMutable first.
             */
            public List<ChannelGroup> data_ = Collections.emptyList();

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{field, value}, this, changeQuickRedirect, false, 7069, new Class[]{Descriptors.FieldDescriptor.class, Object.class}, Builder.class);
                return proxy.isSupported ? (Builder) proxy.result : (Builder) super.addRepeatedField(field, value);
            }

            /**
             * In list mode an index outside the list throws from List.remove before onChanged
             * runs.
             */
            public Builder removeData(int index) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 7092, new Class[]{Integer.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                if (this.dataBuilder_ == null) {
                    ensureDataIsMutable();
                    this.data_.remove(index);
                    onChanged();
                } else {
                    this.dataBuilder_.remove(index);
                }
                return this;
            }

            public Builder setErrCode(int value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 7073, new Class[]{Integer.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                this.errCode_ = value;
                onChanged();
                return this;
            }

            /**
             * A null value throws NullPointerException and leaves msg_ unchanged.
             */
            public Builder setMsg(String value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 7077, new Class[]{String.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                if (value != null) {
                    this.msg_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setMsgBytes(ByteString value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 7079, new Class[]{ByteString.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                if (value != null) {
                    // Runs on the bytes before they are stored. The stored ByteString is later
                    // decoded only when getMsg asks for it.
                    Response.access$1200(value);
                    this.msg_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Descriptors.Descriptor getDescriptorForType() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7060, new Class[0], Descriptors.Descriptor.class);
                return proxy.isSupported ? (Descriptors.Descriptor) proxy.result : ChannelGroupOuterClass.internal_static_com_ralredor_tvcore_model_Response_descriptor;
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7057, new Class[0], GeneratedMessageV3.FieldAccessorTable.class);
                return proxy.isSupported ? (GeneratedMessageV3.FieldAccessorTable) proxy.result : ChannelGroupOuterClass.internal_static_com_ralredor_tvcore_model_Response_fieldAccessorTable.ensureFieldAccessorsInitialized(Response.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * Resets every field to its proto3 default: 0, "", and an empty list. Builder mode
             * keeps its field builder and only empties it.
             */
            public Builder clear() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7059, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                super.clear();
                this.errCode_ = 0;
                this.msg_ = "";
                if (this.dataBuilder_ == null) {
                    this.data_ = Collections.emptyList();
                    this.bitField0_ &= -5;
                } else {
                    this.dataBuilder_.clear();
                }
                return this;
            }

            public Response getDefaultInstanceForType() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7061, new Class[0], Response.class);
                return proxy.isSupported ? (Response) proxy.result : Response.getDefaultInstance();
            }

            /**
             * Throws when the partial result reports itself uninitialized; otherwise it returns
             * the same object buildPartial made.
             */
            public Response build() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7062, new Class[0], Response.class);
                if (proxy.isSupported) {
                    return (Response) proxy.result;
                }
                Response result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException((Message) result);
            }

            /**
             * After this call the result and the builder point to the same data_ list, now
             * read-only. Bit 4 is cleared so later edits on the builder cannot reach the built
             * message.
             */
            public Response buildPartial() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7063, new Class[0], Response.class);
                if (proxy.isSupported) {
                    return (Response) proxy.result;
                }
                Response result = new Response(this);
                result.errCode_ = this.errCode_;
                result.msg_ = this.msg_;
                if (this.dataBuilder_ == null) {
                    if ((this.bitField0_ & 4) == 4) {
                        this.data_ = Collections.unmodifiableList(this.data_);
                        this.bitField0_ &= -5;
                    }
                    result.data_ = this.data_;
                } else {
                    result.data_ = this.dataBuilder_.build();
                }
                // The built message carries no presence bits; only the builder uses bit 4.
                result.bitField0_ = 0;
                onBuilt();
                return result;
            }

            public Builder clone() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7064, new Class[0], Builder.class);
                return proxy.isSupported ? (Builder) proxy.result : (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{field, value}, this, changeQuickRedirect, false, 7065, new Class[]{Descriptors.FieldDescriptor.class, Object.class}, Builder.class);
                return proxy.isSupported ? (Builder) proxy.result : (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{field}, this, changeQuickRedirect, false, 7066, new Class[]{Descriptors.FieldDescriptor.class}, Builder.class);
                return proxy.isSupported ? (Builder) proxy.result : (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{oneof}, this, changeQuickRedirect, false, 7067, new Class[]{Descriptors.OneofDescriptor.class}, Builder.class);
                return proxy.isSupported ? (Builder) proxy.result : (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{field, new Integer(index), value}, this, changeQuickRedirect, false, 7068, new Class[]{Descriptors.FieldDescriptor.class, Integer.TYPE, Object.class}, Builder.class);
                return proxy.isSupported ? (Builder) proxy.result : (Builder) super.setRepeatedField(field, index, value);
            }

            /**
             * Only a Response takes the typed fast path; any other message goes through reflective
             * merging in the superclass.
             */
            public Builder mergeFrom(Message other) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 7070, new Class[]{Message.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                if (other instanceof Response) {
                    return mergeFrom((Response) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(Response other) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 7071, new Class[]{Response.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                // Merging the default instance changes nothing, so it returns without calling
                // onChanged.
                if (other == Response.getDefaultInstance()) {
                    return this;
                }
                // Proto3 rules apply: 0 and "" count as unset and never overwrite a value already
                // in this builder.
                if (other.getErrCode() != 0) {
                    setErrCode(other.getErrCode());
                }
                if (!other.getMsg().isEmpty()) {
                    this.msg_ = other.msg_;
                    onChanged();
                }
                if (this.dataBuilder_ == null) {
                    if (!other.data_.isEmpty()) {
                        // Adopts the other list by reference instead of copying it. With bit 4
                        // cleared, the next edit replaces it before it can alter the other
                        // message.
                        if (this.data_.isEmpty()) {
                            this.data_ = other.data_;
                            this.bitField0_ &= -5;
                        } else {
                            ensureDataIsMutable();
                            this.data_.addAll(other.data_);
                        }
                        onChanged();
                    }
                } else if (!other.data_.isEmpty()) {
                    if (this.dataBuilder_.isEmpty()) {
                        // An empty field builder is dropped so the other list can be adopted
                        // directly. It is recreated over that list only when access$1000() returns
                        // true; otherwise the builder stays in list mode.
                        this.dataBuilder_.dispose();
                        this.dataBuilder_ = null;
                        this.data_ = other.data_;
                        this.bitField0_ &= -5;
                        this.dataBuilder_ = Response.access$1000() ? getDataFieldBuilder() : null;
                    } else {
                        this.dataBuilder_.addAllMessages(other.data_);
                    }
                }
                // Reached on every non-default merge, even when nothing was copied.
                onChanged();
                return this;
            }

            /**
             * No required fields are checked, so build never fails on this builder's own account.
             */
            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input, extensionRegistry}, this, changeQuickRedirect, false, 7072, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                Response parsedMessage = null;
                try {
                    parsedMessage = (Response) Response.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Response) e.getUnfinishedMessage();
                    // The cause is rethrown if it is an IOException, otherwise the protocol
                    // exception itself. Fields read before the failure are still merged by the
                    // finally block.
                    throw e.unwrapIOException();
                } finally {
                    // merge whatever was parsed, also a partial message on failure
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public Builder setData(int index, ChannelGroup value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index), value}, this, changeQuickRedirect, false, 7084, new Class[]{Integer.TYPE, ChannelGroup.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                // The null check below applies only in list mode; in builder mode the value goes
                // straight to setMessage.
                if (this.dataBuilder_ != null) {
                    this.dataBuilder_.setMessage(index, value);
                } else if (value != null) {
                    ensureDataIsMutable();
                    this.data_.set(index, value);
                    onChanged();
                } else {
                    throw new NullPointerException();
                }
                return this;
            }

            /**
             * A null builderForValue throws NullPointerException when build() is called, before
             * anything is stored.
             */
            public Builder setData(int index, ChannelGroup.Builder builderForValue) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index), builderForValue}, this, changeQuickRedirect, false, 7085, new Class[]{Integer.TYPE, ChannelGroup.Builder.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                if (this.dataBuilder_ == null) {
                    ensureDataIsMutable();
                    this.data_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    this.dataBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addData(int index, ChannelGroup.Builder builderForValue) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index), builderForValue}, this, changeQuickRedirect, false, 7089, new Class[]{Integer.TYPE, ChannelGroup.Builder.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                if (this.dataBuilder_ == null) {
                    ensureDataIsMutable();
                    this.data_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    this.dataBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addData(int index, ChannelGroup value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index), value}, this, changeQuickRedirect, false, 7087, new Class[]{Integer.TYPE, ChannelGroup.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                if (this.dataBuilder_ != null) {
                    this.dataBuilder_.addMessage(index, value);
                } else if (value != null) {
                    ensureDataIsMutable();
                    this.data_.add(index, value);
                    onChanged();
                } else {
                    throw new NullPointerException();
                }
                return this;
            }

            public Builder addData(ChannelGroup.Builder builderForValue) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{builderForValue}, this, changeQuickRedirect, false, 7088, new Class[]{ChannelGroup.Builder.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                if (this.dataBuilder_ == null) {
                    ensureDataIsMutable();
                    this.data_.add(builderForValue.build());
                    onChanged();
                } else {
                    this.dataBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            /**
             * Inserts a default ChannelGroup at index through getDataFieldBuilder, never through
             * data_, and returns the builder for that element.
             */
            public ChannelGroup.Builder addDataBuilder(int index) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 7097, new Class[]{Integer.TYPE}, ChannelGroup.Builder.class);
                return proxy.isSupported ? (ChannelGroup.Builder) proxy.result : (ChannelGroup.Builder) getDataFieldBuilder().addBuilder(index, ChannelGroup.getDefaultInstance());
            }

            /**
             * Not routed through PatchProxy, unlike the other accessors.
             */
            public int getErrCode() {
                return this.errCode_;
            }

            /**
             * msg_ holds either a String or a ByteString. The first String read decodes the UTF-8
             * bytes and caches the String, so later reads skip decoding.
             */
            public String getMsg() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7075, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                Object ref = this.msg_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.msg_ = s;
                return s;
            }

            /**
             * Mirror of getMsg: encodes the cached String to UTF-8 once, stores the ByteString,
             * and switches msg_ back to bytes.
             */
            public ByteString getMsgBytes() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7076, new Class[0], ByteString.class);
                if (proxy.isSupported) {
                    return (ByteString) proxy.result;
                }
                Object ref = this.msg_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.msg_ = b;
                return b;
            }

            /**
             * In list mode the caller gets a read-only view, so edits must go through the Builder
             * methods.
             */
            public List<? extends ChannelGroupOrBuilder> getDataOrBuilderList() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7095, new Class[0], List.class);
                if (proxy.isSupported) {
                    return (List) proxy.result;
                }
                if (this.dataBuilder_ != null) {
                    return this.dataBuilder_.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.data_);
            }

            /**
             * Unknown fields are discarded: neither method stores what it receives.
             */
            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public interface ChannelGroupOrBuilder extends MessageOrBuilder {
        String getAliasName();

        ByteString getAliasNameBytes();

        /**
         * A separate int accessor, not derived from the channels list. The list's size comes from
         * getChannelsCount.
         */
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
}
