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
import com.google.protobuf.UnknownFieldSet;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChannelGroupOuterClass {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Descriptors.Descriptor internal_static_com_ralredor_tvcore_model_Response_descriptor;
    public static final GeneratedMessageV3.FieldAccessorTable internal_static_com_ralredor_tvcore_model_Response_fieldAccessorTable;

    /**
     * This is the read-only view shared by a ChannelGroup message and its builder.
     */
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

    /**
     * Both Response and Response.Builder implement this interface, so read-only code can take
     * either.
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
     * The message has three fields: errCode (field 1), msg (field 2) and a repeated list of
     * ChannelGroup entries as data (field 3).
     */
    public static final class Response extends GeneratedMessageV3 implements ResponseOrBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Response DEFAULT_INSTANCE = new Response();
        public int bitField0_;
        public List<ChannelGroup> data_;
        public int errCode_;
        /**
         * -1 means not yet checked, 1 means initialized, 0 means not initialized.
         */
        public byte memoizedIsInitialized = -1;
        public volatile Object msg_;

        private Response(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * These are the proto3 defaults: 0, the empty string and a shared empty list. The parsing
         * constructor starts from them.
         */
        public Response() {
            this.errCode_ = 0;
            this.msg_ = "";
            this.data_ = Collections.emptyList();
        }

        public final UnknownFieldSet getUnknownFields() {
            // The same pattern appears in every method. If the PatchProxy call reports
            // isSupported, the patch's result is returned and the body below is skipped.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7028, new Class[0], UnknownFieldSet.class);
            if (result.isSupported) {
                return (UnknownFieldSet) result.result;
            }
            return UnknownFieldSet.getDefaultInstance();
        }

        // Reads errCode (field 1), msg (field 2) and data (field 3); any other field is skipped.
        private Response(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            int mutable_bitField0_ = 0;
            try {
                while (true) {
                    int tag = input.readTag();
                    // readTag returns 0 at end of input, which ends the message.
                    if (tag == 0) {
                        break;
                    } else if (tag == 8) {
                        this.errCode_ = input.readInt32();
                    } else if (tag == 18) {
                        this.msg_ = input.readStringRequireUtf8();
                    } else if (tag == 26) {
                        // Bit 4 records that data_ has been replaced by a fresh ArrayList. Until
                        // then it is the shared empty list set by this(), which must not be added
                        // to.
                        if ((mutable_bitField0_ & 4) != 4) {
                            this.data_ = new ArrayList<>();
                            mutable_bitField0_ |= 4;
                        }
                        this.data_.add(input.readMessage(ChannelGroup.parser(), extensionRegistry));
                    } else if (!input.skipField(tag)) {
                        break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // setUnfinishedMessage attaches whatever was read before the failure, so callers
                // can still inspect it.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e2) {
                // Other I/O failures are wrapped, so this constructor only ever throws
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
            } finally {
                // This runs even when parsing fails, so the partial message attached by
                // setUnfinishedMessage also carries a read-only list.
                if ((mutable_bitField0_ & 4) == 4) {
                    this.data_ = Collections.unmodifiableList(this.data_);
                }
                makeExtensionsImmutable();
            }
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7030, new Class[0], GeneratedMessageV3.FieldAccessorTable.class);
            if (result.isSupported) {
                return (GeneratedMessageV3.FieldAccessorTable) result.result;
            }
            // Reflection accessors are bound on first use rather than when the class loads.
            return ChannelGroupOuterClass.internal_static_com_ralredor_tvcore_model_Response_fieldAccessorTable.ensureFieldAccessorsInitialized(Response.class, Builder.class);
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            // No field here is required, so the check always passes, and the answer is cached as
            // 1.
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!PatchProxy.proxy(new Object[]{output}, this, changeQuickRedirect, false, 7036, new Class[]{CodedOutputStream.class}, Void.TYPE).isSupported) {
                // Fields at their default value (errCode 0, empty msg) are not written.
                // getSerializedSize follows the same rule, so the computed size matches the bytes
                // written.
                int i = this.errCode_;
                if (i != 0) {
                    output.writeInt32(1, i);
                }
                if (!getMsgBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(output, 2, this.msg_);
                }
                // Each group is written as its own field-3 entry in list order, and the parser
                // appends them back in that order.
                for (int i2 = 0; i2 < this.data_.size(); i2++) {
                    output.writeMessage(3, this.data_.get(i2));
                }
            }
        }

        public int getSerializedSize() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7037, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // memoizedSize is -1 until the first call computes it, and later calls return the
            // cached value.
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            int i = this.errCode_;
            if (i != 0) {
                size2 = 0 + CodedOutputStream.computeInt32Size(1, i);
            }
            if (!getMsgBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(2, this.msg_);
            }
            for (int i2 = 0; i2 < this.data_.size(); i2++) {
                size2 += CodedOutputStream.computeMessageSize(3, this.data_.get(i2));
            }
            this.memoizedSize = size2;
            return size2;
        }

        public int hashCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7039, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // 0 means not yet computed. A hash that really works out to 0 is recomputed on every
            // call.
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            // Each field mixes in 37 times the running hash plus the field number, then 53 times
            // that plus the value. For example, errCode adds ((h * 37) + 1) * 53 + errCode.
            int hash = ((((((((779 + getDescriptorForType().hashCode()) * 37) + 1) * 53) + getErrCode()) * 37) + 2) * 53) + getMsg().hashCode();
            // An empty data list adds nothing, so it hashes the same as a list that was never set.
            if (getDataCount() > 0) {
                hash = (((hash * 37) + 3) * 53) + getDataList().hashCode();
            }
            int hash2 = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash2;
            return hash2;
        }

        public static Response parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{data, extensionRegistry}, null, changeQuickRedirect, true, 7041, new Class[]{ByteString.class, ExtensionRegistryLite.class}, Response.class);
            return result.isSupported ? (Response) result.result : (Response) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Response parseFrom(byte[] data) throws InvalidProtocolBufferException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 7042, new Class[]{byte[].class}, Response.class);
            return result.isSupported ? (Response) result.result : (Response) PARSER.parseFrom(data);
        }

        public static Response parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{data, extensionRegistry}, null, changeQuickRedirect, true, 7043, new Class[]{byte[].class, ExtensionRegistryLite.class}, Response.class);
            return result.isSupported ? (Response) result.result : (Response) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Response parseFrom(InputStream input) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 7044, new Class[]{InputStream.class}, Response.class);
            return result.isSupported ? (Response) result.result : (Response) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Response parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 7045, new Class[]{InputStream.class, ExtensionRegistryLite.class}, Response.class);
            return result.isSupported ? (Response) result.result : (Response) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * A varint length prefix is read first, then exactly that many bytes as one message, so
         * several messages can follow each other in one stream.
         */
        public static Response parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 7047, new Class[]{InputStream.class, ExtensionRegistryLite.class}, Response.class);
            return result.isSupported ? (Response) result.result : (Response) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Response parseFrom(CodedInputStream input) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 7048, new Class[]{CodedInputStream.class}, Response.class);
            return result.isSupported ? (Response) result.result : (Response) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Response parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 7049, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, Response.class);
            return result.isSupported ? (Response) result.result : (Response) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Response getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public Builder newBuilderForType() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7050, new Class[0], Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            return newBuilder();
        }

        public static Builder newBuilder(Response prototype) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{prototype}, null, changeQuickRedirect, true, 7052, new Class[]{Response.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // Starts from an empty builder and merges the prototype's fields into it.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7053, new Class[0], Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // The default instance has nothing to copy, so a fresh builder gives the same result
            // without the merge.
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 7054, new Class[]{GeneratedMessageV3.BuilderParent.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            return new Builder(parent);
        }

        /**
         * data_ holds the groups until a field builder is requested. After that, dataBuilder_
         * holds them instead.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ResponseOrBuilder {
            public static ChangeQuickRedirect changeQuickRedirect;
            public int bitField0_;
            public RepeatedFieldBuilderV3<ChannelGroup, ChannelGroup.Builder, ChannelGroupOrBuilder> dataBuilder_;
            public List<ChannelGroup> data_ = Collections.emptyList();
            public int errCode_;
            public Object msg_ = "";

            public static final Descriptors.Descriptor getDescriptor() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7056, new Class[0], Descriptors.Descriptor.class);
                if (result.isSupported) {
                    return (Descriptors.Descriptor) result.result;
                }
                return ChannelGroupOuterClass.internal_static_com_ralredor_tvcore_model_Response_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                // The repeated field builder is created eagerly only when the library's
                // alwaysUseFieldBuilders flag is set. Otherwise it is created on the first builder
                // access.
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7058, new Class[0], Void.TYPE).isSupported && Response.alwaysUseFieldBuilders) {
                    getDataFieldBuilder();
                }
            }

            public Builder clearErrCode() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7074, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                this.errCode_ = 0;
                onChanged();
                return this;
            }

            public Builder clearMsg() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7078, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                // Resets msg to the default instance's value, the empty string set in the no-arg
                // constructor.
                this.msg_ = Response.getDefaultInstance().getMsg();
                onChanged();
                return this;
            }

            private void ensureDataIsMutable() {
                // data_ is copied before its first change, because it may be the shared empty list
                // or a list taken from another message. Bit 4 marks that the copy belongs to this
                // builder.
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7080, new Class[0], Void.TYPE).isSupported && (this.bitField0_ & 4) != 4) {
                    this.data_ = new ArrayList<>(this.data_);
                    this.bitField0_ |= 4;
                }
            }

            public List<ChannelGroup> getDataList() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7081, new Class[0], List.class);
                if (result.isSupported) {
                    return (List) result.result;
                }
                if (this.dataBuilder_ == null) {
                    // This is a read-only view, so callers cannot add entries without going
                    // through ensureDataIsMutable.
                    return Collections.unmodifiableList(this.data_);
                }
                return this.dataBuilder_.getMessageList();
            }

            public int getDataCount() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7082, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                } else if (this.dataBuilder_ == null) {
                    return this.data_.size();
                } else {
                    return this.dataBuilder_.getCount();
                }
            }

            public ChannelGroup getData(int index) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 7083, new Class[]{Integer.TYPE}, ChannelGroup.class);
                if (result.isSupported) {
                    return (ChannelGroup) result.result;
                } else if (this.dataBuilder_ == null) {
                    return this.data_.get(index);
                } else {
                    return this.dataBuilder_.getMessage(index);
                }
            }

            public Builder addData(ChannelGroup value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 7086, new Class[]{ChannelGroup.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                } else if (this.dataBuilder_ != null) {
                    this.dataBuilder_.addMessage(value);
                } else if (value != null) {
                    ensureDataIsMutable();
                    this.data_.add(value);
                    onChanged();
                } else {
                    // throw null raises NullPointerException, so a null group never reaches the
                    // list.
                    throw null;
                }
                return this;
            }

            public Builder addAllData(Iterable<? extends ChannelGroup> values) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 7090, new Class[]{Iterable.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                } else if (this.dataBuilder_ == null) {
                    ensureDataIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.data_);
                    onChanged();
                } else {
                    this.dataBuilder_.addAllMessages(values);
                }
                return this;
            }

            public Builder clearData() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7091, new Class[0], Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                } else if (this.dataBuilder_ == null) {
                    this.data_ = Collections.emptyList();
                    // -5 is ~4 (...11111011), so only the private-copy bit is cleared, and the
                    // next add copies again.
                    this.bitField0_ &= -5;
                    onChanged();
                } else {
                    this.dataBuilder_.clear();
                }
                return this;
            }

            public ChannelGroup.Builder getDataBuilder(int index) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 7093, new Class[]{Integer.TYPE}, ChannelGroup.Builder.class);
                if (result.isSupported) {
                    return (ChannelGroup.Builder) result.result;
                }
                // The first call switches this builder to field-builder mode for good.
                return getDataFieldBuilder().getBuilder(index);
            }

            public ChannelGroupOrBuilder getDataOrBuilder(int index) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 7094, new Class[]{Integer.TYPE}, ChannelGroupOrBuilder.class);
                if (result.isSupported) {
                    return (ChannelGroupOrBuilder) result.result;
                } else if (this.dataBuilder_ == null) {
                    return this.data_.get(index);
                } else {
                    return this.dataBuilder_.getMessageOrBuilder(index);
                }
            }

            public ChannelGroup.Builder addDataBuilder() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7096, new Class[0], ChannelGroup.Builder.class);
                if (result.isSupported) {
                    return (ChannelGroup.Builder) result.result;
                }
                return getDataFieldBuilder().addBuilder(ChannelGroup.getDefaultInstance());
            }

            public List<ChannelGroup.Builder> getDataBuilderList() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7098, new Class[0], List.class);
                if (result.isSupported) {
                    return (List) result.result;
                }
                return getDataFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<ChannelGroup, ChannelGroup.Builder, ChannelGroupOrBuilder> getDataFieldBuilder() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7099, new Class[0], RepeatedFieldBuilderV3.class);
                if (result.isSupported) {
                    return (RepeatedFieldBuilderV3) result.result;
                } else if (this.dataBuilder_ == null) {
                    // The second argument tells the field builder whether data_ is already a
                    // private copy. From here on the field builder owns the list and data_ stays
                    // null, so every accessor checks dataBuilder_ first.
                    this.dataBuilder_ = new RepeatedFieldBuilderV3<>(this.data_, (this.bitField0_ & 4) == 4, getParentForChildren(), isClean());
                    this.data_ = null;
                }
                return this.dataBuilder_;
            }
        }
    }
}
