package com.ralredor.tvcore.model;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;

/**
 * Outer holder for the Channel message. Its descriptor field is what the Builder hands back from
 * getDescriptor.
 */
public final class ChannelGroupOuterClass {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Descriptors.Descriptor
            internal_static_com_ralredor_tvcore_model_Channel_descriptor;

    public static final class Channel extends
            GeneratedMessageV3 implements
            ChannelOrBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Shared instance with every field at its default. toBuilder compares against it by
         * identity.
         */
        public static final Channel DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new Channel();
        }

        /**
         * Each string field holds either a String or a ByteString. The getters convert between
         * them and store the result, and volatile makes that stored value visible to other threads
         * reading the same message.
         */
        public volatile Object id_;
        public volatile Object name_;
        public int num_;
        public volatile Object area_;
        public volatile Object icon_;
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
        public volatile Object tagCode_;
        public volatile Object poster_;
        public volatile Object subName_;
        public volatile Object shortName_;
        public boolean hasTsAdFree_;
        public volatile Object city_;
        public boolean isAdvance_;
        public int channelFunc_;
        public int chaType_;
        public int index_;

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
        }
    }
}
