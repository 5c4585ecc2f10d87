package com.ixneto.raunakfirsthello.comman;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ixneto.raunakfirsthello.R;

/**
 * An EditText that can mark itself invalid; the mark goes when the user types.
 */
public class ValidationEditText extends EditText {

    public ValidationEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void error() {
        setError(getContext().getString(R.string.error_invalid));
    }
}
