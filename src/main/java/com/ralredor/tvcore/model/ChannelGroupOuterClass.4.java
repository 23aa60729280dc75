package com.ralredor.tvcore.model;
import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Holds the Channel message type together with its static descriptor and reflection table. Channel
 * and its Builder read these two statics and keep no copies of their own.
 */
public final class ChannelGroupOuterClass {
    /**
     * Robust hotfix hook. When no patch covers a method, PatchProxy.proxy reports isSupported as
     * false and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Descriptors.Descriptor
            internal_static_com_ralredor_tvcore_model_Channel_descriptor;
    public static final GeneratedMessageV3.FieldAccessorTable
            internal_static_com_ralredor_tvcore_model_Channel_fieldAccessorTable;

    /**
     * Protobuf message for one channel. Each string field is typed Object because it holds either
     * a String or a ByteString, whichever form was last produced. The fields are volatile so that
     * a converted value cached by one thread is visible to other threads reading the same message.
     */
    public static final class Channel extends GeneratedMessageV3 implements ChannelOrBuilder {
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

        /**
         * Mutable builder for Channel, meant for use on one thread; its fields are not volatile.
         * String fields start as "", so a string getter on a fresh builder returns "" and never
         * null.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Channel.Builder> implements ChannelOrBuilder {
            public static ChangeQuickRedirect changeQuickRedirect;
            public Object adImage_ = "";
            public int adImageHeight_;
            public int adImageWidth_;
            public Object area_ = "";
            public int chaType_;
            public int channelFunc_;
            public Object channelHd_ = "";
            public Object city_ = "";
            public Object cornerImage_ = "";
            public int delayDay_;
            public int deviceMask_;
            public boolean hasTsAdFree_;
            public boolean hasVipStream_;
            public Object icon_ = "";
            public Object id_ = "";
            public int index_;
            public boolean isAdvance_;
            public boolean isTimeShift_;
            public boolean isVip_;
            public Object name_ = "";
            public int num_;
            public Object poster_ = "";
            public Object shortName_ = "";
            public Object subName_ = "";
            public Object tagCode_ = "";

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
        }
    }
}
