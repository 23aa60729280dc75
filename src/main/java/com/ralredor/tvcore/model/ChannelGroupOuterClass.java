package com.ralredor.tvcore.model;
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


/**
 * Holder for the ChannelGroup message type, its nested Channel type and the descriptor and
 * accessor table shared by their reflection calls.
 */
public final class ChannelGroupOuterClass {

    /**
     * Consulted by every PatchProxy.proxy call in the outer class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Descriptors.Descriptor internal_static_com_ralredor_tvcore_model_Channel_descriptor;
    public static final Descriptors.Descriptor internal_static_com_ralredor_tvcore_model_ChannelGroup_descriptor;
    public static final Descriptors.Descriptor internal_static_com_ralredor_tvcore_model_Response_descriptor;
    public static Descriptors.FileDescriptor descriptor;
    /**
     * Filled once with the reflection accessors for Channel; internalGetFieldAccessorTable
     * finishes initializing it on first use.
     */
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

    /**
     * Protobuf message for one channel. Each string field is typed Object because it holds either
     * a String or a ByteString, whichever form was last produced. The fields are volatile so that
     * a converted value cached by one thread is visible to other threads reading the same message.
     */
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

        /**
         * Shared instance with every field at its default; newBuilder(prototype) builds on it, so
         * it must never be changed.
         */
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
        /**
         * Consulted by every PatchProxy.proxy call in Channel, including the static ones that pass
         * null as the receiver.
         */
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

        /**
         * Holds a String or a ByteString, never anything else; the getters cast without checking
         * and would throw ClassCastException for any other type.
         */
        public volatile Object id_;
        public int index_;
        public boolean isAdvance_;
        public boolean isTimeShift_;
        public boolean isVip_;
        public volatile Object name_;
        /**
         * Plain int and boolean fields are written only when non-zero or true, so 0 and false
         * never reach the wire.
         */
        public int num_;
        public volatile Object poster_;
        public volatile Object shortName_;
        public volatile Object subName_;
        public volatile Object tagCode_;

        /**
         * Starts at -1 so that the first isInitialized call does the check.
         */
        public byte memoizedIsInitialized = -1;

        public static boolean access$4300() {
            return GeneratedMessageV3.alwaysUseFieldBuilders;
        }

        public static void access$7100(ByteString string) {
            AbstractMessageLite.checkByteStringIsUtf8(string);
        }

        public static void access$7200(ByteString string) {
            AbstractMessageLite.checkByteStringIsUtf8(string);
        }

        public static void access$7300(ByteString string) {
            AbstractMessageLite.checkByteStringIsUtf8(string);
        }

        public static void access$7400(ByteString string) {
            AbstractMessageLite.checkByteStringIsUtf8(string);
        }

        public static void access$7500(ByteString string) {
            AbstractMessageLite.checkByteStringIsUtf8(string);
        }

        public static void access$7600(ByteString string) {
            AbstractMessageLite.checkByteStringIsUtf8(string);
        }

        public static void access$7700(ByteString string) {
            AbstractMessageLite.checkByteStringIsUtf8(string);
        }

        public static void access$7800(ByteString string) {
            AbstractMessageLite.checkByteStringIsUtf8(string);
        }

        public static void access$7900(ByteString string) {
            AbstractMessageLite.checkByteStringIsUtf8(string);
        }

        public static void access$8000(ByteString string) {
            AbstractMessageLite.checkByteStringIsUtf8(string);
        }

        public static void access$8100(ByteString string) {
            AbstractMessageLite.checkByteStringIsUtf8(string);
        }

        public static void access$8200(ByteString string) {
            AbstractMessageLite.checkByteStringIsUtf8(string);
        }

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

