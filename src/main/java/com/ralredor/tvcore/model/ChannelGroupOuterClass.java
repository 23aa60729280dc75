package com.ralredor.tvcore.model;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;

public final class ChannelGroupOuterClass {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Descriptors.Descriptor internal_static_com_ralredor_tvcore_model_Channel_descriptor;
    public static final Descriptors.Descriptor internal_static_com_ralredor_tvcore_model_ChannelGroup_descriptor;
    public static final Descriptors.Descriptor internal_static_com_ralredor_tvcore_model_Response_descriptor;
    public static Descriptors.FileDescriptor descriptor;
    public static final GeneratedMessageV3.FieldAccessorTable internal_static_com_ralredor_tvcore_model_Channel_fieldAccessorTable;
    public static final GeneratedMessageV3.FieldAccessorTable internal_static_com_ralredor_tvcore_model_ChannelGroup_fieldAccessorTable;
    public static final GeneratedMessageV3.FieldAccessorTable internal_static_com_ralredor_tvcore_model_Response_fieldAccessorTable;

    static {
        String[] descriptorData = {"\n\u0012ChannelGroup.proto\u0012\u001bcom.dianshijia.tvcore.model\"a\n\bResponse\u0012\u000f\n\u0007errCode\u0018\u0001 \u0001(\u0005\u0012\u000b\n\u0003msg\u0018\u0002 \u0001(\t\u00127\n\u0004data\u0018\u0003 \u0003(\u000b2).com.dianshijia.tvcore.model.ChannelGroup\"\u0085\u0002\n\fChannelGroup\u0012\n\n\u0002id\u0018\u0001 \u0001(\u0005\u0012\f\n\u0004name\u0018\u0002 \u0001(\t\u0012\f\n\u0004type\u0018\u0003 \u0001(\t\u0012\u0012\n\ndeviceMask\u0018\u0004 \u0001(\u0005\u00126\n\bchannels\u0018\u0005 \u0003(\u000b2$.com.dianshijia.tvcore.model.Channel\u0012\r\n\u0005isVip\u0018\u0006 \u0001(\b\u0012\u0014\n\fchannelCount\u0018\u0007 \u0001(\u0005\u0012\u0017\n\u000fvipChannelCount\u0018\b \u0001(\u0005\u0012\u0011\n\taliasName\u0018\t \u0001(\t\u0012\f\n\u0004sort\u0018\n \u0001(\u0005\u0012\u0010\n\bisUnLock\u0018\u000b \u0001(\b\u0012\u0010\n\bis", "ShowHD\u0018\f \u0001(\b\"\u00c2\u0003\n\u0007Channel\u0012\n\n\u0002id\u0018\u0001 \u0001(\t\u0012\f\n\u0004name\u0018\u0002 \u0001(\t\u0012\u000b\n\u0003num\u0018\u0003 \u0001(\u0005\u0012\f\n\u0004area\u0018\u0004 \u0001(\t\u0012\f\n\u0004icon\u0018\u0005 \u0001(\t\u0012\u0013\n\u000bcornerImage\u0018\u0006 \u0001(\t\u0012\u000f\n\u0007adImage\u0018\u0007 \u0001(\t\u0012\u0014\n\fadImageWidth\u0018\b \u0001(\u0005\u0012\u0015\n\radImageHeight\u0018\t \u0001(\u0005\u0012\u0012\n\ndeviceMask\u0018\n \u0001(\u0005\u0012\u0013\n\u000bisTimeShift\u0018\u000b \u0001(\b\u0012\r\n\u0005isVip\u0018\f \u0001(\b\u0012\u0010\n\bdelayDay\u0018\r \u0001(\u0005\u0012\u0011\n\tchannelHd\u0018\u000e \u0001(\t\u0012\u0014\n\fhasVipStream\u0018\u000f \u0001(\b\u0012\u000f\n\u0007tagCode\u0018\u0010 \u0001(\t\u0012\u000e\n\u0006poster\u0018\u0011 \u0001(\t\u0012\u000f\n\u0007subName\u0018\u0012 \u0001(\t\u0012\u0011\n\tshortName\u0018\u0013 \u0001(\t\u0012\u0013\n\u000bhasTsAdFree\u0018\u0014 \u0001(\b\u0012\f\n\u0004city\u0018\u0015 \u0001(\t\u0012\u0011\n\tisA",
                "dvance\u0018\u0017 \u0001(\b\u0012\u0013\n\u000bchannelFunc\u0018\u0018 \u0001(\u0005\u0012\u000f\n\u0007chaType\u0018d \u0001(\u0005\u0012\r\n\u0005index\u0018e \u0001(\u0005b\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 6777, new Class[]{Descriptors.FileDescriptor.class}, ExtensionRegistry.class);
                if (result.isSupported) {
                    return (ExtensionRegistry) result.result;
                }
                ChannelGroupOuterClass.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        internal_static_com_ralredor_tvcore_model_Response_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_com_ralredor_tvcore_model_Response_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_ralredor_tvcore_model_Response_descriptor, new String[]{"ErrCode", "Msg", "Data"});
        internal_static_com_ralredor_tvcore_model_ChannelGroup_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_com_ralredor_tvcore_model_ChannelGroup_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_ralredor_tvcore_model_ChannelGroup_descriptor, new String[]{"Id", "Name", "Type", "DeviceMask", "Channels", "IsVip", "ChannelCount", "VipChannelCount", "AliasName", "Sort", "IsUnLock", "IsShowHD"});
        internal_static_com_ralredor_tvcore_model_Channel_descriptor = getDescriptor().getMessageTypes().get(2);
        internal_static_com_ralredor_tvcore_model_Channel_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_ralredor_tvcore_model_Channel_descriptor, new String[]{"Id", "Name", "Num", "Area", "Icon", "CornerImage", "AdImage", "AdImageWidth", "AdImageHeight", "DeviceMask", "IsTimeShift", "IsVip", "DelayDay", "ChannelHd", "HasVipStream", "TagCode", "Poster", "SubName", "ShortName", "HasTsAdFree", "City", "IsAdvance", "ChannelFunc", "ChaType", "Index"});
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        if (PatchProxy.proxy(new Object[]{registry}, null, changeQuickRedirect, true, 6776, new Class[]{ExtensionRegistry.class}, void.class).isSupported) {
            return;
        } else {
            registerAllExtensions((ExtensionRegistryLite) registry);
        }
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static final class Channel extends GeneratedMessageV3 implements ChannelOrBuilder {
        public static final int ADIMAGEHEIGHT_FIELD_NUMBER = 9;
        public static final int ADIMAGEWIDTH_FIELD_NUMBER = 8;
        public static final int ADIMAGE_FIELD_NUMBER = 7;
        public static final int AREA_FIELD_NUMBER = 4;
        public static final int CHANNELFUNC_FIELD_NUMBER = 24;
        public static final int CHANNELHD_FIELD_NUMBER = 14;
        public static final int CHATYPE_FIELD_NUMBER = 100;
        public static final int CITY_FIELD_NUMBER = 21;
        public static final int CORNERIMAGE_FIELD_NUMBER = 6;
        public static final int DELAYDAY_FIELD_NUMBER = 13;
        public static final int DEVICEMASK_FIELD_NUMBER = 10;
        public static final Channel DEFAULT_INSTANCE = new Channel();
        public static final Parser<Channel> PARSER = new AbstractParser<Channel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.google.protobuf.Parser
            public Channel parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{input, extensionRegistry}, this, changeQuickRedirect, false, 6824, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, Channel.class);
                if (result.isSupported) {
                    return (Channel) result.result;
                }
                return new Channel(input, extensionRegistry);
            }
        };
        public static final int TAGCODE_FIELD_NUMBER = 16;
        public static final int HASTSADFREE_FIELD_NUMBER = 20;
        public static final int HASVIPSTREAM_FIELD_NUMBER = 15;
        public static final int ICON_FIELD_NUMBER = 5;
        public static final int ID_FIELD_NUMBER = 1;
        public static final int INDEX_FIELD_NUMBER = 101;
        public static final int ISADVANCE_FIELD_NUMBER = 23;
        public static final int ISTIMESHIFT_FIELD_NUMBER = 11;
        public static final int ISVIP_FIELD_NUMBER = 12;
        public static final int NAME_FIELD_NUMBER = 2;
        public static final int NUM_FIELD_NUMBER = 3;
        public static final int POSTER_FIELD_NUMBER = 17;
        public static final int SHORTNAME_FIELD_NUMBER = 19;
        public static final int SUBNAME_FIELD_NUMBER = 18;
        public static final long serialVersionUID = 0;
        public static ChangeQuickRedirect changeQuickRedirect;
        public volatile Object adImage_;
        public int adImageHeight_;
        public int adImageWidth_;
        public volatile Object area_;
        public int channelFunc_;
        public volatile Object channelHd_;
        public int chaType_;
        public volatile Object city_;
        public volatile Object cornerImage_;
        public int delayDay_;
        public int deviceMask_;
        public boolean hasTsAdFree_;
        public boolean hasVipStream_;
        public volatile Object icon_;
        public volatile Object id_;
        public int index_;
        public boolean isAdvance_;
        public boolean isTimeShift_;
        public boolean isVip_;
        public volatile Object name_;
        public int num_;
        public volatile Object poster_;
        public volatile Object shortName_;
        public volatile Object subName_;
        public volatile Object tagCode_;
        public byte memoizedIsInitialized = -1;

        public static Channel getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6779, new Class[0], Descriptors.Descriptor.class);
            if (result.isSupported) {
                return (Descriptors.Descriptor) result.result;
            }
            return ChannelGroupOuterClass.internal_static_com_ralredor_tvcore_model_Channel_descriptor;
        }

        public static Channel.Builder newBuilder() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6820, new Class[0], Channel.Builder.class);
            if (result.isSupported) {
                return (Channel.Builder) result.result;
            }
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Channel parseDelimitedFrom(InputStream input) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 6815, new Class[]{InputStream.class}, Channel.class);
            if (result.isSupported) {
                return (Channel) result.result;
            }
            return (Channel) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Channel parseFrom(ByteString data) throws InvalidProtocolBufferException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 6809, new Class[]{ByteString.class}, Channel.class);
            if (result.isSupported) {
                return (Channel) result.result;
            }
            return PARSER.parseFrom(data);
        }

        public static Parser<Channel> parser() {
            return PARSER;
        }

        @Override // com.google.protobuf.AbstractMessage, com.google.protobuf.Message
        public boolean equals(Object obj) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6807, new Class[]{Object.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            } else if (obj == this) {
                return true;
            } else {
                if (!(obj instanceof Channel)) {
                    return super.equals(obj);
                }
                Channel other = (Channel) obj;
                return getId().equals(other.getId())
                        && getName().equals(other.getName())
                        && getNum() == other.getNum()
                        && getArea().equals(other.getArea())
                        && getIcon().equals(other.getIcon())
                        && getCornerImage().equals(other.getCornerImage())
                        && getAdImage().equals(other.getAdImage())
                        && getAdImageWidth() == other.getAdImageWidth()
                        && getAdImageHeight() == other.getAdImageHeight()
                        && getDeviceMask() == other.getDeviceMask()
                        && getIsTimeShift() == other.getIsTimeShift()
                        && getIsVip() == other.getIsVip()
                        && getDelayDay() == other.getDelayDay()
                        && getChannelHd().equals(other.getChannelHd())
                        && getHasVipStream() == other.getHasVipStream()
                        && getTagCode().equals(other.getTagCode())
                        && getPoster().equals(other.getPoster())
                        && getSubName().equals(other.getSubName())
                        && getShortName().equals(other.getShortName())
                        && getHasTsAdFree() == other.getHasTsAdFree()
                        && getCity().equals(other.getCity())
                        && getIsAdvance() == other.getIsAdvance()
                        && getChannelFunc() == other.getChannelFunc()
                        && getChaType() == other.getChaType()
                        && getIndex() == other.getIndex();
            }
        }

        @Override // com.ralredor.tvcore.model.ChannelGroupOuterClass.ChannelOrBuilder
        public String getAdImage() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6791, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            Object ref = this.adImage_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.adImage_ = s;
            return s;
        }

        @Override // com.ralredor.tvcore.model.ChannelGroupOuterClass.ChannelOrBuilder
        public ByteString getAdImageBytes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6792, new Class[0], ByteString.class);
            if (result.isSupported) {
                return (ByteString) result.result;
            }
            Object ref = this.adImage_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.adImage_ = b;
            return b;
        }

        @Override // com.ralredor.tvcore.model.ChannelGroupOuterClass.ChannelOrBuilder
        public int getAdImageHeight() {
            return this.adImageHeight_;
        }

        @Override // com.ralredor.tvcore.model.ChannelGroupOuterClass.ChannelOrBuilder
        public int getAdImageWidth() {
            return this.adImageWidth_;
        }

        @Override // com.ralredor.tvcore.model.ChannelGroupOuterClass.ChannelOrBuilder
        public String getArea() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6785, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            Object ref = this.area_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.area_ = s;
            return s;
        }

        @Override // com.ralredor.tvcore.model.ChannelGroupOuterClass.ChannelOrBuilder
        public ByteString getAreaBytes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6786, new Class[0], ByteString.class);
            if (result.isSupported) {
                return (ByteString) result.result;
            }
            Object ref = this.area_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.area_ = b;
            return b;
        }

        @Override // com.ralredor.tvcore.model.ChannelGroupOuterClass.ChannelOrBuilder
        public int getChaType() {
            return this.chaType_;
        }

        @Override // com.ralredor.tvcore.model.ChannelGroupOuterClass.ChannelOrBuilder
        public int getChannelFunc() {
            return this.channelFunc_;
        }

        @Override // com.ralredor.tvcore.model.ChannelGroupOuterClass.ChannelOrBuilder
        public String getChannelHd() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6793, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            Object ref = this.channelHd_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.channelHd_ = s;
            return s;
        }

        @Override // com.ralredor.tvcore.model.ChannelGroupOuterClass.ChannelOrBuilder
        public ByteString getChannelHdBytes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6794, new Class[0], ByteString.class);
            if (result.isSupported) {
                return (ByteString) result.result;
            }
            Object ref = this.channelHd_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.channelHd_ = b;
            return b;
        }

        @Override // com.ralredor.tvcore.model.ChannelGroupOuterClass.ChannelOrBuilder
        public String getCity() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6803, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            Object ref = this.city_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.city_ = s;
            return s;
        }

        @Override // com.ralredor.tvcore.model.ChannelGroupOuterClass.ChannelOrBuilder
        public ByteString getCityBytes() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6804, new Class[0], ByteString.class);
            if (result.isSupported) {
                return (ByteString) result.result;
            }
            Object ref = this.city_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.city_ = b;
            return b;
        }

        @Override // com.ralredor.tvcore.model.ChannelGroupOuterClass.ChannelOrBuilder
        public String getCornerImage() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6789, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            Object ref = this.cornerImage_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.cornerImage_ = s;
            return s;
        }
    }
}
