/*
 * Holds alignment settings for list items laid out by the Leanback GridLayoutManager, with one
 * Axis for horizontal (orientation 0) and one for vertical (orientation 1). setAlignmentMode
 * chooses which Axis getCurrentAxis returns. Each Axis turns its offset, padding flag, percent and
 * optional child view id into one pixel position along its orientation, measured in the item
 * view's coordinates.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.GridLayoutManager;

public class ItemAlignment {

    /**
     * Setting this field directly does not change currentAxis. Only setAlignmentMode keeps the two
     * in step, where 0 selects primaryAxis and any other value selects secondaryAxis.
     */
    public int alignmentMode = 0;// 0:主轴 其他:次轴
    public final Axis secondaryAxis = new Axis(1);
    public final Axis primaryAxis = new Axis(0);
    public Axis currentAxis = primaryAxis;// current<--横向(主轴)

    public final Axis getCurrentAxis() {
        return currentAxis;
    }

    public final void setAlignmentMode(int mode) {
        this.alignmentMode = mode;
        if (alignmentMode == 0) {// 主轴
            this.currentAxis = primaryAxis;
        } else {// 次轴
            this.currentAxis = secondaryAxis;
        }
    }

    // 属性设置
    public static final class Axis {
        public int offset = 0;// 用于对齐的偏移量
        public float percent = 50.0f;// [0,100]用于对齐的百分比，-1表示不使用
        public int viewId = 0;// 用于对齐的子View id，0表示itemView本身
        public boolean usePadding = false;
        /**
         * Scratch rect reused by every call instead of allocating. Only left or top is written
         * before the coordinate conversion.
         */
        public Rect tempRect = new Rect();

        public int orientation;

        public Axis(int orientation) {
            this.orientation = orientation;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setViewId(int viewId) {
            this.viewId = viewId;
        }

        public void setUsePadding(boolean usePadding) {
            this.usePadding = usePadding;
        }


        /**
         * Accepts 0 to 100 inclusive, or exactly -1 to turn percent off. For example, 150 or -0.5
         * throws IllegalArgumentException.
         */
        public void setPercent(float percent) {
            if ((percent < 0 || percent > 100) && percent != -1.0F) {
                throw new IllegalArgumentException();
            }
            this.percent = percent;
        }

        /**
         * The layout params must be GridLayoutManager.LayoutParams, or the cast fails. If viewId
         * is set but no child with that id is found, the item view itself is used.
         */
        public int getAlignedPosition(View itemView) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
            View view = null;
            if (viewId != 0) view = itemView.findViewById(viewId);// viewId

            if (view == null) {
                view = itemView;// itemView
            }

            int viewCenterPosition;
            // left or top
            if (orientation == 0) {// 横向
                // Worked example with offset 10, usePadding, paddingLeft 8, percent 50 and optical
                // width 200: 10 + 8 + 100 gives 118.
                if (offset >= 0) {// 偏移量>=0
                    viewCenterPosition = offset;
                    if (usePadding) viewCenterPosition += view.getPaddingLeft();
                } else {// offset<0
                    // A negative offset counts back from the far edge. For the item view itself,
                    // the optical width is used as the far edge.
                    if (view == itemView) {
                        // With offset -20 and an optical width of 200, the start is 180, and
                        // paddingRight is then subtracted if usePadding is set.
                        viewCenterPosition = lp.getOpticalWidth(view) + offset;
                    } else {
                        viewCenterPosition = view.getWidth() + offset;
                    }
                    if (usePadding) {
                        viewCenterPosition -= view.getPaddingRight();
                    }
                }
                if (percent != -1.0F) {
                    // The float sum is narrowed back to int by the compound assignment, so
                    // fractions are truncated. For example, 50 percent of 201 adds 100.5 and keeps
                    // 100.
                    viewCenterPosition += (percent * (view == itemView ? lp.getOpticalWidth(view) : view.getWidth())) / 100;
                }
                // A child's position is first in the child's own coordinates. It is mapped into
                // the item view's coordinates, which requires the item view to be a ViewGroup, and
                // then shifted by the optical left inset.
                if (view != itemView) {
                    tempRect.left = viewCenterPosition;
                    // 转换到itemView的坐标系
                    ((ViewGroup) itemView).offsetDescendantRectToMyCoords(view, tempRect);
                    viewCenterPosition = tempRect.left;
                    viewCenterPosition -= lp.getOpticalLeftInset();
                }
            } else {// 纵向
                // Mirrors the horizontal branch, using top and bottom padding and heights in place
                // of widths.
                if (offset >= 0) {
                    viewCenterPosition = offset;
                    if (usePadding) viewCenterPosition += view.getPaddingTop();
                } else {// offset<0
                    if (view == itemView) {
                        viewCenterPosition = lp.getOpticalHeight(view) + offset;
                    } else {
                        viewCenterPosition = view.getHeight() + offset;
                    }
                    if (usePadding) {
                        viewCenterPosition -= view.getPaddingBottom();
                    }
                }


                if (percent != -1.0F) {
                    viewCenterPosition += (percent * (view == itemView ? lp.getOpticalHeight(view) : view.getHeight())) / 100;
                }
                if (view != itemView) {
                    // Same mapping as the horizontal case, but using top and the optical top
                    // inset.
                    tempRect.top = viewCenterPosition;
                    ((ViewGroup) itemView).offsetDescendantRectToMyCoords(view, tempRect);
                    viewCenterPosition = tempRect.top;
                    viewCenterPosition -= lp.getOpticalTopInset();
                }
            }
            return viewCenterPosition;
        }

    }

}
