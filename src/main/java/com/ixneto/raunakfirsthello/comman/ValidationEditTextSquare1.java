/*
 * A ValidationEditText subclass that only forwards the inflation constructor and inherits its
 * marking.
 */
package com.ixneto.raunakfirsthello.comman;

import android.content.Context;
import android.util.AttributeSet;

public class ValidationEditTextSquare1 extends ValidationEditText {

    public ValidationEditTextSquare1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
