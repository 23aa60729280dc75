package com.ralredor.tvcore.model;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Outer holder for the generated protobuf messages of this file. Every non-static method below
 * begins with a Robust PatchProxy.proxy call that receives the class's static changeQuickRedirect.
 * When the returned result has isSupported set, that result is returned and the local body never
 * runs.
 */
public final class ChannelGroupOuterClass {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Message for one channel. Each string field is typed Object because it holds either a String
     * or a ByteString, depending on which builder setter filled it. buildPartial copies that
     * object across without converting it.
     */
    public static final class Channel extends GeneratedMessageV3 implements ChannelOrBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int adImageHeight_;
        public volatile Object adImage_;
        public int adImageWidth_;
        public volatile Object area_;
        public int channelFunc_;
        public volatile Object channelHd_;
        public volatile Object city_;
        public volatile Object cornerImage_;
        public int delayDay_;
        public int deviceMask_;
        public boolean hasTsAdFree_;
        public boolean hasVipStream_;
        public int index_;
        public volatile Object icon_;
        public volatile Object id_;
        public boolean isAdvance_;
        public boolean isTimeShift_;
        public boolean isVip_;
        public volatile Object name_;
        public int num_;
        public volatile Object poster_;
        public volatile Object shortName_;
        public volatile Object subName_;
        public volatile Object tagCode_;
        public int chaType_;

        /**
         * Mutable builder for Channel. Adding a field means updating both constructors, clear(),
         * mergeFrom(Channel) and buildPartial(), or the new field will silently keep its old or
         * default value.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ChannelOrBuilder {
            public static ChangeQuickRedirect changeQuickRedirect;
            public int adImageHeight_;
            public int adImageWidth_;
            public Object adImage_;
            public Object area_;
            public int chaType_;
            public int channelFunc_;
            public Object channelHd_;
            public Object city_;
            public Object cornerImage_;
            public int delayDay_;
            public int deviceMask_;
            public boolean hasTsAdFree_;
            public boolean hasVipStream_;
            public int index_;
            public Object icon_;
            public Object id_;
            public boolean isAdvance_;
            public boolean isTimeShift_;
            public boolean isVip_;
            public Object name_;
            public int num_;
            public Object poster_;
            public Object shortName_;
            public Object subName_;
            public Object tagCode_;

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
        }
    }
}
