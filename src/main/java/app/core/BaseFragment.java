/*
 * Records the attaching Context, removes the fragment from its manager on request, and offers a
 * typed view lookup. Each method first asks the Robust PatchProxy whether a loaded patch handles
 * it; when the result is supported, the patch's result is returned and the original body is
 * skipped. Apart from that, the lifecycle overrides only call through to Fragment.
 */
package app.core;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseFragment extends Fragment {
    /**
     * The Robust runtime fills this when a patch is loaded; while it is null, PatchProxy.proxy
     * reports every call as unsupported and the original bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onAttach and read by subclasses; it is null before the first attach, and this class
     * never clears it.
     */
    public Context context;

    public boolean popSelf() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8404,new Class[0],Boolean.TYPE);
        if (result.isSupported){
            return (boolean) result.result;
        }

        // Only a visible fragment removes itself; a hidden one returns false and stays attached. A
        // missing manager or transaction also returns false.
        if (!isHidden()) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager == null) {
                return false;
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (fragmentTransaction == null) {
                return false;
            }
            fragmentTransaction.remove(this);
            // commit() schedules the removal rather than running it at once, so true means the
            // removal is queued, not finished.
            fragmentTransaction.commit();
            return true;
        }
        return false;
    }

    public final <E extends View> E findView(View view, int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view,new Integer(id)},this,changeQuickRedirect,false,8402,new Class[]{View.class,Integer.TYPE},View.class);
        if (result.isSupported){
            return (E) result.result;
        }

        // The cast to E is unchecked: asking for the wrong View subclass fails with
        // ClassCastException at the caller's assignment, and an id not found returns null.
        return (E) view.findViewById(id);
    }

    /** Moves focus to the fragment's default view; fragments with focusable content override it. */
    public void requestDefaultFocus() {
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,8401,new Class[]{Context.class},Void.TYPE).isSupported){
            return;
        }

        super.onAttach(context);
        // Stored after super.onAttach, so subclasses can rely on the field from their own onAttach
        // onward.
        this.context = context;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8408,new Class[0],Void.TYPE).isSupported){
            return;
        }

        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,8405,new Class[]{Boolean.TYPE},Void.TYPE).isSupported){
            return;
        }

        super.onHiddenChanged(hidden);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8406,new Class[0],Void.TYPE).isSupported){
            return;
        }

        super.onStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8407,new Class[0],Void.TYPE).isSupported){
            return;
        }

        super.onStop();
    }

    public interface Callback {
        void onComplete();
    }
}
