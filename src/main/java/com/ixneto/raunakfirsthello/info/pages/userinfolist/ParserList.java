/*
 * Turns a JSON array response into ListModel lists for the selection adapter; every method is
 * static and keeps no state between calls. parseAndGetData maps each element with filtering and
 * ordering rules that depend on the item type. parseAndGetDataForSecond_item finds the element
 * whose name equals a given item and expands its sub_medium array into rows.
 * parseAndGetDataForAdmin_User maps each element's id and a location field into a row.
 */
package com.ixneto.raunakfirsthello.info.pages.userinfolist;

import android.annotation.TargetApi;
import android.os.Build;

import com.ixneto.raunakfirsthello.AdminInformationManager;
import com.ixneto.raunakfirsthello.comman.AndroidUtils;
import com.ixneto.raunakfirsthello.comman.TextUtils;
import com.ixneto.raunakfirsthello.info.ItemManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserList {

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static ArrayList<ListModel> parseAndGetData(String response, ItemManager.ITEM_TYPES item_type) {
        ArrayList<ListModel> listModels = new ArrayList<>();
        // Held back during the loop so the matching entry can be appended after all the others.
        ListModel listModelOther= null; // for static other option
        // Read once per call; it is used only for ITEM_TYPE_CONFIGURATION.
        String adminSelectedConfig = AdminInformationManager.getAdminSelectedConfiguration();
        JSONArray jsonArray = AndroidUtils.createJsonArray(response);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = AndroidUtils.optJsonObjectAtIndex(jsonArray, i);
            ListModel listModel = new ListModel();
            listModel.id = AndroidUtils.optString(jsonObject, "id");
           if(item_type==ItemManager.ITEM_TYPES.ITEM_TYPE_HEAR_ABOUT_US_SOURCE_PRIMARY)
            {

                // For the primary source type, the element with id "222" is dropped before any
                // other field is read.
                if("222".equalsIgnoreCase(listModel.id)){
                    continue;
                }

            }
            listModel.name = AndroidUtils.optString(jsonObject, "name");
            listModel.status = AndroidUtils.optString(jsonObject,"status");
            listModel.flat_config = AndroidUtils.optString(jsonObject,"flat_configuration");
            listModel.price = AndroidUtils.optString(jsonObject,"price");

            // Later assignments overwrite earlier ones, so location wins over project_name, which
            // wins over name; for example, name "A" with location "B" ends up as "B".
            if (jsonObject.has("project_name"))
                listModel.name = AndroidUtils.optString(jsonObject, "project_name");
            if (jsonObject.has("location"))
                listModel.name = AndroidUtils.optString(jsonObject, "location");

            if (jsonObject.has("sub_medium"))
            {
                JSONArray jArray = null;

                try {
               // Converting to a string and reparsing accepts both a nested array and a string
               // holding array JSON; text that is not an array is logged, and the sub fields stay
               // unset.
               String st=String.valueOf(    jsonObject.get("sub_medium"));
                    jArray = new JSONArray(st);
                    // Each pass overwrites both sub fields, so only the last entry remains; for
                    // example, ids 1 then 2 leave sub_module_id as "2".
                    for(int j=0;j<jArray.length();j++)
                    {
                        JSONObject subMediumObject = AndroidUtils.optJsonObjectAtIndex(jArray, j);
                        listModel.sub_module_id = AndroidUtils.optString(subMediumObject, "id");
                        listModel.sub_module = AndroidUtils.optString(subMediumObject, "name");
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }




            }

            if (ItemManager.ITEM_TYPES.ITEM_TYPE_HEAR_ABOUT_US_SOURCE_SECONDARY == item_type) {
                if ("372".equalsIgnoreCase(listModel.id)) { // the "other" option has a fixed id; it is added last
                    // If several entries carry this id, only the last one is appended, since each
                    // overwrites listModelOther.
                    listModel.type = ListModel.TYPE_OTHER;
                    listModelOther = listModel;

                } else {
                    listModel.type = ListModel.TYPE_NORMAL;
                    listModels.add(listModel);
                }
            } else if (ItemManager.ITEM_TYPES.ITEM_TYPE_CONFIGURATION == item_type) {

                // This is a substring test: a configuration string "2 BHK,3 BHK" keeps names "2
                // BHK" and "3 BHK" and drops "4 BHK".
                if (adminSelectedConfig.contains(listModel.name)) {
                    listModel.type = ListModel.TYPE_NORMAL;
                    listModels.add(listModel);
                }
            } else {
                listModel.type = ListModel.TYPE_NORMAL;
                listModels.add(listModel);
            }

        }

        // Stays null for every item type other than the secondary source, and when no entry had
        // the fixed id.
        if (listModelOther != null)
            listModels.add(listModelOther);
        return listModels;
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static ArrayList<ListModel> parseAndGetDataForSecond_item(String response, ItemManager.ITEM_TYPES item_type ,String item) throws JSONException {


        ArrayList<ListModel> listModels = new ArrayList<>();
        JSONArray jsonArray = AndroidUtils.createJsonArray(response);
        JSONObject itemObject = null;
        for (int i = 0; i < jsonArray.length(); i++) {
            // Unlike the opt helpers, getJSONObject and get throw JSONException out of the method
            // when an element is not an object or lacks "name". Later matches overwrite earlier
            // ones, so the last match wins; a null item matches nothing, giving an empty result.
            if(jsonArray.getJSONObject(i).get("name").equals(item)){
                itemObject= AndroidUtils.optJsonObjectAtIndex(jsonArray, i);

            }

        }
        if (itemObject != null && itemObject.has("sub_medium")) {
            JSONArray jArray = null;

            try {
                // Uses the same stringify-and-reparse approach as parseAndGetData, so a
                // string-encoded array is also accepted.
                String st = String.valueOf(itemObject.get("sub_medium"));
                jArray = new JSONArray(st);
                for (int j = 0; j < jArray.length(); j++) {
                    // Each sub_medium entry becomes its own row with only id and name set; its
                    // type stays at the default TYPE_NORMAL.
                    ListModel listModel = new ListModel();
                    JSONObject jsonObject = AndroidUtils.optJsonObjectAtIndex(jArray, j);
                    listModel.id = AndroidUtils.optString(jsonObject, "id");
                    listModel.name = AndroidUtils.optString(jsonObject, "name");

                    listModels.add(listModel);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return listModels;


    }




    /**
     * Produces exactly one row per array element, in order, with no filtering.
     */
    public static ArrayList<ListModel> parseAndGetDataForAdmin_User(String response) {
        ArrayList<ListModel> listModels = new ArrayList<>();
        JSONArray jsonArray = AndroidUtils.createJsonArray(response);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = AndroidUtils.optJsonObjectAtIndex(jsonArray, i);
            ListModel listModel = new ListModel();
            listModel.id = AndroidUtils.optString(jsonObject, "id");
            String name = AndroidUtils.optString(jsonObject, "firsthello_tab_location");
            // Falls back to "" whenever TextUtils.isEmpty reports the location field empty, so the
            // name never comes back null from here.
            listModel.name = (TextUtils.isEmpty(name)) ? "" : name;
            listModels.add(listModel);
        }
        return listModels;
    }
}
