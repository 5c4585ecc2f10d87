/*
 * Describes one pager page: its type, title, layout and the handler that drives its views.
 */
package com.ixneto.raunakfirsthello.info;

import com.ixneto.raunakfirsthello.info.pages.ItemInfoUserViewHandler;

public class ItemInfo {
	public ItemInfoUserViewHandler itemInfoUserViewHandler;
	public int layoutId;
	public String title;
	public ItemManager.ITEM_TYPES type;
}
