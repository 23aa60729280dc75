package com.ralredor.newlive.entity.proto;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ChannelShare {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Descriptors.Descriptor internal_static_ChannelShareCodeDto_descriptor;
    public static final GeneratedMessageV3.FieldAccessorTable internal_static_ChannelShareCodeDto_fieldAccessorTable;
    public static final Descriptors.Descriptor internal_static_ChannelShareCodeResponse_descriptor;
    public static final GeneratedMessageV3.FieldAccessorTable internal_static_ChannelShareCodeResponse_fieldAccessorTable;
    public static Descriptors.FileDescriptor descriptor;

    public interface ChannelShareCodeDtoOrBuilder extends MessageOrBuilder {
        String getCode();

        ByteString getCodeBytes();

        String getFileMd5();

        ByteString getFileMd5Bytes();

        long getFileSize();

        String getFileUrl();

        ByteString getFileUrlBytes();
    }

    public interface ChannelShareCodeResponseOrBuilder extends MessageOrBuilder {
        ChannelShareCodeDto getData();

        ChannelShareCodeDtoOrBuilder getDataOrBuilder();

        int getErrCode();

        String getMsg();

        ByteString getMsgBytes();

        boolean hasData();
    }

    static {
        // Serialized descriptor of ChannelShareMessage.proto
        String[] descriptorData = {"\n\u0019ChannelShareMessage.proto\"\\\n\u0018ChannelShareCodeResponse\u0012\u000f\n\u0007errCode\u0018\u0001 \u0001(\u0005\u0012\u000b\n\u0003msg\u0018\u0002 \u0001(\t\u0012\"\n\u0004data\u0018\u0003 \u0001(\u000b2\u0014.ChannelShareCodeDto\"W\n\u0013ChannelShareCodeDto\u0012\f\n\u0004code\u0018\u0001 \u0001(\t\u0012\u000f\n\u0007fileUrl\u0018\u0002 \u0001(\t\u0012\u000f\n\u0007fileMd5\u0018\u0003 \u0001(\t\u0012\u0010\n\bfileSize\u0018\u0004 \u0001(\u0003B\u000eB\fChannelShareb\u0006proto3"};
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 774, new Class[]{Descriptors.FileDescriptor.class}, ExtensionRegistry.class);
                if (proxyResult.isSupported) {
                    return (ExtensionRegistry) proxyResult.result;
                }
                ChannelShare.descriptor = root;
                return null;
            }
        });
        internal_static_ChannelShareCodeResponse_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(0);
        internal_static_ChannelShareCodeResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ChannelShareCodeResponse_descriptor, new String[]{"ErrCode", "Msg", "Data"});
        internal_static_ChannelShareCodeDto_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(1);
        internal_static_ChannelShareCodeDto_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ChannelShareCodeDto_descriptor, new String[]{"Code", "FileUrl", "FileMd5", "FileSize"});
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        if (!PatchProxy.proxy(new Object[]{registry}, null, changeQuickRedirect, true, 773, new Class[]{ExtensionRegistry.class}, Void.TYPE).isSupported) {
            registerAllExtensions((ExtensionRegistryLite) registry);
        }
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static final class ChannelShareCodeDto extends GeneratedMessageV3 implements ChannelShareCodeDtoOrBuilder {
        public static final int CODE_FIELD_NUMBER = 1;
        public static final ChannelShareCodeDto DEFAULT_INSTANCE = new ChannelShareCodeDto();
        public static final int FILEMD5_FIELD_NUMBER = 3;
        public static final int FILESIZE_FIELD_NUMBER = 4;
        public static final int FILEURL_FIELD_NUMBER = 2;
        public static final Parser<ChannelShareCodeDto> PARSER = new AbstractParser<ChannelShareCodeDto>() {
            public ChannelShareCodeDto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, extensionRegistry}, this, changeQuickRedirect, false, 804, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, ChannelShareCodeDto.class);
                if (proxyResult.isSupported) {
                    return (ChannelShareCodeDto) proxyResult.result;
                }
                return new ChannelShareCodeDto(input, extensionRegistry);
            }
        };
        public static final long serialVersionUID = 0;
        public static ChangeQuickRedirect changeQuickRedirect;
        public volatile Object code_;
        public volatile Object fileMd5_;
        public long fileSize_;
        public volatile Object fileUrl_;
        public byte memoizedIsInitialized = -1;

        private ChannelShareCodeDto(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        public ChannelShareCodeDto() {
            this.code_ = "";
            this.fileUrl_ = "";
            this.fileMd5_ = "";
            this.fileSize_ = 0;
        }

        private ChannelShareCodeDto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 10) {
                        this.code_ = input.readStringRequireUtf8();
                    } else if (tag == 18) {
                        this.fileUrl_ = input.readStringRequireUtf8();
                    } else if (tag == 26) {
                        this.fileMd5_ = input.readStringRequireUtf8();
                    } else if (tag == 32) {
                        this.fileSize_ = input.readInt64();
                    } else if (!parseUnknownFieldProto3(input, unknownFields, extensionRegistry, tag)) {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 775, new Class[0], Descriptors.Descriptor.class);
            if (proxyResult.isSupported) {
                return (Descriptors.Descriptor) proxyResult.result;
            }
            return ChannelShare.internal_static_ChannelShareCodeDto_descriptor;
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 776, new Class[0], GeneratedMessageV3.FieldAccessorTable.class);
            if (proxyResult.isSupported) {
                return (GeneratedMessageV3.FieldAccessorTable) proxyResult.result;
            }
            return ChannelShare.internal_static_ChannelShareCodeDto_fieldAccessorTable.ensureFieldAccessorsInitialized(ChannelShareCodeDto.class, Builder.class);
        }

        public String getCode() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 777, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            Object ref = this.code_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String strd = ((ByteString) ref).toStringUtf8();
            this.code_ = strd;
            return strd;
        }

        public ByteString getCodeBytes() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 778, new Class[0], ByteString.class);
            if (proxyResult.isSupported) {
                return (ByteString) proxyResult.result;
            }
            Object ref = this.code_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.code_ = b;
            return b;
        }

        public String getFileUrl() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 779, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            Object ref = this.fileUrl_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String strd = ((ByteString) ref).toStringUtf8();
            this.fileUrl_ = strd;
            return strd;
        }

        public ByteString getFileUrlBytes() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 780, new Class[0], ByteString.class);
            if (proxyResult.isSupported) {
                return (ByteString) proxyResult.result;
            }
            Object ref = this.fileUrl_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.fileUrl_ = b;
            return b;
        }

        public String getFileMd5() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 781, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            Object ref = this.fileMd5_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String strd = ((ByteString) ref).toStringUtf8();
            this.fileMd5_ = strd;
            return strd;
        }

        public ByteString getFileMd5Bytes() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 782, new Class[0], ByteString.class);
            if (proxyResult.isSupported) {
                return (ByteString) proxyResult.result;
            }
            Object ref = this.fileMd5_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.fileMd5_ = b;
            return b;
        }

        public long getFileSize() {
            return this.fileSize_;
        }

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

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!PatchProxy.proxy(new Object[]{output}, this, changeQuickRedirect, false, 783, new Class[]{CodedOutputStream.class}, Void.TYPE).isSupported) {
                if (!getCodeBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(output, 1, this.code_);
                }
                if (!getFileUrlBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(output, 2, this.fileUrl_);
                }
                if (!getFileMd5Bytes().isEmpty()) {
                    GeneratedMessageV3.writeString(output, 3, this.fileMd5_);
                }
                long j = this.fileSize_;
                if (j != 0) {
                    output.writeInt64(4, j);
                }
                this.unknownFields.writeTo(output);
            }
        }

        public int getSerializedSize() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 784, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if (!getCodeBytes().isEmpty()) {
                size2 = 0 + GeneratedMessageV3.computeStringSize(1, this.code_);
            }
            if (!getFileUrlBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(2, this.fileUrl_);
            }
            if (!getFileMd5Bytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(3, this.fileMd5_);
            }
            long j = this.fileSize_;
            if (j != 0) {
                size2 += CodedOutputStream.computeInt64Size(4, j);
            }
            int size3 = size2 + this.unknownFields.getSerializedSize();
            this.memoizedSize = size3;
            return size3;
        }

        public boolean equals(Object obj) {
            boolean z = true;
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 785, new Class[]{Object.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ChannelShareCodeDto)) {
                return super.equals(obj);
            }
            ChannelShareCodeDto other = (ChannelShareCodeDto) obj;
            if (!getCode().equals(other.getCode()) || !getFileUrl().equals(other.getFileUrl()) || !getFileMd5().equals(other.getFileMd5()) || getFileSize() != other.getFileSize() || !this.unknownFields.equals(other.unknownFields)) {
                z = false;
            }
            return z;
        }

        public int hashCode() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 786, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = ((((((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getCode().hashCode()) * 37) + 2) * 53) + getFileUrl().hashCode()) * 37) + 3) * 53) + getFileMd5().hashCode()) * 37) + 4) * 53) + Internal.hashLong(getFileSize())) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static ChannelShareCodeDto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 787, new Class[]{ByteBuffer.class}, ChannelShareCodeDto.class);
            if (proxyResult.isSupported) {
                return (ChannelShareCodeDto) proxyResult.result;
            }
            return PARSER.parseFrom(data);
        }

        public static ChannelShareCodeDto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, extensionRegistry}, null, changeQuickRedirect, true, 788, new Class[]{ByteBuffer.class, ExtensionRegistryLite.class}, ChannelShareCodeDto.class);
            if (proxyResult.isSupported) {
                return (ChannelShareCodeDto) proxyResult.result;
            }
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ChannelShareCodeDto parseFrom(ByteString data) throws InvalidProtocolBufferException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 789, new Class[]{ByteString.class}, ChannelShareCodeDto.class);
            if (proxyResult.isSupported) {
                return (ChannelShareCodeDto) proxyResult.result;
            }
            return PARSER.parseFrom(data);
        }

        public static ChannelShareCodeDto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, extensionRegistry}, null, changeQuickRedirect, true, 790, new Class[]{ByteString.class, ExtensionRegistryLite.class}, ChannelShareCodeDto.class);
            if (proxyResult.isSupported) {
                return (ChannelShareCodeDto) proxyResult.result;
            }
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ChannelShareCodeDto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 791, new Class[]{byte[].class}, ChannelShareCodeDto.class);
            if (proxyResult.isSupported) {
                return (ChannelShareCodeDto) proxyResult.result;
            }
            return PARSER.parseFrom(data);
        }

        public static ChannelShareCodeDto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, extensionRegistry}, null, changeQuickRedirect, true, 792, new Class[]{byte[].class, ExtensionRegistryLite.class}, ChannelShareCodeDto.class);
            if (proxyResult.isSupported) {
                return (ChannelShareCodeDto) proxyResult.result;
            }
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ChannelShareCodeDto parseFrom(InputStream input) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 793, new Class[]{InputStream.class}, ChannelShareCodeDto.class);
            if (proxyResult.isSupported) {
                return (ChannelShareCodeDto) proxyResult.result;
            }
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ChannelShareCodeDto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 794, new Class[]{InputStream.class, ExtensionRegistryLite.class}, ChannelShareCodeDto.class);
            if (proxyResult.isSupported) {
                return (ChannelShareCodeDto) proxyResult.result;
            }
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ChannelShareCodeDto parseDelimitedFrom(InputStream input) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 795, new Class[]{InputStream.class}, ChannelShareCodeDto.class);
            if (proxyResult.isSupported) {
                return (ChannelShareCodeDto) proxyResult.result;
            }
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ChannelShareCodeDto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 796, new Class[]{InputStream.class, ExtensionRegistryLite.class}, ChannelShareCodeDto.class);
            if (proxyResult.isSupported) {
                return (ChannelShareCodeDto) proxyResult.result;
            }
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ChannelShareCodeDto parseFrom(CodedInputStream input) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 797, new Class[]{CodedInputStream.class}, ChannelShareCodeDto.class);
            if (proxyResult.isSupported) {
                return (ChannelShareCodeDto) proxyResult.result;
            }
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ChannelShareCodeDto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 798, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, ChannelShareCodeDto.class);
            if (proxyResult.isSupported) {
                return (ChannelShareCodeDto) proxyResult.result;
            }
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 799, new Class[0], Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            return newBuilder();
        }

        public static Builder newBuilder() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 800, new Class[0], Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ChannelShareCodeDto prototype) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{prototype}, null, changeQuickRedirect, true, 801, new Class[]{ChannelShareCodeDto.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 802, new Class[0], Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 803, new Class[]{GeneratedMessageV3.BuilderParent.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            return new Builder(parent);
        }

        public static ChannelShareCodeDto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ChannelShareCodeDto> parser() {
            return PARSER;
        }

        public Parser<ChannelShareCodeDto> getParserForType() {
            return PARSER;
        }

        public ChannelShareCodeDto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ChannelShareCodeDtoOrBuilder {
            public static ChangeQuickRedirect changeQuickRedirect;
            public Object code_;
            public Object fileMd5_;
            public long fileSize_;
            public Object fileUrl_;

            public static final Descriptors.Descriptor getDescriptor() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 805, new Class[0], Descriptors.Descriptor.class);
                if (proxyResult.isSupported) {
                    return (Descriptors.Descriptor) proxyResult.result;
                }
                return ChannelShare.internal_static_ChannelShareCodeDto_descriptor;
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 806, new Class[0], GeneratedMessageV3.FieldAccessorTable.class);
                if (proxyResult.isSupported) {
                    return (GeneratedMessageV3.FieldAccessorTable) proxyResult.result;
                }
                return ChannelShare.internal_static_ChannelShareCodeDto_fieldAccessorTable.ensureFieldAccessorsInitialized(ChannelShareCodeDto.class, Builder.class);
            }

            private Builder() {
                this.code_ = "";
                this.fileUrl_ = "";
                this.fileMd5_ = "";
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.code_ = "";
                this.fileUrl_ = "";
                this.fileMd5_ = "";
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 807, new Class[0], Void.TYPE).isSupported && GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            public Builder clear() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 808, new Class[0], Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                super.clear();
                this.code_ = "";
                this.fileUrl_ = "";
                this.fileMd5_ = "";
                this.fileSize_ = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 809, new Class[0], Descriptors.Descriptor.class);
                if (proxyResult.isSupported) {
                    return (Descriptors.Descriptor) proxyResult.result;
                }
                return ChannelShare.internal_static_ChannelShareCodeDto_descriptor;
            }

            public ChannelShareCodeDto getDefaultInstanceForType() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 810, new Class[0], ChannelShareCodeDto.class);
                if (proxyResult.isSupported) {
                    return (ChannelShareCodeDto) proxyResult.result;
                }
                return ChannelShareCodeDto.getDefaultInstance();
            }

            public ChannelShareCodeDto build() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 811, new Class[0], ChannelShareCodeDto.class);
                if (proxyResult.isSupported) {
                    return (ChannelShareCodeDto) proxyResult.result;
                }
                ChannelShareCodeDto result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException((Message) result);
            }

            public ChannelShareCodeDto buildPartial() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 812, new Class[0], ChannelShareCodeDto.class);
                if (proxyResult.isSupported) {
                    return (ChannelShareCodeDto) proxyResult.result;
                }
                ChannelShareCodeDto result = new ChannelShareCodeDto(this);
                result.code_ = this.code_;
                result.fileUrl_ = this.fileUrl_;
                result.fileMd5_ = this.fileMd5_;
                result.fileSize_ = this.fileSize_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 813, new Class[0], Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{field, value}, this, changeQuickRedirect, false, 814, new Class[]{Descriptors.FieldDescriptor.class, Object.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{field}, this, changeQuickRedirect, false, 815, new Class[]{Descriptors.FieldDescriptor.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{oneof}, this, changeQuickRedirect, false, 816, new Class[]{Descriptors.OneofDescriptor.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{field, new Integer(index), value}, this, changeQuickRedirect, false, 817, new Class[]{Descriptors.FieldDescriptor.class, Integer.TYPE, Object.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{field, value}, this, changeQuickRedirect, false, 818, new Class[]{Descriptors.FieldDescriptor.class, Object.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 819, new Class[]{Message.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                if (other instanceof ChannelShareCodeDto) {
                    return mergeFrom((ChannelShareCodeDto) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(ChannelShareCodeDto other) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 820, new Class[]{ChannelShareCodeDto.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                if (other == ChannelShareCodeDto.getDefaultInstance()) {
                    return this;
                }
                if (!other.getCode().isEmpty()) {
                    this.code_ = other.code_;
                    onChanged();
                }
                if (!other.getFileUrl().isEmpty()) {
                    this.fileUrl_ = other.fileUrl_;
                    onChanged();
                }
                if (!other.getFileMd5().isEmpty()) {
                    this.fileMd5_ = other.fileMd5_;
                    onChanged();
                }
                if (other.getFileSize() != 0) {
                    setFileSize(other.getFileSize());
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, extensionRegistry}, this, changeQuickRedirect, false, 821, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                ChannelShareCodeDto parsedMessage = null;
                try {
                    parsedMessage = ChannelShareCodeDto.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ChannelShareCodeDto) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    // Merges whatever was read, also when parsing stopped early
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public String getCode() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 822, new Class[0], String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                Object ref = this.code_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String strd = ((ByteString) ref).toStringUtf8();
                this.code_ = strd;
                return strd;
            }

            public ByteString getCodeBytes() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 823, new Class[0], ByteString.class);
                if (proxyResult.isSupported) {
                    return (ByteString) proxyResult.result;
                }
                Object ref = this.code_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.code_ = b;
                return b;
            }

            public Builder setCode(String value) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 824, new Class[]{String.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                if (value != null) {
                    this.code_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearCode() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 825, new Class[0], Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                this.code_ = ChannelShareCodeDto.getDefaultInstance().getCode();
                onChanged();
                return this;
            }

            public Builder setCodeBytes(ByteString value) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 826, new Class[]{ByteString.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                if (value != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.code_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getFileUrl() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 827, new Class[0], String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                Object ref = this.fileUrl_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String strd = ((ByteString) ref).toStringUtf8();
                this.fileUrl_ = strd;
                return strd;
            }

            public ByteString getFileUrlBytes() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 828, new Class[0], ByteString.class);
                if (proxyResult.isSupported) {
                    return (ByteString) proxyResult.result;
                }
                Object ref = this.fileUrl_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.fileUrl_ = b;
                return b;
            }

            public Builder setFileUrl(String value) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 829, new Class[]{String.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                if (value != null) {
                    this.fileUrl_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearFileUrl() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 830, new Class[0], Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                this.fileUrl_ = ChannelShareCodeDto.getDefaultInstance().getFileUrl();
                onChanged();
                return this;
            }

            public Builder setFileUrlBytes(ByteString value) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 831, new Class[]{ByteString.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                if (value != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.fileUrl_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public String getFileMd5() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 832, new Class[0], String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                Object ref = this.fileMd5_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String strd = ((ByteString) ref).toStringUtf8();
                this.fileMd5_ = strd;
                return strd;
            }

            public ByteString getFileMd5Bytes() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 833, new Class[0], ByteString.class);
                if (proxyResult.isSupported) {
                    return (ByteString) proxyResult.result;
                }
                Object ref = this.fileMd5_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.fileMd5_ = b;
                return b;
            }

            public Builder setFileMd5(String value) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 834, new Class[]{String.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                if (value != null) {
                    this.fileMd5_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearFileMd5() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 835, new Class[0], Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                this.fileMd5_ = ChannelShareCodeDto.getDefaultInstance().getFileMd5();
                onChanged();
                return this;
            }

            public Builder setFileMd5Bytes(ByteString value) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 836, new Class[]{ByteString.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                if (value != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.fileMd5_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public long getFileSize() {
                return this.fileSize_;
            }

            public Builder setFileSize(long value) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(value)}, this, changeQuickRedirect, false, 837, new Class[]{Long.TYPE}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                this.fileSize_ = value;
                onChanged();
                return this;
            }

            public Builder clearFileSize() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 838, new Class[0], Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                this.fileSize_ = 0;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{unknownFields}, this, changeQuickRedirect, false, 839, new Class[]{UnknownFieldSet.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                return (Builder) super.setUnknownFieldsProto3(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{unknownFields}, this, changeQuickRedirect, false, 840, new Class[]{UnknownFieldSet.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                return (Builder) super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public static final class ChannelShareCodeResponse extends GeneratedMessageV3 implements ChannelShareCodeResponseOrBuilder {
        public static final int DATA_FIELD_NUMBER = 3;
        public static final int ERRCODE_FIELD_NUMBER = 1;
        public static final ChannelShareCodeResponse DEFAULT_INSTANCE = new ChannelShareCodeResponse();
        public static final int MSG_FIELD_NUMBER = 2;
        public static final Parser<ChannelShareCodeResponse> PARSER = new AbstractParser<ChannelShareCodeResponse>() {
            public ChannelShareCodeResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, extensionRegistry}, this, changeQuickRedirect, false, 868, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, ChannelShareCodeResponse.class);
                if (proxyResult.isSupported) {
                    return (ChannelShareCodeResponse) proxyResult.result;
                }
                return new ChannelShareCodeResponse(input, extensionRegistry);
            }
        };
        public static final long serialVersionUID = 0;
        public static ChangeQuickRedirect changeQuickRedirect;
        public int errCode_;
        public volatile Object msg_;
        public ChannelShareCodeDto data_;
        public byte memoizedIsInitialized = -1;

        private ChannelShareCodeResponse(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        public ChannelShareCodeResponse() {
            this.errCode_ = 0;
            this.msg_ = "";
        }

        private ChannelShareCodeResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 8) {
                        this.errCode_ = input.readInt32();
                    } else if (tag == 18) {
                        this.msg_ = input.readStringRequireUtf8();
                    } else if (tag == 26) {
                        ChannelShareCodeDto.Builder subBuilder = null;
                        if (this.data_ != null) {
                            subBuilder = this.data_.toBuilder();
                        }
                        this.data_ = (ChannelShareCodeDto) input.readMessage(ChannelShareCodeDto.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(this.data_);
                            this.data_ = subBuilder.buildPartial();
                        }
                    } else if (!parseUnknownFieldProto3(input, unknownFields, extensionRegistry, tag)) {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 841, new Class[0], Descriptors.Descriptor.class);
            if (proxyResult.isSupported) {
                return (Descriptors.Descriptor) proxyResult.result;
            }
            return ChannelShare.internal_static_ChannelShareCodeResponse_descriptor;
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 842, new Class[0], GeneratedMessageV3.FieldAccessorTable.class);
            if (proxyResult.isSupported) {
                return (GeneratedMessageV3.FieldAccessorTable) proxyResult.result;
            }
            return ChannelShare.internal_static_ChannelShareCodeResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(ChannelShareCodeResponse.class, Builder.class);
        }

        public int getErrCode() {
            return this.errCode_;
        }

        public String getMsg() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 843, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            Object ref = this.msg_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String strd = ((ByteString) ref).toStringUtf8();
            this.msg_ = strd;
            return strd;
        }

        public ByteString getMsgBytes() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 844, new Class[0], ByteString.class);
            if (proxyResult.isSupported) {
                return (ByteString) proxyResult.result;
            }
            Object ref = this.msg_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.msg_ = b;
            return b;
        }

        public boolean hasData() {
            return this.data_ != null;
        }

        public ChannelShareCodeDto getData() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 845, new Class[0], ChannelShareCodeDto.class);
            if (proxyResult.isSupported) {
                return (ChannelShareCodeDto) proxyResult.result;
            }
            ChannelShareCodeDto channelShareCodeDto = this.data_;
            return channelShareCodeDto == null ? ChannelShareCodeDto.getDefaultInstance() : channelShareCodeDto;
        }

        public ChannelShareCodeDtoOrBuilder getDataOrBuilder() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 846, new Class[0], ChannelShareCodeDtoOrBuilder.class);
            if (proxyResult.isSupported) {
                return (ChannelShareCodeDtoOrBuilder) proxyResult.result;
            }
            return getData();
        }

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

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!PatchProxy.proxy(new Object[]{output}, this, changeQuickRedirect, false, 847, new Class[]{CodedOutputStream.class}, Void.TYPE).isSupported) {
                int i = this.errCode_;
                if (i != 0) {
                    output.writeInt32(1, i);
                }
                if (!getMsgBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(output, 2, this.msg_);
                }
                if (this.data_ != null) {
                    output.writeMessage(3, getData());
                }
                this.unknownFields.writeTo(output);
            }
        }

        public int getSerializedSize() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 848, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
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
            if (this.data_ != null) {
                size2 += CodedOutputStream.computeMessageSize(3, getData());
            }
            int size3 = size2 + this.unknownFields.getSerializedSize();
            this.memoizedSize = size3;
            return size3;
        }

        public boolean equals(Object obj) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 849, new Class[]{Object.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ChannelShareCodeResponse)) {
                return super.equals(obj);
            }
            ChannelShareCodeResponse other = (ChannelShareCodeResponse) obj;
            boolean result = getErrCode() == other.getErrCode() && getMsg().equals(other.getMsg());
            if (result) {
                result = hasData() == other.hasData();
            }
            if (hasData()) {
                result = result && getData().equals(other.getData());
            }
            if (!result || !this.unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 850, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = ((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getErrCode()) * 37) + 2) * 53) + getMsg().hashCode();
            if (hasData()) {
                hash = (((hash * 37) + 3) * 53) + getData().hashCode();
            }
            hash = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static ChannelShareCodeResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 851, new Class[]{ByteBuffer.class}, ChannelShareCodeResponse.class);
            if (proxyResult.isSupported) {
                return (ChannelShareCodeResponse) proxyResult.result;
            }
            return PARSER.parseFrom(data);
        }

        public static ChannelShareCodeResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, extensionRegistry}, null, changeQuickRedirect, true, 852, new Class[]{ByteBuffer.class, ExtensionRegistryLite.class}, ChannelShareCodeResponse.class);
            if (proxyResult.isSupported) {
                return (ChannelShareCodeResponse) proxyResult.result;
            }
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ChannelShareCodeResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 853, new Class[]{ByteString.class}, ChannelShareCodeResponse.class);
            if (proxyResult.isSupported) {
                return (ChannelShareCodeResponse) proxyResult.result;
            }
            return PARSER.parseFrom(data);
        }

        public static ChannelShareCodeResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, extensionRegistry}, null, changeQuickRedirect, true, 854, new Class[]{ByteString.class, ExtensionRegistryLite.class}, ChannelShareCodeResponse.class);
            if (proxyResult.isSupported) {
                return (ChannelShareCodeResponse) proxyResult.result;
            }
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ChannelShareCodeResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 855, new Class[]{byte[].class}, ChannelShareCodeResponse.class);
            if (proxyResult.isSupported) {
                return (ChannelShareCodeResponse) proxyResult.result;
            }
            return PARSER.parseFrom(data);
        }

        public static ChannelShareCodeResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, extensionRegistry}, null, changeQuickRedirect, true, 856, new Class[]{byte[].class, ExtensionRegistryLite.class}, ChannelShareCodeResponse.class);
            if (proxyResult.isSupported) {
                return (ChannelShareCodeResponse) proxyResult.result;
            }
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ChannelShareCodeResponse parseFrom(InputStream input) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 857, new Class[]{InputStream.class}, ChannelShareCodeResponse.class);
            if (proxyResult.isSupported) {
                return (ChannelShareCodeResponse) proxyResult.result;
            }
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ChannelShareCodeResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 858, new Class[]{InputStream.class, ExtensionRegistryLite.class}, ChannelShareCodeResponse.class);
            if (proxyResult.isSupported) {
                return (ChannelShareCodeResponse) proxyResult.result;
            }
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ChannelShareCodeResponse parseDelimitedFrom(InputStream input) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 859, new Class[]{InputStream.class}, ChannelShareCodeResponse.class);
            if (proxyResult.isSupported) {
                return (ChannelShareCodeResponse) proxyResult.result;
            }
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ChannelShareCodeResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 860, new Class[]{InputStream.class, ExtensionRegistryLite.class}, ChannelShareCodeResponse.class);
            if (proxyResult.isSupported) {
                return (ChannelShareCodeResponse) proxyResult.result;
            }
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ChannelShareCodeResponse parseFrom(CodedInputStream input) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 861, new Class[]{CodedInputStream.class}, ChannelShareCodeResponse.class);
            if (proxyResult.isSupported) {
                return (ChannelShareCodeResponse) proxyResult.result;
            }
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ChannelShareCodeResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 862, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, ChannelShareCodeResponse.class);
            if (proxyResult.isSupported) {
                return (ChannelShareCodeResponse) proxyResult.result;
            }
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 863, new Class[0], Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            return newBuilder();
        }

        public static Builder newBuilder() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 864, new Class[0], Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ChannelShareCodeResponse prototype) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{prototype}, null, changeQuickRedirect, true, 865, new Class[]{ChannelShareCodeResponse.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 866, new Class[0], Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 867, new Class[]{GeneratedMessageV3.BuilderParent.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            return new Builder(parent);
        }

        public static ChannelShareCodeResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ChannelShareCodeResponse> parser() {
            return PARSER;
        }

        public Parser<ChannelShareCodeResponse> getParserForType() {
            return PARSER;
        }

        public ChannelShareCodeResponse getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ChannelShareCodeResponseOrBuilder {
            public static ChangeQuickRedirect changeQuickRedirect;
            public SingleFieldBuilderV3<ChannelShareCodeDto, ChannelShareCodeDto.Builder, ChannelShareCodeDtoOrBuilder> dataBuilder_;
            public ChannelShareCodeDto data_;
            public int errCode_;
            public Object msg_;

            public static final Descriptors.Descriptor getDescriptor() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 869, new Class[0], Descriptors.Descriptor.class);
                if (proxyResult.isSupported) {
                    return (Descriptors.Descriptor) proxyResult.result;
                }
                return ChannelShare.internal_static_ChannelShareCodeResponse_descriptor;
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 870, new Class[0], GeneratedMessageV3.FieldAccessorTable.class);
                if (proxyResult.isSupported) {
                    return (GeneratedMessageV3.FieldAccessorTable) proxyResult.result;
                }
                return ChannelShare.internal_static_ChannelShareCodeResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(ChannelShareCodeResponse.class, Builder.class);
            }

            private Builder() {
                this.msg_ = "";
                this.data_ = null;
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.msg_ = "";
                this.data_ = null;
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 871, new Class[0], Void.TYPE).isSupported && GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            public Builder clear() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 872, new Class[0], Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                super.clear();
                this.errCode_ = 0;
                this.msg_ = "";
                if (this.dataBuilder_ == null) {
                    this.data_ = null;
                } else {
                    this.data_ = null;
                    this.dataBuilder_ = null;
                }
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 873, new Class[0], Descriptors.Descriptor.class);
                if (proxyResult.isSupported) {
                    return (Descriptors.Descriptor) proxyResult.result;
                }
                return ChannelShare.internal_static_ChannelShareCodeResponse_descriptor;
            }

            public ChannelShareCodeResponse getDefaultInstanceForType() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 874, new Class[0], ChannelShareCodeResponse.class);
                if (proxyResult.isSupported) {
                    return (ChannelShareCodeResponse) proxyResult.result;
                }
                return ChannelShareCodeResponse.getDefaultInstance();
            }

            public ChannelShareCodeResponse build() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 875, new Class[0], ChannelShareCodeResponse.class);
                if (proxyResult.isSupported) {
                    return (ChannelShareCodeResponse) proxyResult.result;
                }
                ChannelShareCodeResponse result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException((Message) result);
            }

            public ChannelShareCodeResponse buildPartial() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 876, new Class[0], ChannelShareCodeResponse.class);
                if (proxyResult.isSupported) {
                    return (ChannelShareCodeResponse) proxyResult.result;
                }
                ChannelShareCodeResponse result = new ChannelShareCodeResponse(this);
                result.errCode_ = this.errCode_;
                result.msg_ = this.msg_;
                SingleFieldBuilderV3<ChannelShareCodeDto, ChannelShareCodeDto.Builder, ChannelShareCodeDtoOrBuilder> singleFieldBuilderV3 = this.dataBuilder_;
                if (singleFieldBuilderV3 == null) {
                    result.data_ = this.data_;
                } else {
                    result.data_ = (ChannelShareCodeDto) singleFieldBuilderV3.build();
                }
                onBuilt();
                return result;
            }

            public Builder clone() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 877, new Class[0], Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{field, value}, this, changeQuickRedirect, false, 878, new Class[]{Descriptors.FieldDescriptor.class, Object.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{field}, this, changeQuickRedirect, false, 879, new Class[]{Descriptors.FieldDescriptor.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{oneof}, this, changeQuickRedirect, false, 880, new Class[]{Descriptors.OneofDescriptor.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{field, new Integer(index), value}, this, changeQuickRedirect, false, 881, new Class[]{Descriptors.FieldDescriptor.class, Integer.TYPE, Object.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{field, value}, this, changeQuickRedirect, false, 882, new Class[]{Descriptors.FieldDescriptor.class, Object.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 883, new Class[]{Message.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                if (other instanceof ChannelShareCodeResponse) {
                    return mergeFrom((ChannelShareCodeResponse) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(ChannelShareCodeResponse other) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 884, new Class[]{ChannelShareCodeResponse.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                if (other == ChannelShareCodeResponse.getDefaultInstance()) {
                    return this;
                }
                if (other.getErrCode() != 0) {
                    setErrCode(other.getErrCode());
                }
                if (!other.getMsg().isEmpty()) {
                    this.msg_ = other.msg_;
                    onChanged();
                }
                if (other.hasData()) {
                    mergeData(other.getData());
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, extensionRegistry}, this, changeQuickRedirect, false, 885, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                ChannelShareCodeResponse parsedMessage = null;
                try {
                    parsedMessage = ChannelShareCodeResponse.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ChannelShareCodeResponse) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    // Merges whatever was read, also when parsing stopped early
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public int getErrCode() {
                return this.errCode_;
            }

            public Builder setErrCode(int value) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 886, new Class[]{Integer.TYPE}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                this.errCode_ = value;
                onChanged();
                return this;
            }

            public Builder clearErrCode() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 887, new Class[0], Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                this.errCode_ = 0;
                onChanged();
                return this;
            }

            public String getMsg() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 888, new Class[0], String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                Object ref = this.msg_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String strd = ((ByteString) ref).toStringUtf8();
                this.msg_ = strd;
                return strd;
            }

            public ByteString getMsgBytes() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 889, new Class[0], ByteString.class);
                if (proxyResult.isSupported) {
                    return (ByteString) proxyResult.result;
                }
                Object ref = this.msg_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.msg_ = b;
                return b;
            }

            public Builder setMsg(String value) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 890, new Class[]{String.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                if (value != null) {
                    this.msg_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearMsg() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 891, new Class[0], Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                this.msg_ = ChannelShareCodeResponse.getDefaultInstance().getMsg();
                onChanged();
                return this;
            }

            public Builder setMsgBytes(ByteString value) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 892, new Class[]{ByteString.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                if (value != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.msg_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public boolean hasData() {
                if (this.dataBuilder_ != null || this.data_ != null) {
                    return true;
                }
                return false;
            }

            public ChannelShareCodeDto getData() {
                ChannelShareCodeDto channelShareCodeDto;
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 893, new Class[0], ChannelShareCodeDto.class);
                if (proxyResult.isSupported) {
                    return (ChannelShareCodeDto) proxyResult.result;
                }
                SingleFieldBuilderV3<ChannelShareCodeDto, ChannelShareCodeDto.Builder, ChannelShareCodeDtoOrBuilder> singleFieldBuilderV3 = this.dataBuilder_;
                if (singleFieldBuilderV3 == null) {
                    channelShareCodeDto = this.data_;
                } else {
                    channelShareCodeDto = singleFieldBuilderV3.getMessage();
                }
                if (channelShareCodeDto == null) {
                    return ChannelShareCodeDto.getDefaultInstance();
                }
                return channelShareCodeDto;
            }

            public Builder setData(ChannelShareCodeDto value) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 894, new Class[]{ChannelShareCodeDto.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                SingleFieldBuilderV3<ChannelShareCodeDto, ChannelShareCodeDto.Builder, ChannelShareCodeDtoOrBuilder> singleFieldBuilderV3 = this.dataBuilder_;
                if (singleFieldBuilderV3 != null) {
                    singleFieldBuilderV3.setMessage(value);
                } else if (value != null) {
                    this.data_ = value;
                    onChanged();
                } else {
                    throw new NullPointerException();
                }
                return this;
            }

            public Builder setData(ChannelShareCodeDto.Builder builderForValue) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{builderForValue}, this, changeQuickRedirect, false, 895, new Class[]{ChannelShareCodeDto.Builder.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                SingleFieldBuilderV3<ChannelShareCodeDto, ChannelShareCodeDto.Builder, ChannelShareCodeDtoOrBuilder> singleFieldBuilderV3 = this.dataBuilder_;
                if (singleFieldBuilderV3 == null) {
                    this.data_ = builderForValue.build();
                    onChanged();
                } else {
                    singleFieldBuilderV3.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeData(ChannelShareCodeDto value) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 896, new Class[]{ChannelShareCodeDto.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                SingleFieldBuilderV3<ChannelShareCodeDto, ChannelShareCodeDto.Builder, ChannelShareCodeDtoOrBuilder> singleFieldBuilderV3 = this.dataBuilder_;
                if (singleFieldBuilderV3 == null) {
                    ChannelShareCodeDto channelShareCodeDto = this.data_;
                    if (channelShareCodeDto != null) {
                        this.data_ = ChannelShareCodeDto.newBuilder(channelShareCodeDto).mergeFrom(value).buildPartial();
                    } else {
                        this.data_ = value;
                    }
                    onChanged();
                } else {
                    singleFieldBuilderV3.mergeFrom(value);
                }
                return this;
            }

            public Builder clearData() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 897, new Class[0], Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                if (this.dataBuilder_ == null) {
                    this.data_ = null;
                    onChanged();
                } else {
                    this.data_ = null;
                    this.dataBuilder_ = null;
                }
                return this;
            }

            public ChannelShareCodeDto.Builder getDataBuilder() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 898, new Class[0], ChannelShareCodeDto.Builder.class);
                if (proxyResult.isSupported) {
                    return (ChannelShareCodeDto.Builder) proxyResult.result;
                }
                onChanged();
                return (ChannelShareCodeDto.Builder) getDataFieldBuilder().getBuilder();
            }

            public ChannelShareCodeDtoOrBuilder getDataOrBuilder() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 899, new Class[0], ChannelShareCodeDtoOrBuilder.class);
                if (proxyResult.isSupported) {
                    return (ChannelShareCodeDtoOrBuilder) proxyResult.result;
                }
                SingleFieldBuilderV3<ChannelShareCodeDto, ChannelShareCodeDto.Builder, ChannelShareCodeDtoOrBuilder> singleFieldBuilderV3 = this.dataBuilder_;
                if (singleFieldBuilderV3 != null) {
                    return (ChannelShareCodeDtoOrBuilder) singleFieldBuilderV3.getMessageOrBuilder();
                }
                ChannelShareCodeDto channelShareCodeDto = this.data_;
                return channelShareCodeDto == null ? ChannelShareCodeDto.getDefaultInstance() : channelShareCodeDto;
            }

            private SingleFieldBuilderV3<ChannelShareCodeDto, ChannelShareCodeDto.Builder, ChannelShareCodeDtoOrBuilder> getDataFieldBuilder() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 900, new Class[0], SingleFieldBuilderV3.class);
                if (proxyResult.isSupported) {
                    return (SingleFieldBuilderV3) proxyResult.result;
                }
                if (this.dataBuilder_ == null) {
                    this.dataBuilder_ = new SingleFieldBuilderV3<>(getData(), getParentForChildren(), isClean());
                    this.data_ = null;
                }
                return this.dataBuilder_;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{unknownFields}, this, changeQuickRedirect, false, 901, new Class[]{UnknownFieldSet.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                return (Builder) super.setUnknownFieldsProto3(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{unknownFields}, this, changeQuickRedirect, false, 902, new Class[]{UnknownFieldSet.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                return (Builder) super.mergeUnknownFields(unknownFields);
            }
        }
    }
}
