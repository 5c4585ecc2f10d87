package com.ixneto.raunakfirsthello.info.pages;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.ixneto.raunakfirsthello.info.ItemInfo;

/*Base class of generalised ItemHandler*/

public abstract class ItemInfoUserViewHandler {
    protected Context context;
    protected View container;
    protected ItemInfo itemInfo;
    protected IOnPageActionPerformed iOnPageActionPerformed;
    public int requestCode;

    ItemInfoUserViewHandler(IOnPageActionPerformed iOnPageActionPerformed) {
        this.iOnPageActionPerformed = iOnPageActionPerformed;
    }

    public void setUp(Context context, View container, ItemInfo itemInfo) {
        this.context = context;
        this.container = container;
        this.itemInfo = itemInfo;
    }

    /*Every item page will have implementation of this method
     * @return {boolean} true if the entered data is invalid and false otherwise*/
    public abstract boolean onNextClicked();

    public abstract void onPageItemSelected(Object o);

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sub classes will override this method if needed.
    }

    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        // Sub classes will override this method if needed.
    }
}
