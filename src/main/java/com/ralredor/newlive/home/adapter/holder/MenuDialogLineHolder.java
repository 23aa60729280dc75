/*
 * Holds the views of one menu dialog row. They are looked up once when the holder is built, so
 * binding code can reuse them.
 */
package com.ralredor.newlive.home.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredor.newlive.home.menu.widget.MembercenterRecyclerview;
import com.ixvonex.run.R;

public class MenuDialogLineHolder extends RecyclerView.ViewHolder {
    public View root;
    public TextView title, desc;
    public MembercenterRecyclerview rv;

    public MenuDialogLineHolder(View itemView) {
        // findViewById returns null for an id that the inflated row layout lacks, so that layout
        // must contain all four ids.
        super(itemView);
        root = itemView.findViewById(R.id.item_line_root);
        title = itemView.findViewById(R.id.item_line_menutitle);
        desc = itemView.findViewById(R.id.item_line_desc);
        rv = itemView.findViewById(R.id.item_line_rv);
    }
}