        /**
         * The builder's state is handed to GeneratedMessageV3, which keeps its unknown fields.
         */
        private Channel(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        @Override
        public String getShortName() {
            // When the patch proxy reports isSupported, its result replaces this whole method body
            // and the lazy conversion below does not run.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6801, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // The field holds either a String or a ByteString. The first String read decodes the
            // bytes once and stores the String back, so later reads skip the decoding.
            Object obj = this.shortName_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            // The field is volatile, so the stored String is visible to other threads; two threads
            // racing here only repeat the same conversion.
            this.shortName_ = stringUtf8;
            return stringUtf8;
        }

        @Override
        public ByteString getShortNameBytes() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6802, new Class[0], ByteString.class);
            if (proxy.isSupported) {
                return (ByteString) proxy.result;
            }
            // The reverse of getShortName: a cached String is encoded to UTF-8 once and replaced
            // by its ByteString, so the field keeps whichever form was asked for last.
            Object obj = this.shortName_;
            if (obj instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.shortName_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) obj;
        }

        @Override
        public String getPoster() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6797, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            Object obj = this.poster_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.poster_ = stringUtf8;
            return stringUtf8;
        }

        @Override
        public ByteString getPosterBytes() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6798, new Class[0], ByteString.class);
            if (proxy.isSupported) {
                return (ByteString) proxy.result;
            }
            Object obj = this.poster_;
            if (obj instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.poster_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) obj;
        }

        @Override
        public String getSubName() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6799, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            Object obj = this.subName_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.subName_ = stringUtf8;
            return stringUtf8;
        }

        @Override
        public ByteString getSubNameBytes() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6800, new Class[0], ByteString.class);
            if (proxy.isSupported) {
                return (ByteString) proxy.result;
            }
            Object obj = this.subName_;
            if (obj instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.subName_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) obj;
        }

        @Override
        public String getId() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6781, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            Object obj = this.id_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            this.id_ = stringUtf8;
            return stringUtf8;
        }
        /**
         * <code>string id = 1;</code>
         * @return The bytes for id.
         */
        @Override
        public ByteString getIdBytes() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6782, new Class[0], ByteString.class);
            if (proxy.isSupported) {
                return (ByteString) proxy.result;
            }
            Object obj = this.id_;
            if (obj instanceof String) {
                ByteString byteString = ByteString.copyFromUtf8((String) obj);
                this.id_ = byteString;
                return byteString;
            }
            return (ByteString) obj;
        }
        @Override
        public String getName() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6783, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            Object obj = this.name_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            this.name_ = stringUtf8;
            return stringUtf8;
        }

        @Override
        public ByteString getNameBytes() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6784, new Class[0], ByteString.class);
            if (proxy.isSupported) {
                return (ByteString) proxy.result;
            }
            Object obj = this.name_;
            if (obj instanceof String) {
                ByteString byteString = ByteString.copyFromUtf8((String) obj);
                this.name_ = byteString;
                return byteString;
            }
            return (ByteString) obj;
        }
        @Override
        public String getIcon() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6787, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            Object obj = this.icon_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.icon_ = stringUtf8;
            return stringUtf8;
        }

        @Override
        public ByteString getIconBytes() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6788, new Class[0], ByteString.class);
            if (proxy.isSupported) {
                return (ByteString) proxy.result;
            }
            Object obj = this.icon_;
            if (obj instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.icon_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) obj;
        }
        @Override
        public ByteString getCornerImageBytes() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6790, new Class[0], ByteString.class);
            if (proxy.isSupported) {
                return (ByteString) proxy.result;
            }
            Object obj = this.cornerImage_;
            if (obj instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.cornerImage_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) obj;
        }
        @Override
        public String getTagCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6795, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            Object obj = this.tagCode_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.tagCode_ = stringUtf8;
            return stringUtf8;
        }

        @Override
        public ByteString getTagCodeBytes() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6796, new Class[0], ByteString.class);
            if (proxy.isSupported) {
                return (ByteString) proxy.result;
            }
            Object obj = this.tagCode_;
            if (obj instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.tagCode_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) obj;
        }
        @Override
        public boolean getHasVipStream() {
            return hasVipStream_;
        }

        @Override
        public int getDelayDay() {
            return delayDay_;
        }

        @Override
        public int getDeviceMask() {
            return deviceMask_;
        }

        @Override
        public boolean getHasTsAdFree() {
            return hasTsAdFree_;
        }
        @Override
        public boolean getIsTimeShift() {
            return isTimeShift_;
        }

        @Override
        public boolean getIsAdvance() {
            return isAdvance_;
        }

        @Override
        public int getNum() {
            return num_;
        }
        @Override
        public boolean getIsVip() {
            return isVip_;
        }

        @Override
        public int getIndex() {
            return index_;
        }

        /**
         * Delegates to PARSER; malformed input surfaces as InvalidProtocolBufferException instead
         * of a partly filled message.
         */
        public static Channel parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, extensionRegistry}, null, changeQuickRedirect, true, 6810, new Class[]{ByteString.class, ExtensionRegistryLite.class}, Channel.class);
            if (proxy.isSupported) {
                return (Channel) proxy.result;
            }
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * A value of -1 means unchecked, 1 means initialized and 0 means not. Channel has no
         * required fields, so the first check always stores and returns true; false is returned
         * only if 0 was stored by other code.
         */
        @Override
        public final boolean isInitialized() {
            byte initialized = this.memoizedIsInitialized;
            if (initialized == 1) {
                return true;
            }
            if (initialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        /**
         * Writes fields in ascending field-number order and skips every value equal to its proto3
         * default (empty string, 0, false), so a default-valued field is indistinguishable from an
         * absent one after a round trip.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (PatchProxy.proxy(new Object[]{output}, this, changeQuickRedirect, false, 6805, new Class[]{CodedOutputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            // getIdBytes is called for its side effect as well as the empty test: it turns a
            // cached String into a ByteString, so writeString below encodes bytes that are already
            // converted.
            if (!getIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, this.id_);
            }
            if (!getNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.name_);
            }
            int num = this.num_;
            if (num != 0) {
                output.writeInt32(3, num);
            }
            if (!getAreaBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, this.area_);
            }
            if (!getIconBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, this.icon_);
            }
            if (!getCornerImageBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 6, this.cornerImage_);
            }
            if (!getAdImageBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 7, this.adImage_);
            }
            int adImageWidth = this.adImageWidth_;
            if (adImageWidth != 0) {
                output.writeInt32(8, adImageWidth);
            }
            int adImageHeight = this.adImageHeight_;
            if (adImageHeight != 0) {
                output.writeInt32(9, adImageHeight);
            }
            int deviceMask = this.deviceMask_;
            if (deviceMask != 0) {
                output.writeInt32(10, deviceMask);
            }
            boolean isTimeShift = this.isTimeShift_;
            if (isTimeShift) {
                output.writeBool(11, isTimeShift);
            }
            boolean isVip = this.isVip_;
            if (isVip) {
                output.writeBool(12, isVip);
            }
            int delayDay = this.delayDay_;
            if (delayDay != 0) {
                output.writeInt32(13, delayDay);
            }
            if (!getChannelHdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 14, this.channelHd_);
            }
            boolean hasVipStream = this.hasVipStream_;
            if (hasVipStream) {
                output.writeBool(15, hasVipStream);
            }
            if (!getTagCodeBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 16, this.tagCode_);
            }
            if (!getPosterBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 17, this.poster_);
            }
            if (!getSubNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 18, this.subName_);
            }
            if (!getShortNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 19, this.shortName_);
            }
            // Field 20 comes after 19 and before 21; keeping this order preserves ascending field
            // numbers in the output.
            boolean hasTsAdFree = this.hasTsAdFree_;
            if (hasTsAdFree) {
                output.writeBool(20, hasTsAdFree);
            }
            if (!getCityBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 21, this.city_);
            }
            // Field 22 is never written here or counted in getSerializedSize; the numbering jumps
            // from 21 to 23.
            boolean isAdvance = this.isAdvance_;
            if (isAdvance) {
                output.writeBool(23, isAdvance);
            }
            int channelFunc = this.channelFunc_;
            if (channelFunc != 0) {
                output.writeInt32(24, channelFunc);
            }
            // Fields 100 and 101 are written last because they carry the highest field numbers.
            int chaType = this.chaType_;
            if (chaType != 0) {
                output.writeInt32(100, chaType);
            }
            int index = this.index_;
            if (index != 0) {
                output.writeInt32(101, index);
            }
        }

        /**
         * Computes the exact byte count that writeTo will emit, so every skip rule here has to
         * match writeTo field for field; a mismatch makes any length prefix built from this value
         * disagree with the bytes actually written. A result of -1 in memoizedSize means not yet
         * computed, and the value is cached after the first call.
         */
        @Override
        public int getSerializedSize() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6806, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // memoizedSize is -1 until the first successful computation.
            int memoized = this.memoizedSize;
            if (memoized != -1) {
                return memoized;
            }
            // The sum starts at 0 and only non-default fields add to it, so a message with every
            // field at its default has size 0.
            int size = getIdBytes().isEmpty() ? 0 : 0 + GeneratedMessageV3.computeStringSize(1, this.id_);
            if (!getNameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(2, this.name_);
            }
            int num = this.num_;
            if (num != 0) {
                // An int32 costs one tag byte plus its varint; for example num 5 in field 3 takes
                // 2 bytes, while a negative num is sign-extended and takes 10 varint bytes plus
                // the tag.
                size += CodedOutputStream.computeInt32Size(3, num);
            }
            if (!getAreaBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(4, this.area_);
            }
            if (!getIconBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(5, this.icon_);
            }
            if (!getCornerImageBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(6, this.cornerImage_);
            }
            if (!getAdImageBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(7, this.adImage_);
            }
            int adImageWidth = this.adImageWidth_;
            if (adImageWidth != 0) {
                size += CodedOutputStream.computeInt32Size(8, adImageWidth);
            }
            int adImageHeight = this.adImageHeight_;
            if (adImageHeight != 0) {
                size += CodedOutputStream.computeInt32Size(9, adImageHeight);
            }
            int deviceMask = this.deviceMask_;
            if (deviceMask != 0) {
                size += CodedOutputStream.computeInt32Size(10, deviceMask);
            }
            boolean isTimeShift = this.isTimeShift_;
            if (isTimeShift) {
                size += CodedOutputStream.computeBoolSize(11, isTimeShift);
            }
            boolean isVip = this.isVip_;
            if (isVip) {
                size += CodedOutputStream.computeBoolSize(12, isVip);
            }
            int delayDay = this.delayDay_;
            if (delayDay != 0) {
                size += CodedOutputStream.computeInt32Size(13, delayDay);
            }
            if (!getChannelHdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(14, this.channelHd_);
            }
            boolean hasVipStream = this.hasVipStream_;
            if (hasVipStream) {
                size += CodedOutputStream.computeBoolSize(15, hasVipStream);
            }
            if (!getTagCodeBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(16, this.tagCode_);
            }
            if (!getPosterBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(17, this.poster_);
            }
            if (!getSubNameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(18, this.subName_);
            }
            if (!getShortNameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(19, this.shortName_);
            }
            boolean hasTsAdFree = this.hasTsAdFree_;
            if (hasTsAdFree) {
                size += CodedOutputStream.computeBoolSize(20, hasTsAdFree);
            }
            if (!getCityBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(21, this.city_);
            }
            boolean isAdvance = this.isAdvance_;
            if (isAdvance) {
                size += CodedOutputStream.computeBoolSize(23, isAdvance);
            }
            int channelFunc = this.channelFunc_;
            if (channelFunc != 0) {
                size += CodedOutputStream.computeInt32Size(24, channelFunc);
            }
            int chaType = this.chaType_;
            if (chaType != 0) {
                // Field numbers from 16 upward need a two-byte tag; for example chaType 1 in field
                // 100 takes 2 + 1 = 3 bytes.
                size += CodedOutputStream.computeInt32Size(100, chaType);
            }
            int index = this.index_;
            if (index != 0) {
                size += CodedOutputStream.computeInt32Size(101, index);
            }
            // Caching is safe only while the fields stay unchanged after the first call; a later
            // write to any public field leaves this size stale.
            this.memoizedSize = size;
            return size;
        }

        /**
         * A memoized value of 0 means not yet computed, so a message whose hash really is 0 is
         * rehashed on every call. Each field mixes in its field number times 37 and then its value
         * times 53; int overflow simply wraps.
         */
        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6808, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            int memoized = this.memoizedHashCode;
            if (memoized != 0) {
                return memoized;
            }
            // Adds the unknown fields last, multiplied by 29, so two messages with equal known
            // fields but different unknown fields usually hash differently.
            int hash = ((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((779 + getDescriptorForType().hashCode())
                    * 37) + 1) * 53) + getId().hashCode())
                    * 37) + 2) * 53) + getName().hashCode())
                    * 37) + 3) * 53) + getNum())
                    * 37) + 4) * 53) + getArea().hashCode())
                    * 37) + 5) * 53) + getIcon().hashCode())
                    * 37) + 6) * 53) + getCornerImage().hashCode())
                    * 37) + 7) * 53) + getAdImage().hashCode())
                    * 37) + 8) * 53) + getAdImageWidth())
                    * 37) + 9) * 53) + getAdImageHeight())
                    * 37) + 10) * 53) + getDeviceMask())
                    * 37) + 11) * 53) + Internal.hashBoolean(getIsTimeShift()))
                    * 37) + 12) * 53) + Internal.hashBoolean(getIsVip()))
                    * 37) + 13) * 53) + getDelayDay())
                    * 37) + 14) * 53) + getChannelHd().hashCode())
                    * 37) + 15) * 53) + Internal.hashBoolean(getHasVipStream()))
                    * 37) + 16) * 53) + getTagCode().hashCode())
                    * 37) + 17) * 53) + getPoster().hashCode())
                    * 37) + 18) * 53) + getSubName().hashCode())
                    * 37) + 19) * 53) + getShortName().hashCode())
                    * 37) + 20) * 53) + Internal.hashBoolean(getHasTsAdFree()))
                    * 37) + 21) * 53) + getCity().hashCode())
                    * 37) + 23) * 53) + Internal.hashBoolean(getIsAdvance()))
                    * 37) + 24) * 53) + getChannelFunc())
                    * 37) + 100) * 53) + getChaType())
                    * 37) + 101) * 53) + getIndex())
                    * 29) + this.unknownFields.hashCode();
            // Caching is safe only because the fields are not changed after construction; a later
            // write to any public field would leave this hash stale.
            this.memoizedHashCode = hash;
            return hash;
        }
        /**
         * Binds the reflection accessors for Channel and its Builder on first use; later calls
         * return the same initialized table.
         */
        @Override
        public GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6780, new Class[0], GeneratedMessageV3.FieldAccessorTable.class);
            return proxy.isSupported ? (GeneratedMessageV3.FieldAccessorTable) proxy.result : ChannelGroupOuterClass.internal_static_com_ralredor_tvcore_model_Channel_fieldAccessorTable.ensureFieldAccessorsInitialized(Channel.class, Builder.class);
        }
        @Override
        public final UnknownFieldSet getUnknownFields() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6778, new Class[0], UnknownFieldSet.class);
            return proxy.isSupported ? (UnknownFieldSet) proxy.result : UnknownFieldSet.getDefaultInstance();
        }
        /**
         * Returns the shared PARSER without going through the patch proxy.
         */
        @Override
        public Parser<Channel> getParserForType() {
            return PARSER;
        }
        /**
         * Starts from the default instance and merges the prototype in, so only the prototype's
         * non-default fields are copied and the builder can be changed without touching the
         * prototype.
         */
        public static Builder newBuilder(Channel prototype) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{prototype}, null, changeQuickRedirect, true, 6821, new Class[]{Channel.class}, Builder.class);
            return proxy.isSupported ? (Builder) proxy.result : DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * These are the proto3 default values. A field still holding its default here is what a
         * parsed message shows when the field was absent on the wire.
         */
        public Channel() {
            id_ = "";
            name_ = "";
            num_ = 0;
            area_ = "";
            icon_ = "";
            cornerImage_ = "";
            adImage_ = "";
            adImageWidth_ = 0;
            adImageHeight_ = 0;
            deviceMask_ = 0;
            isTimeShift_ = false;
            isVip_ = false;
            delayDay_ = 0;
            channelHd_ = "";
            hasVipStream_ = false;
            tagCode_ = "";
            poster_ = "";
            subName_ = "";
            shortName_ = "";
            hasTsAdFree_ = false;
            city_ = "";
            isAdvance_ = false;
            channelFunc_ = 0;
            chaType_ = 0;
            index_ = 0;
        }

        /**
         * Parsing constructor used by PARSER. It reads fields until the end of input and fills in
         * what it finds.
         */
        private Channel(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) {
            // this() runs first so every field missing from the input keeps its zero or empty
            // default. When a tag repeats, the last value read wins.
            this();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of the input or the current limit. That is the
                    // normal way this loop ends.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Each tag is the field number shifted left by three, plus the wire type.
                        // For example, 10 = (1 << 3) | 2, which is field 1 sent as a
                        // length-delimited string.
                        case 10:
                            // readStringRequireUtf8 throws on invalid UTF-8. The catch below then
                            // reports the message with only the fields read before that point.
                            id_ = input.readStringRequireUtf8();
                            break;
                        case 18:
                            name_ = input.readStringRequireUtf8();
                            break;
                        // 24 = (3 << 3) | 0, which is field 3 sent as a varint. Every int32 and
                        // bool case here uses wire type 0.
                        case 24:
                            num_ = input.readInt32();
                            break;
                        case 34:
                            area_ = input.readStringRequireUtf8();
                            break;
                        case 42:
                            icon_ = input.readStringRequireUtf8();
                            break;
                        case 50:
                            cornerImage_ = input.readStringRequireUtf8();
                            break;
                        case 58:
                            adImage_ = input.readStringRequireUtf8();
                            break;
                        case 64:
                            adImageWidth_ = input.readInt32();
                            break;
                        case 72:
                            adImageHeight_ = input.readInt32();
                            break;
                        case 80:
                            deviceMask_ = input.readInt32();
                            break;
                        case 88:
                            isTimeShift_ = input.readBool();
                            break;
                        case 96:
                            isVip_ = input.readBool();
                            break;
                        case 104:
                            delayDay_ = input.readInt32();
                            break;
                        case 114:
                            channelHd_ = input.readStringRequireUtf8();
                            break;
                        case 120:
                            hasVipStream_ = input.readBool();
                            break;
                        // 130 = (16 << 3) | 2. From field 16 on, the tag no longer fits in one
                        // varint byte, but readTag returns the decoded value, so the case label is
                        // still the plain number.
                        case 130:
                            tagCode_ = input.readStringRequireUtf8();
                            break;
                        case 138:
                            poster_ = input.readStringRequireUtf8();
                            break;
                        case 146:
                            subName_ = input.readStringRequireUtf8();
                            break;
                        case 154:
                            shortName_ = input.readStringRequireUtf8();
                            break;
                        case 160:
                            hasTsAdFree_ = input.readBool();
                            break;
                        case 170:
                            city_ = input.readStringRequireUtf8();
                            break;
                        case 184:
                            isAdvance_ = input.readBool();
                            break;
                        case 192:
                            channelFunc_ = input.readInt32();
                            break;
                        // 800 = (100 << 3) | 0 and 808 = (101 << 3) | 0. These two fields are
                        // numbered 100 and 101, far past the others, so their case labels must not
                        // be renumbered to follow 192.
                        case 800:
                            chaType_ = input.readInt32();
                            break;
                        case 808:
                            index_ = input.readInt32();
                            break;
                        // Unknown tags are skipped and not kept, so re-serializing this message
                        // drops them. skipField returns false on an end-group tag, which also ends
                        // this message.
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // setUnfinishedMessage attaches the partly filled message, so a caller can inspect
                // what was parsed before the failure.
                throw sneakyThrow(e.setUnfinishedMessage(this));
            } catch (IOException e) {
                // Any other IOException is wrapped, so every parse failure leaves here as an
                // InvalidProtocolBufferException.
                throw sneakyThrow(new InvalidProtocolBufferException(e).setUnfinishedMessage(this));
            } finally {
                // This runs on both success and failure, so even a partial message has its
                // extensions frozen.
                makeExtensionsImmutable();
            }
        }

        // Rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // T is inferred as an unchecked type at the call site, so the checked exception
            // escapes without a throws clause. The RuntimeException return type only lets callers
            // write "throw sneakyThrow(...)" so the compiler sees the path end.
            throw (T) thrown;
        }

        /**
         * Reads a varint length prefix first, then exactly that many bytes. This lets several
         * messages share one stream. At a clean end of stream before the prefix, it returns null
         * instead of throwing.
         */
        public static Channel parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Every patchable method starts this way. PatchProxy.proxy is passed the arguments,
            // the receiver (null for static methods), changeQuickRedirect, a static flag, a method
            // number, the parameter types and the return type. When the result reports
            // isSupported, its value is returned and the body below it never runs.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 6816, new Class[]{InputStream.class, ExtensionRegistryLite.class}, Channel.class);
            if (proxy.isSupported) {
                return (Channel) proxy.result;
            }
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Channel parseFrom(byte[] data) throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 6811, new Class[]{byte[].class}, Channel.class);
            if (proxy.isSupported) {
                return (Channel) proxy.result;
            }
            return PARSER.parseFrom(data);
        }

        public static Channel parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, extensionRegistry}, null, changeQuickRedirect, true, 6812, new Class[]{byte[].class, ExtensionRegistryLite.class}, Channel.class);
            if (proxy.isSupported) {
                return (Channel) proxy.result;
            }
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Channel parseFrom(InputStream input) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 6813, new Class[]{InputStream.class}, Channel.class);
            if (proxy.isSupported) {
                return (Channel) proxy.result;
            }
            // parseWithIOException passes stream I/O errors through as IOException rather than as
            // a parse error.
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Channel parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 6814, new Class[]{InputStream.class, ExtensionRegistryLite.class}, Channel.class);
            if (proxy.isSupported) {
                return (Channel) proxy.result;
            }
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Channel parseFrom(CodedInputStream input) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 6817, new Class[]{CodedInputStream.class}, Channel.class);
            if (proxy.isSupported) {
                return (Channel) proxy.result;
            }
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Channel parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 6818, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, Channel.class);
            if (proxy.isSupported) {
                return (Channel) proxy.result;
            }
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Channel getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Builder toBuilder() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6822, new Class[0], Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            // Skips mergeFrom for the shared default, since a fresh Builder already holds the same
            // values.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6819, new Class[0], Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            return newBuilder();
        }

        @Override
        public Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 6823, new Class[]{GeneratedMessageV3.BuilderParent.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            // A builder made with a parent reports its changes to that parent through onChanged.
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Mutable counterpart of Channel. Its string fields use the same String or ByteString
         * scheme as the message, but they are not volatile.
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                ChannelOrBuilder {
            public static ChangeQuickRedirect changeQuickRedirect;
            public int adImageHeight_;
            public int adImageWidth_;
            public int chaType_;
            public int channelFunc_;
            public int delayDay_;
            public int deviceMask_;
            public boolean hasTsAdFree_;
            public boolean hasVipStream_;
            public int index_;
            public boolean isAdvance_;
            public boolean isTimeShift_;
            public boolean isVip_;
            public int num_;
            public Object id_ = "";
            public Object name_ = "";
            public Object area_ = "";
            public Object icon_ = "";
            public Object cornerImage_ = "";
            public Object adImage_ = "";
            public Object channelHd_ = "";
            public Object tagCode_ = "";
            public Object poster_ = "";
            public Object subName_ = "";
            public Object shortName_ = "";
            public Object city_ = "";

            public static final Descriptors.Descriptor getDescriptor() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6825, new Class[0], Descriptors.Descriptor.class);
                if (proxy.isSupported) {
                    return (Descriptors.Descriptor) proxy.result;
                }
                return internal_static_com_ralredor_tvcore_model_Channel_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6827, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Channel.access$4300();
            }

            public Builder clearName() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6850, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }

                // Clearing takes the value from the default instance, so a cleared field and a
                // never-set field read the same.
                name_ = getDefaultInstance().getName();
                // onChanged marks the builder dirty and notifies any parent builder. Every clear
                // method calls it after the write.
                onChanged();
                return this;
            }

            public Builder clearNum() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6853, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }

                // Numeric and boolean clears write the zero value directly, because the default
                // instance holds 0 or false for them.
                num_ = 0;
                onChanged();
                return this;
            }

            public Builder clearArea() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6857, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }

                area_ = getDefaultInstance().getArea();
                onChanged();
                return this;
            }

            public Builder clearIcon() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6862, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }

                icon_ = getDefaultInstance().getIcon();
                onChanged();
                return this;
            }

            public Builder clearCornerImage() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6867, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }

                cornerImage_ = getDefaultInstance().getCornerImage();
                onChanged();
                return this;
            }

            @Override
            public String getAdImage() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6869, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                // After a ByteString is decoded once, the String replaces it, so later calls skip
                // the UTF-8 decode.
                Object ref = adImage_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    adImage_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getAdImageBytes() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6870, new Class[0], ByteString.class);
                if (proxy.isSupported) {
                    return (ByteString) proxy.result;
                }
                // The reverse conversion is cached the same way. Alternating between the two
                // getters re-encodes the value each time the form changes.
                Object ref = adImage_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    adImage_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * These two getters have no PatchProxy check, so a patch cannot replace them.
             */
            @Override
            public int getAdImageWidth() {
                return adImageWidth_;
            }

            @Override
            public int getAdImageHeight() {
                return adImageHeight_;
            }

            public Builder clearDeviceMask() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6879, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }

                deviceMask_ = 0;
                onChanged();
                return this;
            }

            public Builder clearIsTimeShift() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6881, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }

                isTimeShift_ = false;
                onChanged();
                return this;
            }

            public Builder clearIsVip() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6883, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }

                isVip_ = false;
                onChanged();
                return this;
            }

            public Builder clearDelayDay() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6885, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }

                delayDay_ = 0;
                onChanged();
                return this;
            }

            public Builder clearChannelHd() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6889, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }

                channelHd_ = getDefaultInstance().getChannelHd();
                onChanged();
                return this;
            }

            public Builder clearHasVipStream() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6892, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }

                hasVipStream_ = false;
                onChanged();
                return this;
            }

            public Builder clearTagCode() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6896, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }

                tagCode_ = getDefaultInstance().getTagCode();
                onChanged();
                return this;
            }

            public Builder clearPoster() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6901, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }

                poster_ = getDefaultInstance().getPoster();
                onChanged();
                return this;
            }

            public Builder clearSubName() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6906, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }

                subName_ = getDefaultInstance().getSubName();
                onChanged();
                return this;
            }

            public Builder clearShortName() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6911, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }

                shortName_ = getDefaultInstance().getShortName();
                onChanged();
                return this;
            }

            public Builder clearHasTsAdFree() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6914, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }

                hasTsAdFree_ = false;
                onChanged();
                return this;
            }

            public Builder clearCity() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6918, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }

                city_ = getDefaultInstance().getCity();
                onChanged();
                return this;
            }

            public Builder clearIsAdvance() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6921, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }

                isAdvance_ = false;
                onChanged();
                return this;
            }

            public Builder clearChannelFunc() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6923, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }

                channelFunc_ = 0;
                onChanged();
                return this;
            }

            public Builder clearChaType() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6925, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }

                chaType_ = 0;
                onChanged();
                return this;
            }

            public Builder clearIndex() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6927, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }

                index_ = 0;
                onChanged();
                return this;
            }

            public Builder clearId() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6845, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }

                id_ = getDefaultInstance().getId();
                onChanged();
                return this;
            }

            public Builder clearAdImage() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6872, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }

                // Reading through getAdImage also converts the default instance's cached
                // ByteString to a String, if that is the form it currently holds.
                adImage_ = getDefaultInstance().getAdImage();
                onChanged();
                return this;
            }

            public Builder clearAdImageWidth() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6875, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }

                adImageWidth_ = 0;
                onChanged();
                return this;
            }

            public Builder clearAdImageHeight() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6877, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }

                adImageHeight_ = 0;
                onChanged();
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                // The patch check must stay first in every proxied method. A loaded patch then
                // replaces the whole body, including the null checks and onChanged calls below.
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6829, new Class[0], Descriptors.Descriptor.class);
                if (result.isSupported) {
                    return (Descriptors.Descriptor) result.result;
                }
                return ChannelGroupOuterClass.internal_static_com_ralredor_tvcore_model_Channel_descriptor;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6826, new Class[0], GeneratedMessageV3.FieldAccessorTable.class);
                if (result.isSupported) {
                    return (GeneratedMessageV3.FieldAccessorTable) result.result;
                }
                // The field accessors are bound on the first call and the same table is returned
                // afterwards. Reflective access through the builder goes through this table.
                return ChannelGroupOuterClass.internal_static_com_ralredor_tvcore_model_Channel_fieldAccessorTable.ensureFieldAccessorsInitialized(Channel.class, Channel.Builder.class);
            }

            @Override
            public String getId() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6842, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // The value is a ByteString after a parse or after setIdBytes. Decoding it once
                // and caching the String lets later calls skip the decode. toStringUtf8 replaces
                // malformed UTF-8 with U+FFFD and does not throw.
                Object ref = this.id_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.id_ = s;
                return s;
            }

            @Override
            public ByteString getIdBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6843, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                // This is the reverse conversion, and it also caches in place. The String is
                // replaced by its ByteString, so alternating getId and getIdBytes re-encodes or
                // re-decodes on every call.
                Object ref = this.id_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.id_ = b;
                return b;
            }

            @Override
            public String getName() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6847, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // Same cache-in-place conversion as getId, with the same rules for the String and
                // ByteString forms.
                Object ref = this.name_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.name_ = s;
                return s;
            }

            @Override
            public ByteString getNameBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6848, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                Object ref = this.name_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.name_ = b;
                return b;
            }

            @Override
            public String getArea() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6854, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // Same cache-in-place conversion as getId, with the same rules for the String and
                // ByteString forms.
                Object ref = this.area_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.area_ = s;
                return s;
            }

            @Override
            public ByteString getAreaBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6855, new Class[0], ByteString.class);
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

            @Override
            public String getIcon() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6859, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                Object ref = this.icon_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.icon_ = s;
                return s;
            }

            @Override
            public ByteString getIconBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6860, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                Object ref = this.icon_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.icon_ = b;
                return b;
            }

            @Override
            public String getCornerImage() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6864, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // Same lazy conversion as the other string getters. A malformed byte value comes
                // back with replacement characters.
                Object ref = this.cornerImage_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.cornerImage_ = s;
                return s;
            }

            @Override
            public ByteString getCornerImageBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6865, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                Object ref = this.cornerImage_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.cornerImage_ = b;
                return b;
            }

            @Override
            public String getChannelHd() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6886, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                Object ref = this.channelHd_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.channelHd_ = s;
                return s;
            }

            @Override
            public ByteString getChannelHdBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6887, new Class[0], ByteString.class);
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

            @Override
            public String getTagCode() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6893, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // Same lazy conversion as the other string getters, so the first call after a byte
                // set pays the decode cost.
                Object ref = this.tagCode_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.tagCode_ = s;
                return s;
            }

            @Override
            public ByteString getTagCodeBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6894, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                Object ref = this.tagCode_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.tagCode_ = b;
                return b;
            }

            @Override
            public String getPoster() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6898, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                Object ref = this.poster_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.poster_ = s;
                return s;
            }

            @Override
            public ByteString getPosterBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6899, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                Object ref = this.poster_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.poster_ = b;
                return b;
            }

            @Override
            public String getSubName() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6903, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                Object ref = this.subName_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.subName_ = s;
                return s;
            }

            @Override
            public ByteString getSubNameBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6904, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                Object ref = this.subName_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.subName_ = b;
                return b;
            }

            @Override
            public String getShortName() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6908, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                Object ref = this.shortName_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.shortName_ = s;
                return s;
            }

            @Override
            public ByteString getShortNameBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6909, new Class[0], ByteString.class);
                if (result.isSupported) {
                    return (ByteString) result.result;
                }
                Object ref = this.shortName_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.shortName_ = b;
                return b;
            }

            @Override
            public String getCity() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6915, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                Object ref = this.city_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.city_ = s;
                return s;
            }

            @Override
            public ByteString getCityBytes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6916, new Class[0], ByteString.class);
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

            /**
             * The primitive getters have no patch hook, so a hotfix cannot change what they
             * return. Until a setter runs they return 0 or false, the field defaults.
             */
            @Override
            public int getChaType() {
                return chaType_;
            }

            @Override
            public int getChannelFunc() {
                return channelFunc_;
            }

            @Override
            public int getDelayDay() {
                return delayDay_;
            }

            @Override
            public int getDeviceMask() {
                return deviceMask_;
            }

            @Override
            public boolean getHasTsAdFree() {
                return hasTsAdFree_;
            }

            @Override
            public boolean getHasVipStream() {
                return hasVipStream_;
            }

            @Override
            public int getIndex() {
                return index_;
            }

            @Override
            public boolean getIsAdvance() {
                return isAdvance_;
            }

            @Override
            public boolean getIsTimeShift() {
                return isTimeShift_;
            }

            @Override
            public boolean getIsVip() {
                return isVip_;
            }

            @Override
            public int getNum() {
                return num_;
            }

            /**
             * Setters return this so that calls can be chained.
             */
            public Channel.Builder setAdImage(String adImage_) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{adImage_}, this, changeQuickRedirect, false, 6871, new Class[]{String.class}, Channel.Builder.class);
                if (result.isSupported) {
                    return (Channel.Builder) result.result;
                }
                // throw null raises a NullPointerException, so a null string is never stored. Pass
                // "" for an empty value.
                if (adImage_ == null) {
                    throw null;
                }
                this.adImage_ = adImage_;
                // onChanged must follow the assignment. It notifies any parent builder that this
                // builder's content changed, and a parent would otherwise keep a stale nested
                // message.
                onChanged();
                return this;
            }

            public Channel.Builder setAdImageBytes(ByteString adImage_) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{adImage_}, this, changeQuickRedirect, false, 6873, new Class[]{ByteString.class}, Channel.Builder.class);
                if (result.isSupported) {
                    return (Channel.Builder) result.result;
                }
                // Null bytes are rejected the same way as a null String, before any check or
                // assignment.
                if (adImage_ == null) {
                    throw null;
                }
                // Validates that the bytes are UTF-8 before storing them
                Channel.access$7600(adImage_);
                this.adImage_ = adImage_;
                onChanged();
                return this;
            }

            public Channel.Builder setAdImageHeight(int adImageHeight_) {
                // The int is boxed because proxy takes an Object array. The Class array still
                // lists int.class, which keeps the primitive parameter type in the signature
                // passed to the hook.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(adImageHeight_)}, this, changeQuickRedirect, false, 6876, new Class[]{int.class}, Channel.Builder.class);
                if (result.isSupported) {
                    return (Channel.Builder) result.result;
                }
                // Any int is stored as given, including zero and negative values. No range check
                // is made against the other image dimension. Zero is the same as the field's
                // default.
                this.adImageHeight_ = adImageHeight_;
                onChanged();
                return this;
            }

            public Channel.Builder setAdImageWidth(int adImageWidth_) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(adImageWidth_)}, this, changeQuickRedirect, false, 6874, new Class[]{int.class}, Channel.Builder.class);
                if (result.isSupported) {
                    return (Channel.Builder) result.result;
                }
                this.adImageWidth_ = adImageWidth_;
                onChanged();
                return this;
            }

            public Channel.Builder setArea(String area_) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{area_}, this, changeQuickRedirect, false, 6856, new Class[]{String.class}, Channel.Builder.class);
                if (result.isSupported) {
                    return (Channel.Builder) result.result;
                }
                if (area_ == null) {
                    throw null;
                }
                this.area_ = area_;
                onChanged();
                return this;
            }

            public Channel.Builder setAreaBytes(ByteString area_) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{area_}, this, changeQuickRedirect, false, 6858, new Class[]{ByteString.class}, Channel.Builder.class);
                if (result.isSupported) {
                    return (Channel.Builder) result.result;
                }
                if (area_ == null) {
                    throw null;
                }
                // This call runs before the assignment, so if it throws, area_ keeps its previous
                // value and onChanged is not called.
                Channel.access$7300(area_);
                this.area_ = area_;
                onChanged();
                return this;
            }

            /**
             * Any int is accepted. The builder does not restrict this value to a fixed set.
             */
            public Channel.Builder setChaType(int chaType_) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(chaType_)}, this, changeQuickRedirect, false, 6924, new Class[]{int.class}, Channel.Builder.class);
                if (result.isSupported) {
                    return (Channel.Builder) result.result;
                }
                this.chaType_ = chaType_;
                onChanged();
                return this;
            }

            /**
             * Any int is accepted without validation, including zero, which equals the default.
             */
            public Channel.Builder setChannelFunc(int channelFunc_) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(channelFunc_)}, this, changeQuickRedirect, false, 6922, new Class[]{int.class}, Channel.Builder.class);
                if (result.isSupported) {
                    return (Channel.Builder) result.result;
                }
                this.channelFunc_ = channelFunc_;
                onChanged();
                return this;
            }

            public Channel.Builder setChannelHd(String channelHd_) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{channelHd_}, this, changeQuickRedirect, false, 6888, new Class[]{String.class}, Channel.Builder.class);
                if (result.isSupported) {
                    return (Channel.Builder) result.result;
                }
                if (channelHd_ == null) {
                    throw null;
                }
                this.channelHd_ = channelHd_;
                onChanged();
                return this;
            }

            /**
             * Unlike setChannelHd, this path stores the ByteString form. getChannelHd decodes it
             * later and caches the String.
             */
            public Channel.Builder setChannelHdBytes(ByteString channelHd_) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{channelHd_}, this, changeQuickRedirect, false, 6890, new Class[]{ByteString.class}, Channel.Builder.class);
                if (result.isSupported) {
                    return (Channel.Builder) result.result;
                }
                if (channelHd_ == null) {
                    throw null;
                }
                // This call runs before the assignment, so if it throws, channelHd_ is left
                // unchanged.
                Channel.access$7700(channelHd_);
                this.channelHd_ = channelHd_;
                onChanged();
                return this;
            }

            /**
             * The String form is stored directly, with no UTF-8 check needed, and getCityBytes
             * encodes it on demand.
             */
            public Channel.Builder setCity(String city_) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{city_}, this, changeQuickRedirect, false, 6917, new Class[]{String.class}, Channel.Builder.class);
                if (result.isSupported) {
                    return (Channel.Builder) result.result;
                }
                if (city_ == null) {
                    throw null;
                }
                this.city_ = city_;
                onChanged();
                return this;
            }

            public Channel.Builder setCityBytes(ByteString city_) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{city_}, this, changeQuickRedirect, false, 6919, new Class[]{ByteString.class}, Channel.Builder.class);
                if (result.isSupported) {
                    return (Channel.Builder) result.result;
                }
                if (city_ == null) {
                    throw null;
                }
                // This call runs before the assignment, so if it throws, city_ and the parent
                // builder are left untouched.
                Channel.access$8200(city_);
                this.city_ = city_;
                onChanged();
                return this;
            }

            public Channel.Builder setCornerImage(String cornerImage_) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{cornerImage_}, this, changeQuickRedirect, false, 6866, new Class[]{String.class}, Channel.Builder.class);
                if (result.isSupported) {
                    return (Channel.Builder) result.result;
                }
                if (cornerImage_ == null) {
                    throw null;
                }
                this.cornerImage_ = cornerImage_;
                onChanged();
                return this;
            }

            public Channel.Builder setCornerImageBytes(ByteString cornerImage_) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{cornerImage_}, this, changeQuickRedirect, false, 6868, new Class[]{ByteString.class}, Channel.Builder.class);
                if (result.isSupported) {
                    return (Channel.Builder) result.result;
                }
                if (cornerImage_ == null) {
                    throw null;
                }
                // This call runs before the assignment, so if it throws, cornerImage_ keeps its
                // prior value.
                Channel.access$7500(cornerImage_);
                this.cornerImage_ = cornerImage_;
                onChanged();
                return this;
            }

            /**
             * Any int is stored, including negative values. Setting 0 leaves the builder the same
             * as if this setter had never been called.
             */
            public Channel.Builder setDelayDay(int delayDay_) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(delayDay_)}, this, changeQuickRedirect, false, 6884, new Class[]{int.class}, Channel.Builder.class);
                if (result.isSupported) {
                    return (Channel.Builder) result.result;
                }
                this.delayDay_ = delayDay_;
                onChanged();
                return this;
            }

            /**
             * Every string field starts as "" rather than null, so the empty checks in mergeFrom
             * and the copy in buildPartial never see null. Int and boolean fields rely on Java's
             * defaults of 0 and false, which match what clear() sets.
             */
            private Builder() {
                this.id_ = "";
                this.name_ = "";
                this.area_ = "";
                this.icon_ = "";
                this.cornerImage_ = "";
                this.adImage_ = "";
                this.channelHd_ = "";
                this.tagCode_ = "";
                this.poster_ = "";
                this.subName_ = "";
                this.shortName_ = "";
                this.city_ = "";
                maybeForceBuilderInitialization();
            }

            /**
             * Same defaults as the no-argument constructor, but the builder is attached to a
             * parent, so onChanged() here reports changes to that parent. Keep the two field lists
             * identical.
             */
            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                this.id_ = "";
                this.name_ = "";
                this.area_ = "";
                this.icon_ = "";
                this.cornerImage_ = "";
                this.adImage_ = "";
                this.channelHd_ = "";
                this.tagCode_ = "";
                this.poster_ = "";
                this.subName_ = "";
                this.shortName_ = "";
                this.city_ = "";
                maybeForceBuilderInitialization();
            }

            public Builder setIndex(int value) {
                // The integer argument is boxed into the Object array for the patch hook, with
                // Integer.TYPE given as its declared type.
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 6926, new Class[]{Integer.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                this.index_ = value;
                onChanged();
                return this;
            }

            public Builder setIsAdvance(boolean value) {
                // Booleans reach the patch hook boxed as a Byte of 1 or 0, while the type array
                // still declares Boolean.TYPE.
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6920, new Class[]{Boolean.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                this.isAdvance_ = value;
                onChanged();
                return this;
            }

            public Builder setHasTsAdFree(boolean value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6913, new Class[]{Boolean.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                this.hasTsAdFree_ = value;
                onChanged();
                return this;
            }

            /**
             * Stores the raw bytes as given and does not convert them to a String.
             * Channel.access$8100 runs on them first. The other *Bytes setters follow the same
             * pattern with their own access$ method.
             */
            public Builder setShortNameBytes(ByteString bytes) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, 6912, new Class[]{ByteString.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                // A null argument throws NullPointerException, so a string field can never be set
                // to null. Use clear() to get back to "".
                if (bytes == null) {
                    throw null;
                }
                Channel.access$8100(bytes);
                this.shortName_ = bytes;
                onChanged();
                return this;
            }

            /**
             * Stores the String itself. Unlike the *Bytes variant, it makes no extra call before
             * assignment.
             */
            public Builder setShortName(String value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 6910, new Class[]{String.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                if (value == null) {
                    throw null;
                }
                this.shortName_ = value;
                onChanged();
                return this;
            }

            public Builder setSubNameBytes(ByteString bytes) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, 6907, new Class[]{ByteString.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                if (bytes == null) {
                    throw null;
                }
                Channel.access$8000(bytes);
                this.subName_ = bytes;
                onChanged();
                return this;
            }

            public Builder setSubName(String value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 6905, new Class[]{String.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                if (value == null) {
                    throw null;
                }
                this.subName_ = value;
                onChanged();
                return this;
            }

            public Builder setPosterBytes(ByteString bytes) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, 6902, new Class[]{ByteString.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                if (bytes == null) {
                    throw null;
                }
                Channel.access$7900(bytes);
                this.poster_ = bytes;
                onChanged();
                return this;
            }

            public Builder setPoster(String value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 6900, new Class[]{String.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                if (value == null) {
                    throw null;
                }
                this.poster_ = value;
                onChanged();
                return this;
            }

            public Builder setTagCodeBytes(ByteString bytes) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, 6897, new Class[]{ByteString.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                if (bytes == null) {
                    throw null;
                }
                Channel.access$7800(bytes);
                this.tagCode_ = bytes;
                onChanged();
                return this;
            }

            public Builder setTagCode(String value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 6895, new Class[]{String.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                if (value == null) {
                    throw null;
                }
                this.tagCode_ = value;
                onChanged();
                return this;
            }

            public Builder setHasVipStream(boolean value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6891, new Class[]{Boolean.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                this.hasVipStream_ = value;
                onChanged();
                return this;
            }

            public Builder setIsVip(boolean value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6882, new Class[]{Boolean.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                this.isVip_ = value;
                onChanged();
                return this;
            }

            public Builder setIsTimeShift(boolean value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6880, new Class[]{Boolean.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                this.isTimeShift_ = value;
                onChanged();
                return this;
            }

            /**
             * Any int is accepted, including negative values and 0. No range check is done here.
             */
            public Builder setDeviceMask(int value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 6878, new Class[]{Integer.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                this.deviceMask_ = value;
                onChanged();
                return this;
            }

            public Builder setIconBytes(ByteString bytes) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, 6863, new Class[]{ByteString.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                if (bytes == null) {
                    throw null;
                }
                Channel.access$7400(bytes);
                this.icon_ = bytes;
                onChanged();
                return this;
            }

            public Builder setIcon(String value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 6861, new Class[]{String.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                if (value == null) {
                    throw null;
                }
                this.icon_ = value;
                onChanged();
                return this;
            }

            public Builder setNum(int value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 6852, new Class[]{Integer.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                this.num_ = value;
                onChanged();
                return this;
            }

            public Builder setNameBytes(ByteString bytes) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, 6851, new Class[]{ByteString.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                if (bytes == null) {
                    throw null;
                }
                Channel.access$7200(bytes);
                this.name_ = bytes;
                onChanged();
                return this;
            }

            public Builder setName(String value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 6849, new Class[]{String.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                if (value == null) {
                    throw null;
                }
                this.name_ = value;
                onChanged();
                return this;
            }

            public Builder setIdBytes(ByteString bytes) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, 6846, new Class[]{ByteString.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                if (bytes == null) {
                    throw null;
                }
                Channel.access$7100(bytes);
                this.id_ = bytes;
                onChanged();
                return this;
            }

            public Builder setId(String value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 6844, new Class[]{String.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                if (value == null) {
                    throw null;
                }
                this.id_ = value;
                onChanged();
                return this;
            }

            @Override
            public Channel getDefaultInstanceForType() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6830, new Class[0], Channel.class);
                return proxy.isSupported ? (Channel) proxy.result : Channel.getDefaultInstance();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fieldDescriptor, value}, this, changeQuickRedirect, false, 6834, new Class[]{Descriptors.FieldDescriptor.class, Object.class}, Builder.class);
                // Delegates reflective field access to the protobuf base builder. This only adds
                // the patch hook in front.
                return proxy.isSupported ? (Builder) proxy.result : (Builder) super.setField(fieldDescriptor, value);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int index, Object value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fieldDescriptor, new Integer(index), value}, this, changeQuickRedirect, false, 6837, new Class[]{Descriptors.FieldDescriptor.class, Integer.TYPE, Object.class}, Builder.class);
                return proxy.isSupported ? (Builder) proxy.result : (Builder) super.setRepeatedField(fieldDescriptor, index, value);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{oneofDescriptor}, this, changeQuickRedirect, false, 6836, new Class[]{Descriptors.OneofDescriptor.class}, Builder.class);
                return proxy.isSupported ? (Builder) proxy.result : (Builder) super.clearOneof(oneofDescriptor);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fieldDescriptor, value}, this, changeQuickRedirect, false, 6838, new Class[]{Descriptors.FieldDescriptor.class, Object.class}, Builder.class);
                return proxy.isSupported ? (Builder) proxy.result : (Builder) super.addRepeatedField(fieldDescriptor, value);
            }

            @Override
            public Builder mergeFrom(Message message) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 6839, new Class[]{Message.class}, Builder.class);
                // A Channel goes to the typed field-by-field merge. Any other Message uses the
                // base class's reflective merge.
                return proxy.isSupported ? (Builder) proxy.result : message instanceof Channel ? mergeFrom((Channel) message) : (Builder) super.mergeFrom(message);
            }

            /**
             * Proto3-style merge: a field is copied only when the incoming value differs from its
             * default. Empty strings, 0 and false are never copied, so a merge cannot reset a
             * field. For example, if this builder has num 5, merging num 0 leaves 5, while merging
             * num 7 gives 7. Likewise, isVip true stays true when the incoming value is false.
             */
            public Builder mergeFrom(Channel channel) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 6840, new Class[]{Channel.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                // The shared default instance has every field at its default, so merging it would
                // change nothing. The identity check skips all the per-field tests and the final
                // onChanged().
                if (channel == Channel.getDefaultInstance()) {
                    return this;
                }
                // The raw field is copied, not the getter's String, so a ByteString held by the
                // source stays a ByteString here.
                if (!channel.getId().isEmpty()) {
                    this.id_ = channel.id_;
                    onChanged();
                }
                if (!channel.getName().isEmpty()) {
                    this.name_ = channel.name_;
                    onChanged();
                }
                // Numeric and boolean fields go through their setters, which run the patch hook
                // and onChanged() again for each copied value.
                if (channel.getNum() != 0) {
                    setNum(channel.getNum());
                }
                if (!channel.getArea().isEmpty()) {
                    this.area_ = channel.area_;
                    onChanged();
                }
                if (!channel.getIcon().isEmpty()) {
                    this.icon_ = channel.icon_;
                    onChanged();
                }
                if (!channel.getCornerImage().isEmpty()) {
                    this.cornerImage_ = channel.cornerImage_;
                    onChanged();
                }
                if (!channel.getAdImage().isEmpty()) {
                    this.adImage_ = channel.adImage_;
                    onChanged();
                }
                if (channel.getAdImageWidth() != 0) {
                    setAdImageWidth(channel.getAdImageWidth());
                }
                if (channel.getAdImageHeight() != 0) {
                    setAdImageHeight(channel.getAdImageHeight());
                }
                if (channel.getDeviceMask() != 0) {
                    setDeviceMask(channel.getDeviceMask());
                }
                if (channel.getIsTimeShift()) {
                    setIsTimeShift(channel.getIsTimeShift());
                }
                if (channel.getIsVip()) {
                    setIsVip(channel.getIsVip());
                }
                if (channel.getDelayDay() != 0) {
                    setDelayDay(channel.getDelayDay());
                }
                if (!channel.getChannelHd().isEmpty()) {
                    this.channelHd_ = channel.channelHd_;
                    onChanged();
                }
                if (channel.getHasVipStream()) {
                    setHasVipStream(channel.getHasVipStream());
                }
                if (!channel.getTagCode().isEmpty()) {
                    this.tagCode_ = channel.tagCode_;
                    onChanged();
                }
                if (!channel.getPoster().isEmpty()) {
                    this.poster_ = channel.poster_;
                    onChanged();
                }
                if (!channel.getSubName().isEmpty()) {
                    this.subName_ = channel.subName_;
                    onChanged();
                }
                if (!channel.getShortName().isEmpty()) {
                    this.shortName_ = channel.shortName_;
                    onChanged();
                }
                if (channel.getHasTsAdFree()) {
                    setHasTsAdFree(channel.getHasTsAdFree());
                }
                if (!channel.getCity().isEmpty()) {
                    this.city_ = channel.city_;
                    onChanged();
                }
                if (channel.getIsAdvance()) {
                    setIsAdvance(channel.getIsAdvance());
                }
                if (channel.getChannelFunc() != 0) {
                    setChannelFunc(channel.getChannelFunc());
                }
                if (channel.getChaType() != 0) {
                    setChaType(channel.getChaType());
                }
                if (channel.getIndex() != 0) {
                    setIndex(channel.getIndex());
                }
                // Reached for every non-default source, even when every field was at its default
                // and nothing was copied.
                onChanged();
                return this;
            }

            @Override
            public Channel build() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6831, new Class[0], Channel.class);
                if (proxy.isSupported) {
                    return (Channel) proxy.result;
                }
                Channel buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException((Message) buildPartial);
            }

            @Override
            public Channel buildPartial() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6832, new Class[0], Channel.class);
                if (proxy.isSupported) {
                    return (Channel) proxy.result;
                }
                Channel channel = new Channel(this);
                channel.id_ = this.id_;
                channel.name_ = this.name_;
                channel.num_ = this.num_;
                channel.area_ = this.area_;
                channel.icon_ = this.icon_;
                channel.cornerImage_ = this.cornerImage_;
                channel.adImage_ = this.adImage_;
                channel.adImageWidth_ = this.adImageWidth_;
                channel.adImageHeight_ = this.adImageHeight_;
                channel.deviceMask_ = this.deviceMask_;
                channel.isTimeShift_ = this.isTimeShift_;
                channel.isVip_ = this.isVip_;
                channel.delayDay_ = this.delayDay_;
                channel.channelHd_ = this.channelHd_;
                channel.hasVipStream_ = this.hasVipStream_;
                channel.tagCode_ = this.tagCode_;
                channel.poster_ = this.poster_;
                channel.subName_ = this.subName_;
                channel.shortName_ = this.shortName_;
                channel.hasTsAdFree_ = this.hasTsAdFree_;
                channel.city_ = this.city_;
                channel.isAdvance_ = this.isAdvance_;
                channel.channelFunc_ = this.channelFunc_;
                channel.chaType_ = this.chaType_;
                channel.index_ = this.index_;
                // Called only after all fields are copied. Moving it above the copies would signal
                // a build before the message holds its values.
                onBuilt();
                return channel;
            }

            @Override
            public Builder clear() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6828, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                super.clear();
                this.id_ = "";
                this.name_ = "";
                this.num_ = 0;
                this.area_ = "";
                this.icon_ = "";
                this.cornerImage_ = "";
                this.adImage_ = "";
                this.adImageWidth_ = 0;
                this.adImageHeight_ = 0;
                this.deviceMask_ = 0;
                this.isTimeShift_ = false;
                this.isVip_ = false;
                this.delayDay_ = 0;
                this.channelHd_ = "";
                this.hasVipStream_ = false;
                this.tagCode_ = "";
                this.poster_ = "";
                this.subName_ = "";
                this.shortName_ = "";
                this.hasTsAdFree_ = false;
                this.city_ = "";
                this.isAdvance_ = false;
                this.channelFunc_ = 0;
                this.chaType_ = 0;
                this.index_ = 0;
                return this;
            }

            @Override
            public Builder clone() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6833, new Class[0], Builder.class);
                // The returned builder comes from the base class clone, so only this method's
                // patch hook is added here.
                return proxy.isSupported ? (Builder) proxy.result : (Builder) super.clone();
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fieldDescriptor}, this, changeQuickRedirect, false, 6835, new Class[]{Descriptors.FieldDescriptor.class}, Builder.class);
                return proxy.isSupported ? (Builder) proxy.result : (Builder) super.clearField(fieldDescriptor);
            }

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
     * Read-only view shared by a built ChannelGroup and its builder. String fields come in pairs:
     * a String getter and a UTF-8 ByteString getter over the same value.
     */
    public interface ChannelGroupOrBuilder extends MessageOrBuilder {
        String getAliasName();

        ByteString getAliasNameBytes();

        /**
         * A separate int accessor, not derived from the channels list. The list's size comes from
         * getChannelsCount.
         */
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

        /**
         * In the builder, bit 0x10 of bitField0_ marks channels_ as a private mutable list. In the
         * message, no shown code reads this field.
         */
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
        /**
         * Each string field holds either a String or a ByteString and is converted lazily on
         * access.
         */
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

        private ChannelGroup(
                GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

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

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return internal_static_com_ralredor_tvcore_model_ChannelGroup_fieldAccessorTable.ensureFieldAccessorsInitialized(ChannelGroup.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            public ChannelGroup build() {
                ChannelGroup result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException((Message) result);
            }

            public ChannelGroup buildPartial() {
                ChannelGroup result = new ChannelGroup(this);
                result.id_ = this.id_;
                result.name_ = this.name_;
                result.type_ = this.type_;
                result.deviceMask_ = this.deviceMask_;
                if (this.channelsBuilder_ == null) {
                    if ((this.bitField0_ & 0x10) == 0x10) {
                        this.channels_ = Collections.unmodifiableList(this.channels_);
                        this.bitField0_ &= -17;
                    }
                    result.channels_ = this.channels_;
                } else {
                    result.channels_ = this.channelsBuilder_.build();
                }
                result.isVip_ = this.isVip_;
                result.channelCount_ = this.channelCount_;
                result.vipChannelCount_ = this.vipChannelCount_;
                result.aliasName_ = this.aliasName_;
                result.sort_ = this.sort_;
                result.isUnLock_ = this.isUnLock_;
                result.isShowHD_ = this.isShowHD_;
                result.bitField0_ = 0;
                onBuilt();
                return result;
            }

            public int getId() {
                return id_;
            }

            public Builder setId(int value) {
                id_ = value;
                onChanged();
                return this;
            }

            public String getName() {
                Object ref = name_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    name_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getNameBytes() {
                Object ref = name_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    name_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                name_ = value;
                onChanged();
                return this;
            }

            public Builder setNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ChannelGroup.access$3500(value);
                name_ = value;
                onChanged();
                return this;
            }

            public String getType() {
                Object ref = type_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    type_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getTypeBytes() {
                Object ref = type_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    type_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setType(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                type_ = value;
                onChanged();
                return this;
            }

            public Builder setTypeBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ChannelGroup.access$3600(value);
                type_ = value;
                onChanged();
                return this;
            }

            public int getDeviceMask() {
                return deviceMask_;
            }

            public Builder setDeviceMask(int value) {
                deviceMask_ = value;
                onChanged();
                return this;
            }

            public List<Channel> getChannelsList() {
                if (channelsBuilder_ == null) {
                    return Collections.unmodifiableList(channels_);
                } else {
                    return channelsBuilder_.getMessageList();
                }
            }

            public int getChannelsCount() {
                if (channelsBuilder_ == null) {
                    return channels_.size();
                } else {
                    return channelsBuilder_.getCount();
                }
            }

            public Channel getChannels(int index) {
                if (channelsBuilder_ == null) {
                    return channels_.get(index);
                } else {
                    return channelsBuilder_.getMessage(index);
                }
            }

            public ChannelOrBuilder getChannelsOrBuilder(int index) {
                if (channelsBuilder_ == null) {
                    return channels_.get(index);
                } else {
                    return channelsBuilder_.getMessageOrBuilder(index);
                }
            }

            public List<? extends ChannelOrBuilder> getChannelsOrBuilderList() {
                if (channelsBuilder_ != null) {
                    return channelsBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(channels_);
                }
            }

            public boolean getIsVip() {
                return isVip_;
            }

            public Builder setIsVip(boolean value) {
                isVip_ = value;
                onChanged();
                return this;
            }

            public int getChannelCount() {
                return channelCount_;
            }

            public Builder setChannelCount(int value) {
                channelCount_ = value;
                onChanged();
                return this;
            }

            public int getVipChannelCount() {
                return vipChannelCount_;
            }

            public Builder setVipChannelCount(int value) {
                vipChannelCount_ = value;
                onChanged();
                return this;
            }

            public String getAliasName() {
                Object ref = aliasName_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    aliasName_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getAliasNameBytes() {
                Object ref = aliasName_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    aliasName_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setAliasName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                aliasName_ = value;
                onChanged();
                return this;
            }

            public Builder setAliasNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ChannelGroup.access$3700(value);
                aliasName_ = value;
                onChanged();
                return this;
            }

            public int getSort() {
                return sort_;
            }

            public Builder setSort(int value) {
                sort_ = value;
                onChanged();
                return this;
            }

            public boolean getIsUnLock() {
                return isUnLock_;
            }

            public Builder setIsUnLock(boolean value) {
                isUnLock_ = value;
                onChanged();
                return this;
            }

            public boolean getIsShowHD() {
                return isShowHD_;
            }

            public Builder setIsShowHD(boolean value) {
                isShowHD_ = value;
                onChanged();
                return this;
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

            public Builder setChannels(int index, Channel value) {
                if (channelsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureChannelsIsMutable();
                    channels_.set(index, value);
                    onChanged();
                } else {
                    channelsBuilder_.setMessage(index, value);
                }
                return this;
            }

            public Channel.Builder getChannelsBuilder(int index) {
                return getChannelsFieldBuilder().getBuilder(index);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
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
            /**
             * Bit value 4 set means data_ is this builder's own mutable list. Clearing it (&= -5,
             * binary ...11111011) marks data_ as possibly shared with a built message or another
             * Response.
             */
            public int bitField0_;
            public RepeatedFieldBuilderV3<ChannelGroup, ChannelGroup.Builder, ChannelGroupOrBuilder> dataBuilder_;
            /**
             * Starts as the immutable empty list with bit 4 clear, so every mutation must go
             * through ensureDataIsMutable first.
             */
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
}
