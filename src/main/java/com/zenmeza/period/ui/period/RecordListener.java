/*
 * Callback reporting whether a record was saved or cancelled.
 */
package com.zenmeza.period.ui.period;

public interface RecordListener {

    void onRecordSaved();

    void onRecordCancelled();

}
