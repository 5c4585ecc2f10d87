/*
 * A ValidationEditText that adds nothing and inherits error() marking unchanged.
 */
package com.ixneto.raunakfirsthello.comman;

import android.content.Context;
import android.util.AttributeSet;

public class PinEntryEditText extends ValidationEditText {

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
