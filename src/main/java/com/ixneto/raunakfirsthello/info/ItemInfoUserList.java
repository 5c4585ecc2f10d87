/*
 * Adds a request tag, an extra parameter string and a URL to a page description.
 */
package com.ixneto.raunakfirsthello.info;

public class ItemInfoUserList extends ItemInfo {
	public String volleyTagURL;
	public String extraDataURLParams;
	public String url;
}
