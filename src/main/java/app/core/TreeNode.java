package app.core;

import android.view.View;

/**
 * Expandable tree node whose parent is returned as a View.
 */
public interface TreeNode<T> {
    boolean addChild(T YViewHolder);
    boolean isLeaf();
    View getParent();
    boolean isExpanded();

    void toggleExpanded();

}
