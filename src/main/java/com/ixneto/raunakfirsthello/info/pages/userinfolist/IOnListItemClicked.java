/*
 * Callback that receives the item picked in AdapterUserInfo's single-select mode.
 */
package com.ixneto.raunakfirsthello.info.pages.userinfolist;

import java.util.ArrayList;

public interface IOnListItemClicked {
    void onListItemClicked(ArrayList<ListModel> listModels);
}
