package com.telrivo.kjvstudybible.storage;

/**
 * Preference keys stored through yuku.afw.storage.Preferences under their names.
 */
public enum Prefkey {
    /** boolean: after choosing a chapter in Goto, ask for a verse too (default true) */
    gotoAskForVerse,
    /** int: the Goto tab shown last */
    goto_last_tab,
    /** boolean: the user has seen the history button hint */
    history_button_understood,
}
