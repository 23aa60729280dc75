/*
 * Value object for shared content: a title, a body text and an image URL. Callers chain setters on
 * a Builder from newBuilder() and call build(), which copies the three fields into a new
 * ShareInfo. Any field never set stays null.
 */
package app.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShareInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String content;
    public String imageUrl;
    public String title;

    public static Builder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7625, new Class[0], Builder.class);
        // Without a patch this simply returns a fresh, empty Builder.
        return proxy.isSupported ? (Builder) proxy.result : new Builder();
    }

    /**
     * Copies the values at build time, so later Builder changes do not reach this instance.
     */
    public ShareInfo(Builder builder) {
        this.title = builder.title;
        this.content = builder.content;
        this.imageUrl = builder.imageUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public String getContent() {
        return this.content;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String content;
        public String imageUrl;
        public String title;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * One Builder can call build() repeatedly; each call yields a separate ShareInfo.
         */
        public ShareInfo build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7626, new Class[0], ShareInfo.class);
            return proxy.isSupported ? (ShareInfo) proxy.result : new ShareInfo(this);
        }
    }
}
