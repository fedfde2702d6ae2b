/*
 * A fixed set of playback quality names, and because the constants are lowercase, valueOf needs
 * lowercase input.
 */
package com.telrivo.kjvstudybible.ytplayer;

public enum PlaybackQuality {
    small, medium, large, hd720, hd1080, highres
}
