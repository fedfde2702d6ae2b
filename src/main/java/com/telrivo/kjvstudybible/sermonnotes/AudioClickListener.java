/*
 * Receives play and delete taps from audio list rows, by row index.
 */
package com.telrivo.kjvstudybible.sermonnotes;

public interface AudioClickListener {
    public void clickOnPlayAudio(int position);
    public void clickOnDeleteAudio(int position);

}
