/*
 * Hosts a full-screen web page inside a menu page: onAttach finds the main menu fragment by tag,
 * and onCreateView then hides its background, inflates or reuses the root view, wires a JavaScript
 * bridge, clients and a back-key listener into the WebView, and loads the URL from
 * InsertCategoryManager. Later calls reach the page by posting javascript: URLs to the WebView.
 * Every method first asks PatchProxy whether a patch handles it, and if so returns that result
 * instead of running its own body.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralredor.newlive.home.menu.MainMenuFragment;
import com.ralredor.tvcore.ad.model.AdJump;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

public class ActiveFragment extends MenuPageFragment {

    /**
     * Shared by every instance; each method passes it to PatchProxy.proxy before doing its own
     * work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Inflated once and kept, so a later onCreateView reuses the same view tree.
     */
    public ViewGroup rootView = null;
    public WebView webView;
    /**
     * Set in onAttach and used in onCreateView, so attach must come first.
     */
    public MainMenuFragment mainMenuFragment;

    /**
     * Arguments are an empty Bundle, so nothing is read back from them.
     */
    public static ActiveFragment newInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2, new Class[0], ActiveFragment.class);
        if (proxy.isSupported) {
            return (ActiveFragment) proxy.result;
        }
        Bundle args = new Bundle();
        ActiveFragment fragment = new ActiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Gives the inner key listener access to the inherited context.
    public static Context contextOf(ActiveFragment fragment) {
        return fragment.context;
    }

    public void sendUserIdToPage() {
        // Before onCreateView has run there is no WebView, and the call does nothing.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4, new Class[0], Void.TYPE).isSupported || webView == null) {
            return;
        }
        // Posting runs the script on the WebView's own thread, so callers on other threads can use
        // this method.
        webView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11, new Class[0], Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                // The value of isLoggedInAccount() is placed inside single quotes, so the page
                // receives it as a string.
                String jsCall = "javascript:sendUserId('" + LoginManager.getInstance().isLoggedInAccount() + "')";
                webView.loadUrl(jsCall);
            }
        });
    }

    public void handleJump(String jumpJson) {
        if (PatchProxy.proxy(new Object[]{jumpJson}, this, changeQuickRedirect, false, 5, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The JSON is turned into an AdJump and handed to the default ad-jump handler with a fixed
        // source tag.
        AdJump adJump = (AdJump) GsonUtils.parseJson(jumpJson, AdJump.class);
        AdManager.handleAdJumpDefault(this.context, adJump, "fuli:h5");
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        this.mainMenuFragment = (MainMenuFragment) getActivity().getSupportFragmentManager().findFragmentByTag("MainMenuFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // This throws if no fragment was found under the "MainMenuFragment" tag in onAttach.
        this.mainMenuFragment.hideBackground();
        if (this.rootView == null) {
            // With a null parent, the layout is inflated without being attached, and the fragment
            // system adds it.
            this.rootView = (ViewGroup) inflater.inflate(R.layout.fragment_active, null);
        }
        this.webView = (WebView) this.rootView.findViewById(R.id.webview);
        // A colour of 0 is fully transparent, so whatever lies behind the fragment shows through
        // the page.
        this.webView.setBackgroundColor(0);
        // Page scripts reach ActivePageJsBridge by this exact name. Renaming it breaks every page call.
        this.webView.addJavascriptInterface(new ActivePageJsBridge(this.context, this), "JSAndroidInterface");
        this.webView.setWebViewClient(new WechatSafeWebViewClient());
        this.webView.setWebChromeClient(new LoggingWebChromeClient());
        WebBridgeInstaller.install(this.context, this.webView);
        this.webView.loadUrl(InsertCategoryManager.getInstance().getWebUrl());
        this.webView.setOnKeyListener(new View.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 10, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (proxy2.isSupported) {
                    return ((Boolean) proxy2.result).booleanValue();
                }
                // The back key is only intercepted when the global switch equals "1"; in every
                // other case, returning false leaves the default key handling in place.
                if (keyCode != KeyEvent.KEYCODE_BACK || !"1".equals(GlobalSwitchConfig.getInstance(ActiveFragment.contextOf(ActiveFragment.this)).getWebInterceptKeybackSwitch())) {
                    return false;
                }
                // The key-up of an intercepted back press is consumed as well, so only the
                // key-down sends an event to the page.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // Back is keycode 4, so the page receives dispatchWebEvent('4').
                String jsCall = "javascript:dispatchWebEvent('" + keyCode + "')";
                webView.loadUrl(jsCall);
                return true;
            }
        });
        return this.rootView;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // This is paired with the pause in onStop, so web playback follows whether the fragment is
        // visible.
        WebPageManager.getInstance().resume();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        WebPageManager.getInstance().pause();
    }

    @Override
    public void requestDefaultFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9, new Class[0], Void.TYPE).isSupported || this.webView == null) {
            return;
        }
        // Posting delays the focus request until after pending work on the view's queue, such as
        // layout.
        this.webView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13, new Class[0], Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                webView.requestFocus();
                webView.requestFocusFromTouch();
            }
        });
    }
}
