/*
 * Shows a VoiceView inside a menu fragment and ties it to the fragment lifecycle. Each method
 * first calls PatchProxy.proxy and returns at once when the result reports isSupported, using its
 * result if the method has one. The view hierarchy and VoiceView are built and started once and
 * kept in fields, so later onCreateView calls only show it again. Attaching unpauses the
 * VoiceView, detaching pauses it and destroying the view releases it, while onCreateView and
 * onStart call FragmentController reset and onPause calls resume.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralredor.newlive.voice.VoiceView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

public class VoiceDialogFragment extends BaseMenuFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public VoiceView voiceView;

    public void stopVoice() {
        // When the proxy reports isSupported, the method's own body is skipped entirely.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (voiceView != null) {
            voiceView.stop();
        }
    }

    public static VoiceDialogFragment newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2887, new Class[0], VoiceDialogFragment.class);
        if (result.isSupported) {
            return (VoiceDialogFragment) result.result;
        }
        // The Bundle stays empty; the fragment reads no arguments.
        Bundle args = new Bundle();
        VoiceDialogFragment fragment = new VoiceDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2890, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        if (voiceView != null) {
            // Only affects a VoiceView left over from an earlier onCreateView; before the first
            // view is created the field is null.
            voiceView.setPaused(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2888, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The menu's auto-close countdown stops while the page is shown, on every view creation.
        FragmentController.getInstance().reset();
        // The inflated layout is cached in container, so a recreated view gets the same hierarchy
        // and the same VoiceView rather than a new one.
        if (this.container == null) {
            // Inflated with no parent, so the layout root's own layout parameters are not applied
            // until a container adds it.
            ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.dialog_voice_new, (ViewGroup) null);
            this.container = viewGroup;
            this.voiceView = new VoiceView(context, viewGroup, getChildFragmentManager(), new VoiceView.VoiceListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

            });
            // start runs only when the view is first built, while show below runs on every
            // onCreateView.
            this.voiceView.start();
        }
        this.voiceView.show();
        return this.container;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2895, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // The VoiceView is released but both fields keep their references, so the next
        // onCreateView goes straight to show on this same object.
        if (this.voiceView != null) {
            this.voiceView.release();
        }
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
        if (this.voiceView != null) {
            // Pausing on detach pairs with unpausing in both onAttach overloads.
            this.voiceView.setPaused(true);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Resuming the countdown on pause pairs with stopping it on start.
        FragmentController.getInstance().resume();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // Reset runs here as well as in onCreateView, so returning to a started fragment stops the
        // countdown even when no new view is created.
        FragmentController.getInstance().reset();
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2891, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        // Same unpause as the Activity overload, so whichever overload the framework calls, the
        // VoiceView is unpaused.
        if (this.voiceView != null) {
            this.voiceView.setPaused(false);
        }
    }
}
