package com.telrivo.kjvstudybible.multiselector;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A ViewHolder whose row shows whether its position is selected in a MultiSelector: the row is
 * marked activated while selected, and in selection mode it takes the selection background.
 */
public class SwappingHolder extends RecyclerView.ViewHolder {

    private final MultiSelector multiSelector;
    private Drawable selectionModeBackgroundDrawable;

    public SwappingHolder(View itemView, MultiSelector multiSelector) {
        super(itemView);
        this.multiSelector = multiSelector;
        // From here on, the selector keeps this holder and refreshes it.
        multiSelector.bindHolder(this);
    }

    public void setSelectionModeBackgroundDrawable(Drawable selectionModeBackgroundDrawable) {
        this.selectionModeBackgroundDrawable = selectionModeBackgroundDrawable;
        refresh();
    }

    void refresh() {
        // Without a selection drawable, the row keeps its own background.
        if (multiSelector.isSelectable() && selectionModeBackgroundDrawable != null) {
            itemView.setBackground(selectionModeBackgroundDrawable);
        }
        int position = getAdapterPosition();
        // A position of -1 means the holder has no adapter position, so the row shows as
        // unselected.
        itemView.setActivated(position >= 0 && multiSelector.isSelected(position, getItemId()));
    }
}
