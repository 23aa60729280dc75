/*
 * Base for menu pages that find the shared main menu fragment by tag when attached, then reload,
 * pop or read arguments from it. onSelectedMenu and onRightTipClick route into the empty hooks
 * onMenuStateChanged and onMenuClick, which subclasses override.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.newlive.home.menu.MainMenuFragment;

import core.ChannelController;

public abstract class MenuHostFragment extends BaseMenuFragment implements MenuCallbacks {
    public MainMenuFragment menuFragment;
    public ViewGroup container = null;


    /**
     * 重載選單中的各選項
     */
    public  void reloadMenu(){
        // menuFragment is set only in onAttach; if no fragment has the tag it stays null and this
        // call throws, unlike hideMenu, which checks.
        menuFragment.refreshMenuItems();
    }

    public void hideMenu(){
        if (menuFragment != null) {
            menuFragment.popSelf();
        }
    }

    public ChannelController getReporter(){
        // Works only when the host activity is a LiveVideoActivity; another activity type throws
        // ClassCastException.
        return ((LiveVideoActivity) getActivity()).getChannelPresenter();
    }

    public void trackMenuShown() {
        ModuleRegistry.unregister("menu");
    }

    public String[] getMenuArgs() {
        return menuFragment.getMenuArgs();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 依標籤取得主選單 Fragment
        this.menuFragment = (MainMenuFragment) getActivity().getSupportFragmentManager().findFragmentByTag("MainMenuFragment");
    }



    @Override
    public void onMenuStateChanged(int state) {

    }

    @Override
    public void onMenuClick(View view){

    }

    @Override
    public void onMenuTagSelected(String tag) {


    }

    @Override
    public void onMenuPageChanged(int state) {

    }

    // The main menu reaches its pages through the MenuPageFragment hooks.
    @Override
    public void onSelectedMenu(int value) {
        onMenuStateChanged(value);
    }

    @Override
    public void onRightTipClick(View view) {
        onMenuClick(view);
    }

}
