package com.ralredor.tvcore.model;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

public final class ChannelGroupOuterClass {

    /**
     * Consulted by every PatchProxy.proxy call in the outer class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled once with the reflection accessors for Channel; internalGetFieldAccessorTable
     * finishes initializing it on first use.
     */
    public static final GeneratedMessageV3.FieldAccessorTable internal_static_com_ralredor_tvcore_model_Channel_fieldAccessorTable;

    public static final class Channel extends GeneratedMessageV3
            implements ChannelOrBuilder {
        /**
         * Consulted by every PatchProxy.proxy call in Channel, including the static ones that pass
         * null as the receiver.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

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

        /**
         * Holds a String or a ByteString, never anything else; the getters cast without checking
         * and would throw ClassCastException for any other type.
         */
        public volatile Object id_;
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

        public volatile Object name_;
        /**
         * Plain int and boolean fields are written only when non-zero or true, so 0 and false
         * never reach the wire.
         */
        public int num_;
        public volatile Object area_;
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

        public volatile Object icon_;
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

        public volatile Object cornerImage_;
        public volatile Object adImage_;
        public int adImageWidth_;
        public int adImageHeight_;
        public int deviceMask_;
        public boolean isTimeShift_;
        public boolean isVip_;
        public int delayDay_;
        public volatile Object channelHd_;
        public boolean hasVipStream_;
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

        public volatile Object tagCode_;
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

        public boolean hasTsAdFree_;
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

        public int chaType_;
        public int index_;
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

        public boolean isAdvance_;
        @Override
        public final UnknownFieldSet getUnknownFields() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6778, new Class[0], UnknownFieldSet.class);
            return proxy.isSupported ? (UnknownFieldSet) proxy.result : UnknownFieldSet.getDefaultInstance();
        }
        public int channelFunc_;
        public volatile Object subName_;
        public volatile Object shortName_;
        /**
         * Returns the shared PARSER without going through the patch proxy.
         */
        @Override
        public Parser<Channel> getParserForType() {
            return PARSER;
        }

        /**
         * Shared instance with every field at its default; newBuilder(prototype) builds on it, so
         * it must never be changed.
         */
        public static final Channel DEFAULT_INSTANCE = new Channel();
        public volatile Object city_;
        public volatile Object poster_;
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
         * Starts at -1 so that the first isInitialized call does the check.
         */
        public byte memoizedIsInitialized = -1;

    }

}
