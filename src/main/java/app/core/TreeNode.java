package app.core;

import android.view.View;

/**
 * Expandable tree node whose parent is returned as a View.
 */
public interface TreeNode<T> {
    boolean show(T data);
    boolean hide();
    View getParent();
    boolean isExpanded();

    void toggleExpanded();

}
