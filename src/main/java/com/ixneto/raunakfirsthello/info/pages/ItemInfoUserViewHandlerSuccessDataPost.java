/*
 * Shows a value passed in after a successful post. setUp finds txt_customer_id, onPageItemSelected
 * writes the given object into it, and onNextClicked always returns false.
 */
package com.ixneto.raunakfirsthello.info.pages;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixneto.raunakfirsthello.R;
import com.ixneto.raunakfirsthello.comman.AndroidUtils;
import com.ixneto.raunakfirsthello.info.ItemInfo;

public class ItemInfoUserViewHandlerSuccessDataPost extends ItemInfoUserViewHandler {

    private TextView txt_customer_id;

    public ItemInfoUserViewHandlerSuccessDataPost(IOnPageActionPerformed iOnPageActionPerformed) {
        super(iOnPageActionPerformed);
    }

    @Override
    public void setUp(Context context, View rootView, ItemInfo itemInfo) {
        super.setUp(context, rootView, itemInfo);
        txt_customer_id = rootView.findViewById(R.id.txt_customer_id);
    }

    @Override
    public void onPageItemSelected(Object object) {
          // Must follow setUp; the object has to be a String, or the cast throws.
          AndroidUtils.setText(txt_customer_id,(String)object);
    }

    @Override
    public boolean onNextClicked() {
        return false;
    }
}
