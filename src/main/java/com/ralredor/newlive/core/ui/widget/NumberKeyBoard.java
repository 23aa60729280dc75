/*
 * Shows a twelve-key numeric pad in a scaling grid, treated as three columns, and turns touch
 * clicks and remote-control keys into key positions reported to an OnNumberSelectListener.
 * Positions 0–8 hold digits 1–9, 9 a back key drawn as an image, 10 the digit 0 and 11 an OK
 * label, as bindView lays them out. Digit keys on the remote map to the same positions and DEL to
 * the back key, while D-pad presses at the grid's outer edge go to a DirectionListener so focus
 * can leave the pad. The constructor wires the adapter and both listeners.
 */
package com.ralredor.newlive.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralredor.uicompat.scale.ScaleGridView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.util.ArrayList;
import java.util.List;

import app.core.BaseAdapter;
import app.core.ScreenAdapter;

public class NumberKeyBoard extends ScaleGridView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OnNumberSelectListener numberListener;
    public DirectionListener directionListener;
    /**
     * A click reports the adapter position, not the digit: clicking 0 gives 10 and clicking OK
     * gives 11.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.widget.AdapterView.OnItemClickListener
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 316, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (NumberKeyBoard.this.numberListener != null) {
                NumberKeyBoard.this.numberListener.onNumberSelected(position);
            }
        }
    };

    /**
     * Acts only on key-down; key-up and other actions return false and are left to the view.
     */
    public View.OnKeyListener keyListener = new View.OnKeyListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.view.View.OnKeyListener
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, 317, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                // KEYCODE_0 maps to position 10, where the 0 key sits.
                if (keyCode == KeyEvent.KEYCODE_0) {
                    NumberKeyBoard.this.notifyNumberSelected(10);
                    return true;
                } else if (keyCode >= KeyEvent.KEYCODE_1 && keyCode <= KeyEvent.KEYCODE_9) {
                    // KEYCODE_1 to KEYCODE_9 are consecutive, so subtracting KEYCODE_0 and 1 gives
                    // 0–8; e.g. KEYCODE_5 (12) minus KEYCODE_0 (7) minus 1 is 4, the cell showing
                    // 5.
                    NumberKeyBoard.this.notifyNumberSelected(keyCode - KeyEvent.KEYCODE_0 - 1);
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // DEL reports position 9, the same as clicking the back key.
                    NumberKeyBoard.this.notifyNumberSelected(9);
                    return true;
                } else {
                    // Keys are laid out in a 3-column grid; arrow keys at its edges leave the keyboard
                    int selectedItemPosition = NumberKeyBoard.this.getSelectedItemPosition();
                    // Example: position 7 (digit 8) is row 2, column 1; only 0–2 leave upward,
                    // 0/3/6/9 leftward, 2/5/8/11 rightward and 9–11 downward.
                    int row = selectedItemPosition / 3;
                    if (row == 0 && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        if (NumberKeyBoard.this.directionListener != null) {
                            NumberKeyBoard.this.directionListener.onUp();
                        }
                        // Edge moves are consumed even when no DirectionListener is set, so focus
                        // stays on the pad.
                        return true;
                    }
                    int column = selectedItemPosition % 3;
                    if (column == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (NumberKeyBoard.this.directionListener != null) {
                            NumberKeyBoard.this.directionListener.onLeft();
                        }
                        return true;
                    } else if (column == 2 && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (NumberKeyBoard.this.directionListener != null) {
                            NumberKeyBoard.this.directionListener.onRight();
                        }
                        return true;
                    } else if (row == 3 && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (NumberKeyBoard.this.directionListener != null) {
                            NumberKeyBoard.this.directionListener.onDown();
                        }
                        return true;
                    } else {
                        // In-grid arrow moves and other keys return false so the view's own key
                        // handling still runs.
                        return false;
                    }
                }
            }
            return false;
        }
    };

    public interface DirectionListener {
        void onDown();

        void onLeft();

        void onRight();

        void onUp();
    }

    /**
     * Receives adapter positions 0–11, not digit values.
     */
    public interface OnNumberSelectListener {
        void onNumberSelected(int position);
    }

    public NumberKeyBoard(Context context) {
        this(context, null);
    }

    public static OnNumberSelectListener getNumberListener(NumberKeyBoard board) {
        return board.numberListener;
    }

    public static DirectionListener getDirectionListener(NumberKeyBoard board) {
        return board.directionListener;
    }

    public static void dispatchNumber(NumberKeyBoard board, int position) {
        board.notifyNumberSelected(position);
    }

    public NumberKeyBoard(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public NumberKeyBoard(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // Both gaps use the same p_1 dimension scaled by screen height, so spacing follows the
        // screen size.
        setHorizontalSpacing(ScreenAdapter.getInstance().scaleHeight((int) getResources().getDimension(R.dimen.p_1)));
        setVerticalSpacing(ScreenAdapter.getInstance().scaleHeight((int) getResources().getDimension(R.dimen.p_1)));
        setAdapter(new KeyAdapter(context));
        setOnItemClickListener(this.itemClickListener);
        // Goes through the overridden setOnKeyListener below, so a patch of that method can
        // intercept this wiring.
        setOnKeyListener(this.keyListener);
    }

    /**
     * Shared path for key-press selections; with no listener set the event is dropped.
     */
    public final void notifyNumberSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 315, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        OnNumberSelectListener onNumberSelectListener = this.numberListener;
        if (onNumberSelectListener != null) {
            onNumberSelectListener.onNumberSelected(position);
        }
    }

    /**
     * Stores the listener for edge D-pad moves; with null, edge moves are still consumed but reach
     * no one.
     */
    public void setDiscardFocus(DirectionListener directionListener) {
        this.directionListener = directionListener;
    }

    public void setOnKeyboardItemClick(OnNumberSelectListener onNumberSelectListener) {
        this.numberListener = onNumberSelectListener;
    }

    @Override // android.view.View
    public void setOnKeyListener(View.OnKeyListener onKeyListener) {
        if (PatchProxy.proxy(new Object[]{onKeyListener}, this, changeQuickRedirect, false, 314, new Class[]{View.OnKeyListener.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setOnKeyListener(onKeyListener);
    }

    /**
     * Backs the twelve grid cells; items holds 1 to 12, but bindView shows the stored value only
     * for positions 0–8 and fixed content for 9–11.
     */
    public class KeyAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<Integer> items;

        public class ViewHolder implements BaseAdapter.BaseViewHolder {
            public TextView textView;

            public ViewHolder() {
            }
        }

        public KeyAdapter(Context context) {
            super(context);
            this.items = new ArrayList();
            this.items.add(1);
            this.items.add(2);
            this.items.add(3);
            this.items.add(4);
            this.items.add(5);
            this.items.add(6);
            this.items.add(7);
            this.items.add(8);
            this.items.add(9);
            this.items.add(10);
            this.items.add(11);
            this.items.add(12);
        }

        /**
         * Returns the stored Integer, so getItem(10) is 11 while the cell shows 0.
         */
        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override // android.widget.Adapter
        public int getCount() {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 320, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            List<Integer> list = this.items;
            // The constructor always adds twelve items, so this yields 12 unless a patch answers.
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        @Override
        public void bindView(View view, BaseAdapter.BaseViewHolder baseViewHolder, int position) {
            if (PatchProxy.proxy(new Object[]{view, baseViewHolder, new Integer(position)}, this, changeQuickRedirect, false, 318, new Class[]{View.class, BaseAdapter.BaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            ViewHolder viewHolder = (ViewHolder) baseViewHolder;
            // Position 9 clears its text and shows the back image in iv_key_board when the
            // inflated layout has that view.
            if (position == 9) {
                viewHolder.textView.setText("");
                viewHolder.textView.setBackgroundResource(R.color.white_0);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_key_board);
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.selector_bg_key_board_back);
                    imageView.setVisibility(View.VISIBLE);
                }
            } else if (position == 11) {
                // OK uses the smaller p_36 text size, while the digit cells use p_55.
                viewHolder.textView.setText(R.string.playbill_ok);
                viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.getInstance().scaleHeight((int) NumberKeyBoard.this.getResources().getDimension(R.dimen.p_36)));
            } else if (position == 10) {
                viewHolder.textView.setText("0");
                viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.getInstance().scaleHeight((int) NumberKeyBoard.this.getResources().getDimension(R.dimen.p_55)));
            } else {
                // Positions 0–8 show their stored value, so position 4 shows 5.
                viewHolder.textView.setText(String.valueOf(this.items.get(position)));
                viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.getInstance().scaleHeight((int) NumberKeyBoard.this.getResources().getDimension(R.dimen.p_55)));
            }
        }

        @Override
        public BaseAdapter.BaseViewHolder createViewHolder(View view) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 319, new Class[]{View.class}, BaseAdapter.BaseViewHolder.class);
            if (proxy.isSupported) {
                return (BaseAdapter.BaseViewHolder) proxy.result;
            }
            // Only the text view is cached; the back key's image view is looked up in bindView on
            // each bind.
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) view.findViewById(R.id.tv_key_text);
            return viewHolder;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_number_key_board;
        }
    }
}
