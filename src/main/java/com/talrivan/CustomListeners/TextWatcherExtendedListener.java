package com.talrivan.CustomListeners;

import android.text.Editable;
import android.text.NoCopySpan;
import android.view.View;

/**
 * Text change listener whose callbacks also receive the view whose text changed.
 */
public interface TextWatcherExtendedListener extends NoCopySpan {
    /**
     * Use {@link #afterTextChanged(View, Editable)} to also receive the view.
     *
     * @param s the changed text
     */
    void afterTextChanged(android.text.Editable s);

    /**
     * Called for a view after its text has changed.
     *
     * @param view     the view whose text changed
     * @param editable the changed text
     */
    void afterTextChanged(View view, Editable editable);

    /**
     * Called before the text of the view changes.
     *
     * @param widget the view whose text is being updated
     * @param s      the current text
     * @param start  the start index of the change
     * @param before the second count argument of the change
     * @param count  the third count argument of the change
     */
    void beforeTextChanged(View widget, CharSequence s, int start, int before, int count);

    /**
     * Called when the text of the view changes.
     *
     * @param view   the view whose text is being updated
     * @param s      the new text
     * @param start  the start index of the change
     * @param before the number of characters replaced
     * @param count  the number of characters introduced
     */
    void onTextChanged(View view, CharSequence s, int start, int before, int count);
}
