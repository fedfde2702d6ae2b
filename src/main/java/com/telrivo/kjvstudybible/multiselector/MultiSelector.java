package com.telrivo.kjvstudybible.multiselector;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Keeps which rows of a RecyclerView are selected, keyed by adapter position (the id argument is
 * not used), and tells the holders made with it when to show their selection state again.
 */
public class MultiSelector {

    /**
     * A TreeSet keeps positions sorted and unique, so getSelectedPositions is ascending and
     * selecting a row twice adds nothing.
     */
    private final TreeSet<Integer> selectedPositions = new TreeSet<>();
    /**
     * Holders are only ever added, so every holder bound so far is refreshed.
     */
    private final List<SwappingHolder> holders = new ArrayList<>();
    private boolean selectable;

    void bindHolder(SwappingHolder holder) {
        holders.add(holder);
    }

    public void setSelectable(boolean isSelectable) {
        selectable = isSelectable;
        refreshAllHolders();
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelected(int position, long id, boolean isSelected) {
        if (isSelected) {
            // This only stores the state; call refreshAllHolders for the rows to show it.
            selectedPositions.add(position);
        } else {
            selectedPositions.remove(position);
        }
    }

    public boolean isSelected(int position, long id) {
        return selectedPositions.contains(position);
    }

    /** Toggles the holder's row when selection is on; returns whether the tap was taken. */
    public boolean tapSelection(SwappingHolder holder) {
        int position = holder.getAdapterPosition();
        // A holder with no adapter position reports -1; taps on it are not taken.
        if (!selectable || position < 0) {
            return false;
        }
        setSelected(position, holder.getItemId(), !isSelected(position, holder.getItemId()));
        return true;
    }

    /** The selected positions in ascending order. */
    public List<Integer> getSelectedPositions() {
        return new ArrayList<>(selectedPositions);
    }

    public void refreshAllHolders() {
        for (SwappingHolder holder : holders) {
            holder.refresh();
        }
    }
}
