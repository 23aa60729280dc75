/*
 * Shows a full-screen dialog whose single child view is picked by an integer type code: a login,
 * family, click-more, VIP-count or pay view. Callers create it with newInstance and must call
 * setPopData before the view is created, because initContentView reads those fields during
 * onCreateView. The login, pay and VIP-count views are given this fragment as their
 * SongPopDelegate. Its confirm and cancel methods dismiss the dialog and tell the optional
 * SongCompleteListener to start or to retry. Dismissal also removes the child view and signals
 * retry.
 */
package app.core;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralredor.newlive.song.dialogview.SongClickMoreView;
import com.ralredor.newlive.song.dialogview.SongFamilyView;
import com.ralredor.newlive.song.dialogview.SongLoginView;
import com.ralredor.newlive.song.dialogview.SongPayView;
import com.ralredor.newlive.song.dialogview.SongTryView;
import com.ralredor.newlive.song.model.SongRecommendData;
import com.ralredor.newlive.song.model.SongStatusData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;
import core.Logger;

public class SongStatusPopFragment extends BaseDialogFragment implements SongPopDelegate {

    public static ChangeQuickRedirect changeQuickRedirect;
    public FrameLayout frameContainer;
    public ViewProvider contentView;

    /**
     * Read by initContentView: 0 login, 1 family, 2 click-more, 3 VIP-count, 4 pay; any other
     * value builds no new view.
     */
    public int type;
    public SongStatusData statusData;
    /**
     * Set per type in initContentView and passed to EventTracker as the popup label.
     */
    public String title;
    public SongRecommendData recommendData;
    public SongLoginRefreshable callback;
    public SongCompleteListener listener;


    public static SongStatusPopFragment newInstance(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3179, new Class[0], SongStatusPopFragment.class);
        if (proxy.isSupported) {
            return (SongStatusPopFragment) proxy.result;
        }
        SongStatusPopFragment mFragment = new SongStatusPopFragment();
        // 0 equals DialogFragment.STYLE_NORMAL, so the dialog's look comes from the theme given
        // here.
        int style = 0;
        int theme = R.style.FullScreenDialogAlphaFragmentTheme;
        mFragment.setStyle(style, theme);
        return mFragment;
    }


    /**
     * Only stores the values; for example, setPopData(4, data, rec, cb, l) followed by showing the
     * dialog builds a SongPayView with data and rec.
     */
    public void setPopData(int i, SongStatusData data, SongRecommendData recommendData, SongLoginRefreshable callback, SongCompleteListener listener){
        this.type = i;
        this.statusData = data;
        this.recommendData = recommendData;
        this.callback = callback;
        this.listener = listener;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3180, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        Logger.d("SongStatusPopFragment", "onCreateView");
        // With a null root the layout's own root layout_* attributes are not applied.
        View view = inflater.inflate(R.layout.dialog_song_pop, null);
        initContentView(view);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 3182, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDismiss(dialog);
        // Detaches the type-specific view from the container; the listener is optional and a null
        // one skips the callback.
        frameContainer.removeView(contentView.getView());
        if(listener != null){
            listener.onRetry();
        }
    }

    public void initContentView(View parent){

        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 3181, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        frameContainer = (FrameLayout)parent.findViewById(R.id.fl_content);
        // Clears anything the layout or an earlier call left behind, so the container holds
        // exactly one child.
        frameContainer.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centres the wrap-content child inside the container.
        layoutParams.gravity= Gravity.CENTER;

        if(type == 0){
            title = "未登录";
            contentView = new SongLoginView(context, callback, this);

        }else if(type == 1){
            title = "家庭号";
            contentView = new SongFamilyView(context, statusData, type);

        }else if(type == 2){
            title = "点击更多";
            contentView = new SongClickMoreView(context);

        }else if(type == 4){
            title = "支付点歌";
            contentView = new SongPayView(context,  statusData, recommendData, this);

        }else if(type == 3){
            title = "vip次数点歌";
            contentView = new SongTryView(context, recommendData, statusData, this);

        }
        // Tracking fires only when both recommendData and statusData are present; the title is set
        // regardless.
        if(recommendData != null && statusData != null){
            EventTracker.trackSongPopup(recommendData.getName(), statusData.getTag(), statusData.getDesc(), title);
        }
        frameContainer.addView(contentView.getView(), layoutParams);
    }


    @Override
    public void onConfirmClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismisses first, then tells the listener to start.
        dismissDialog();
        if(listener != null){
            listener.onStart();
        }
    }

    @Override
    public void onCancelClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same order as confirm, but the listener is told to retry.
        dismissDialog();
        if(listener != null){
            listener.onRetry();
        }
    }
}
