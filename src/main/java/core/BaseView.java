package core;

/**
 * Base of the view contracts that extend it, such as MemberCenterView.
 */
public interface BaseView {
    void onDestroy();
}
