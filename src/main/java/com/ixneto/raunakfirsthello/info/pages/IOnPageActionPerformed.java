/*
 * Lets each page report a finished step or a back request, tagged with its page type.
 */
package com.ixneto.raunakfirsthello.info.pages;

import com.ixneto.raunakfirsthello.info.ItemManager;

public interface IOnPageActionPerformed {
    void onPageActionSuccess(ItemManager.ITEM_TYPES itemTypes, Object extra);

    void onPageActionBack(ItemManager.ITEM_TYPES itemTypes, Object o);
}
