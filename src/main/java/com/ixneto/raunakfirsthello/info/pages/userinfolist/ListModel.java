/*
 * Mutable row model filled by ParserList and rendered by AdapterUserInfo: type picks the row
 * holder, isChecked carries selection, and the strings hold parsed fields.
 */
package com.ixneto.raunakfirsthello.info.pages.userinfolist;

public class ListModel {
    public static final int TYPE_NORMAL = 1001;
    public static final int TYPE_OTHER = 1002;
    public int type = TYPE_NORMAL;
    public String id;
    public String name;
    public String sub_module;
    public String sub_module_id;
    public String status;
    public boolean isChecked; // for checking radio button and multi_selection checkbox
    public String flat_config;
    public String price;
}
