package com.ralredor.tvcore.model;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChannelGroupOuterClass {
    public static final com.google.protobuf.Descriptors.Descriptor
            internal_static_com_ralredor_tvcore_model_ChannelGroup_descriptor;
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface ChannelGroupOrBuilder extends
            MessageOrBuilder {
        int getId();

        int getDeviceMask();

        List<Channel> getChannelsList();

        Channel getChannels(int index);

        int getChannelsCount();

        List<? extends ChannelOrBuilder> getChannelsOrBuilderList();

        ChannelOrBuilder getChannelsOrBuilder(
                int index);

        String getName();

        ByteString
        getNameBytes();

        String getType();

        ByteString
        getTypeBytes();

        int getChannelCount();

        boolean getIsVip();

        int getVipChannelCount();

        String getAliasName();

        ByteString

        getAliasNameBytes();

        int getSort();

        boolean getIsUnLock();

        boolean getIsShowHD();
    }

    public static final class ChannelGroup extends
            GeneratedMessageV3 implements
            ChannelGroupOrBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * This is the single shared empty message. It is returned by getDefaultInstanceForType and
         * used as the starting point for newBuilder(prototype).
         */
        public static final ChannelGroup DEFAULT_INSTANCE = new ChannelGroup();

        private ChannelGroup(
                GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * In the builder, bit 0x10 of bitField0_ marks channels_ as a private mutable list. In the
         * message, no shown code reads this field.
         */
        public int bitField0_;
        public int id_;
        public int deviceMask_;
        public List<Channel> channels_;
        /**
         * Holds either a String or a ByteString. Parsing always stores a String.
         */
        public volatile Object name_;
        public volatile Object type_;
        public int channelCount_;
        public boolean isVip_;
        public int vipChannelCount_;
        public volatile Object aliasName_;
        public int sort_;
        public boolean isUnLock_;
        public boolean isShowHD_;

        /**
         * These values match the defaults that writeTo omits, so an untouched message serializes
         * to zero bytes.
         */
        public ChannelGroup() {
            id_ = 0;
            name_ = "";
            type_ = "";
            deviceMask_ = 0;
            channels_ = Collections.emptyList();
            isVip_ = false;
            channelCount_ = 0;
            vipChannelCount_ = 0;
            aliasName_ = "";
            sort_ = 0;
            isUnLock_ = false;
            isShowHD_ = false;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // When the patch hook reports isSupported, the hook has handled the call and the
            // normal serialization is skipped entirely. Every method below follows the same
            // pattern and returns the hook's result in that case.
            if (PatchProxy.proxy(new Object[]{output}, this, changeQuickRedirect, false, 6940, new Class[]{CodedOutputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            // Fields holding their default value (0, false, empty string, empty list) are not
            // written. Parsing then restores the same defaults, so a default-valued field and an
            // absent one are indistinguishable on the wire. Fields are written in ascending
            // field-number order.
            if (id_ != 0) {
                output.writeInt32(1, id_);
            }
            // name_ is declared Object, so it may hold a String or a ByteString. Checking
            // emptiness through the bytes form covers both.
            if (!getNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, name_);
            }
            if (!getTypeBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, type_);
            }
            if (deviceMask_ != 0) {
                output.writeInt32(4, deviceMask_);
            }
            // Each channel is written as its own field-5 entry in list order. An empty list writes
            // nothing.
            for (int i = 0; i < channels_.size(); i++) {
                output.writeMessage(5, channels_.get(i));
            }
            if (isVip_) {
                output.writeBool(6, isVip_);
            }
            if (channelCount_ != 0) {
                output.writeInt32(7, channelCount_);
            }
            if (vipChannelCount_ != 0) {
                output.writeInt32(8, vipChannelCount_);
            }
            if (!getAliasNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 9, aliasName_);
            }
            if (sort_ != 0) {
                output.writeInt32(10, sort_);
            }
            if (isUnLock_) {
                output.writeBool(11, isUnLock_);
            }
            if (isShowHD_) {
                output.writeBool(12, isShowHD_);
            }
        }

        public static Builder newBuilder(ChannelGroup prototype) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{prototype}, null, changeQuickRedirect, true, 6956, new Class[]{ChannelGroup.class}, Builder.class);
            if (patchProxyResult.isSupported) {
                return (Builder) patchProxyResult.result;
            }
            // Starts from an empty builder and merges the prototype into it. Only the prototype's
            // non-default fields and its channels change the result.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static ChannelGroup parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data, extensionRegistry}, null, changeQuickRedirect, true, 6945, new Class[]{ByteString.class, ExtensionRegistryLite.class}, ChannelGroup.class);
            if (patchProxyResult.isSupported) {
                return (ChannelGroup) patchProxyResult.result;
            }
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ChannelGroup parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 6951, new Class[]{InputStream.class, ExtensionRegistryLite.class}, ChannelGroup.class);
            if (patchProxyResult.isSupported) {
                return (ChannelGroup) patchProxyResult.result;
            }
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ChannelGroup parseFrom(byte[] data) throws InvalidProtocolBufferException {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 6946, new Class[]{byte[].class}, ChannelGroup.class);
            if (patchProxyResult.isSupported) {
                return (ChannelGroup) patchProxyResult.result;
            }
            return PARSER.parseFrom(data);
        }

        public static ChannelGroup parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data, extensionRegistry}, null, changeQuickRedirect, true, 6947, new Class[]{byte[].class, ExtensionRegistryLite.class}, ChannelGroup.class);
            if (patchProxyResult.isSupported) {
                return (ChannelGroup) patchProxyResult.result;
            }
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ChannelGroup parseFrom(InputStream input) throws IOException {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 6948, new Class[]{InputStream.class}, ChannelGroup.class);
            if (patchProxyResult.isSupported) {
                return (ChannelGroup) patchProxyResult.result;
            }
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ChannelGroup parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 6949, new Class[]{InputStream.class, ExtensionRegistryLite.class}, ChannelGroup.class);
            if (patchProxyResult.isSupported) {
                return (ChannelGroup) patchProxyResult.result;
            }
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ChannelGroup parseFrom(CodedInputStream input) throws IOException {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 6952, new Class[]{CodedInputStream.class}, ChannelGroup.class);
            if (patchProxyResult.isSupported) {
                return (ChannelGroup) patchProxyResult.result;
            }
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ChannelGroup parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 6953, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, ChannelGroup.class);
            if (patchProxyResult.isSupported) {
                return (ChannelGroup) patchProxyResult.result;
            }
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 6958, new Class[]{GeneratedMessageV3.BuilderParent.class}, Builder.class);
            if (patchProxyResult.isSupported) {
                return (Builder) patchProxyResult.result;
            }
            return new Builder(parent);
        }

        @Override
        public Builder newBuilderForType() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6954, new Class[0], Builder.class);
            if (patchProxyResult.isSupported) {
                return (Builder) patchProxyResult.result;
            }
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6957, new Class[0], Builder.class);
            if (patchProxyResult.isSupported) {
                return (Builder) patchProxyResult.result;
            }
            // The shared default instance has nothing to copy, so it gets a fresh builder without
            // a merge.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public ChannelGroup getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private ChannelGroup(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) {
            // Defaults are set first, so any field absent from the input keeps its zero, false or
            // empty value. When a scalar field appears more than once, the last value read wins.
            this();
            int mutable_bitField0_ = 0;
            try {
                try {
                    boolean done = false;
                    while (!done) {
                        // A tag is the field number shifted left by three, ORed with the wire
                        // type. For example, 8 = 1<<3|0 (field 1, varint), 18 = 2<<3|2 (field 2,
                        // length-delimited), 42 = 5<<3|2 and 96 = 12<<3|0. A field with a known
                        // number but a different wire type does not match any case and is skipped.
                        int tag = input.readTag();
                        switch (tag) {
                            // A tag of 0 means the input is exhausted.
                            case 0:
                                done = true;
                                break;
                            default: {
                                // skipField returns false on an end-group tag, which ends this
                                // message. Skipped fields are dropped and not kept on the message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {

                                id_ = input.readInt32();
                                break;
                            }
                            case 18: {
                                // readStringRequireUtf8 rejects invalid UTF-8 with
                                // InvalidProtocolBufferException rather than storing a damaged
                                // string.
                                String s = input.readStringRequireUtf8();

                                name_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                type_ = s;
                                break;
                            }
                            case 32: {

                                deviceMask_ = input.readInt32();
                                break;
                            }
                            case 42: {
                                // Bit 0x10 of mutable_bitField0_ records whether channels_ was
                                // already replaced during this parse. The first field-5 entry
                                // swaps the shared Collections.emptyList() for a fresh ArrayList,
                                // because adding to the empty list would throw
                                // UnsupportedOperationException. Later entries append to the same
                                // list.
                                if (!((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
                                    channels_ = new ArrayList<Channel>();
                                    mutable_bitField0_ |= 0x00000010;
                                }
                                channels_.add(
                                        input.readMessage(Channel.parser(), extensionRegistry));
                                break;
                            }
                            case 48: {

                                isVip_ = input.readBool();
                                break;
                            }

                            case 56: {

                                channelCount_ = input.readInt32();
                                break;
                            }

                            case 64: {

                                vipChannelCount_ = input.readInt32();
                                break;
                            }

                            case 74: {
                                String s = input.readStringRequireUtf8();

                                aliasName_ = s;
                                break;
                            }
                            case 80: {

                                sort_ = input.readInt32();
                                break;
                            }
                            case 88: {

                                isUnLock_ = input.readBool();
                                break;
                            }
                            case 96: {

                                isShowHD_ = input.readBool();
                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // The partly filled message is attached so callers can inspect what was read
                    // before the failure.
                    throw e.setUnfinishedMessage(this);
                } catch (java.io.IOException e) {
                    // Plain I/O errors are wrapped so that callers see a single exception type.
                    throw new com.google.protobuf.InvalidProtocolBufferException(
                            e).setUnfinishedMessage(this);
                } finally {
                    // This runs even when parsing fails. The list is wrapped read-only only if it
                    // was allocated, so the message attached to the exception also ends up with a
                    // read-only channel list. Without any field-5 entry, channels_ stays the
                    // shared empty list.
                    if (((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
                        channels_ = Collections.unmodifiableList(channels_);
                    }
                    this.makeExtensionsImmutable();
                }
            } catch (Throwable thrown) {
                // Parse errors leave the constructor unchecked, as it declares no exceptions.
                throw rethrow(thrown);
            }
        }

        // Throws the given throwable without the compiler requiring it to be declared.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                ChannelGroupOrBuilder {
            public int bitField0_;
            public static ChangeQuickRedirect changeQuickRedirect;
            public int id_;
            public int deviceMask_;
            /**
             * Starts as the shared read-only empty list. ensureChannelsIsMutable copies it before
             * the first write.
             */
            public List<Channel> channels_ =
                    Collections.emptyList();
            public RepeatedFieldBuilderV3<
                    Channel, Channel.Builder, ChannelOrBuilder> channelsBuilder_;
            public Object name_ = "";
            public Object type_ = "";
            public int channelCount_;
            public boolean isVip_;
            public int vipChannelCount_;
            public Object aliasName_ = "";
            public int sort_;
            public boolean isUnLock_;
            public boolean isShowHD_;

            public static final Descriptors.Descriptor
            getDescriptor() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6960, new Class[0], Descriptors.Descriptor.class);
                return result.isSupported ? (Descriptors.Descriptor) result.result :
                        internal_static_com_ralredor_tvcore_model_ChannelGroup_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6962, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // When ChannelGroup.access$1800() returns true, the channels field builder is
                // created eagerly. From then on channels_ is null and channelsBuilder_ holds the
                // list.
                if (ChannelGroup.access$1800()) {
                    getChannelsFieldBuilder();
                }
            }

            @SuppressWarnings("unchecked")
            private RepeatedFieldBuilderV3<Channel, Channel.Builder, ChannelOrBuilder> getChannelsFieldBuilder() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7010, new Class[0], RepeatedFieldBuilderV3.class);
                if (result.isSupported) {
                    return (RepeatedFieldBuilderV3<Channel, Channel.Builder, ChannelOrBuilder>) result.result;
                }
                // Once the field builder exists, channels_ is set to null and the builder owns the
                // channels. Every list method checks channelsBuilder_ == null first for this
                // reason. Touching channels_ directly after this point would throw a
                // NullPointerException. The second argument tells the field builder whether the
                // list is already a private mutable copy.
                if (channelsBuilder_ == null) {
                    channelsBuilder_ = new RepeatedFieldBuilderV3<>(
                            channels_,
                            (bitField0_ & 0x00000010) == 0x00000010,
                            getParentForChildren(),
                            isClean());
                    channels_ = null;
                }
                return channelsBuilder_;
            }

            public Builder clearId() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6978, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }

                id_ = 0;
                // onChanged lets a parent builder know this nested builder was modified. Every
                // setter and clear method below calls it after changing state.
                onChanged();
                return this;
            }

            public Builder clearDeviceMask() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6990, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }

                deviceMask_ = 0;
                onChanged();
                return this;
            }

            private void ensureChannelsIsMutable() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6991, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The list is copied on first write. channels_ may be the shared empty list or a
                // list taken from a parsed message, and both are read-only. Bit 0x10 marks that
                // channels_ is now a private ArrayList, so the copy happens only once per builder.
                if (!((bitField0_ & 0x00000010) == 0x00000010)) {
                    channels_ = new ArrayList<Channel>(channels_);
                    bitField0_ |= 0x00000010;
                }
            }

            public Builder addChannels(Channel value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 6997, new Class[]{Channel.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }

                if (channelsBuilder_ == null) {
                    // The null check comes before the copy and the add, so a rejected value leaves
                    // the list unchanged.
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureChannelsIsMutable();
                    channels_.add(value);
                    onChanged();
                } else {
                    channelsBuilder_.addMessage(value);
                }
                return this;
            }

            public Builder addAllChannels(
                    Iterable<? extends Channel> values) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 7001, new Class[]{Iterable.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }

                if (channelsBuilder_ == null) {
                    ensureChannelsIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, channels_);
                    onChanged();
                } else {
                    channelsBuilder_.addAllMessages(values);
                }
                return this;
            }

            public Builder clearChannels() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7002, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }

                if (channelsBuilder_ == null) {
                    channels_ = java.util.Collections.emptyList();
                    // Clearing bit 0x10 makes the next add copy again instead of writing into the
                    // read-only empty list.
                    bitField0_ = (bitField0_ & ~0x00000010);
                    onChanged();
                } else {
                    channelsBuilder_.clear();
                }
                return this;
            }

            public Channel.Builder addChannelsBuilder() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7007, new Class[0], Channel.Builder.class);
                if (result.isSupported) {
                    return (Channel.Builder) result.result;
                }
                // Forces the field builder into existence. From here on, channels are held by
                // channelsBuilder_ rather than channels_.
                return getChannelsFieldBuilder().addBuilder(Channel.getDefaultInstance());
            }

            public Builder clearName() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6982, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }

                // Resets to the default instance's name, which the constructor sets to the empty
                // string, so writeTo will omit field 2.
                name_ = ChannelGroup.getDefaultInstance().getName();
                onChanged();
                return this;
            }

            public Builder clearType() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6987, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }

                type_ = ChannelGroup.getDefaultInstance().getType();
                onChanged();
                return this;
            }

            public Builder clearChannelCount() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7014, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }

                channelCount_ = 0;
                onChanged();
                return this;
            }

            public Builder clearIsVip() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7012, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }

                isVip_ = false;
                onChanged();
                return this;
            }

            public Builder clearVipChannelCount() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7016, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }

                vipChannelCount_ = 0;
                onChanged();
                return this;
            }

            public Builder clearAliasName() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7020, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }

                aliasName_ = ChannelGroup.getDefaultInstance().getAliasName();
                onChanged();
                return this;
            }

            public Builder clearSort() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7023, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }

                sort_ = 0;
                onChanged();
                return this;
            }

            public Builder clearIsUnLock() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7025, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }

                isUnLock_ = false;
                onChanged();
                return this;
            }

            public Builder clearIsShowHD() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7027, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }

                isShowHD_ = false;
                onChanged();
                return this;
            }

        }
    }
}
