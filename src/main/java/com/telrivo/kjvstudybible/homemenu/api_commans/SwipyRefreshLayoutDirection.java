/*
 * Three directions, each tied to an int code from 0 to 2; getFromInt scans values() for the
 * constant whose code matches.
 */
package com.telrivo.kjvstudybible.homemenu.api_commans;

public enum SwipyRefreshLayoutDirection {

    TOP(0),
    BOTTOM(1),
    BOTH(2);


    private int mValue;

    private SwipyRefreshLayoutDirection(int value) {
        mValue = value;
    }

    public static SwipyRefreshLayoutDirection getFromInt(int value) {
        for (SwipyRefreshLayoutDirection layoutDirection: SwipyRefreshLayoutDirection.values()) {
            if (layoutDirection.mValue == value) {
                return layoutDirection;
            }
        }

        // Any code other than 0, 1 or 2 falls back to BOTH, so this method never returns null.
        return BOTH;
    }
}
