/*
 * Receives a note's text as a CharSequence through setNote.
 */
package com.zenmeza.period.ui.period;

public interface TextConsumer {

    void setNote(CharSequence text);

}
