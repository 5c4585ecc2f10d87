/*
 * Drives a page that lets the user pick from a list. setUp builds the RecyclerView and adapter,
 * shows a search box for three item types, and for most types starts a network request. onResponse
 * then parses the reply into listModels and hands it to the adapter. listModels keeps the
 * unfiltered list that the search watcher filters, while the adapter holds only what is shown.
 * onPageItemSelected rebuilds the list from stored data. Clicks either save the admin user, open a
 * dialog for id "372" (name plus cropped image), or report the selection through proceed.
 */
package com.ixneto.raunakfirsthello.info.pages;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixneto.raunakfirsthello.AdminInformationManager;
import com.ixneto.raunakfirsthello.R;
import com.ixneto.raunakfirsthello.comman.AndroidUtils;
import com.ixneto.raunakfirsthello.comman.TextUtils;
import com.ixneto.raunakfirsthello.comman.Utils;
import com.ixneto.raunakfirsthello.comman.ValidationEditText;
import com.ixneto.raunakfirsthello.comman.cropper.CropImage;
import com.ixneto.raunakfirsthello.comman.cropper.CropImageView;
import com.ixneto.raunakfirsthello.info.ItemInfo;
import com.ixneto.raunakfirsthello.info.ItemInfoUserList;
import com.ixneto.raunakfirsthello.info.ItemManager;
import com.ixneto.raunakfirsthello.info.pages.models.SecondarySourceOther;
import com.ixneto.raunakfirsthello.info.pages.userinfolist.AdapterUserInfo;
import com.ixneto.raunakfirsthello.info.pages.userinfolist.IOnListItemClicked;
import com.ixneto.raunakfirsthello.info.pages.userinfolist.ListModel;
import com.ixneto.raunakfirsthello.info.pages.userinfolist.ParserList;
import com.ixneto.raunakfirsthello.network.IVolleyResponseListener;
import com.ixneto.raunakfirsthello.network.ImageLoad;
import com.ixneto.raunakfirsthello.network.NetworkUtils;
import com.ixneto.raunakfirsthello.storage.StorageManager;

import java.util.ArrayList;
import java.util.HashMap;

public class ItemInfoUserViewHandlerListUserInfo extends ItemInfoUserViewHandler implements IVolleyResponseListener, IOnListItemClicked {

    private RecyclerView rvList;
    private AdapterUserInfo adapterUserInfo;
    /**
     * Full list from the latest parse, replaced whole on each response; the search watcher always
     * filters from this list, never from what the adapter shows.
     */
    ArrayList<ListModel> listModels = new ArrayList<>();

    /**
     * Dialog views are reassigned on every showDialog call, so onActivityResult writes into the
     * most recently opened dialog's imgSource.
     */
    private Dialog dialog;
    private ImageView imgSource;
    private ImageView imgCross;

    private ValidationEditText editText;
    private RelativeLayout rlImageChooserContainer;
    private TextView tvTapToClickPhotograph;

    public ItemInfoUserViewHandlerListUserInfo(IOnPageActionPerformed iOnPageActionPerformed) {
        super(iOnPageActionPerformed);
    }

    @Override
    public void setUp(Context context, View rootView, ItemInfo itemInfo) {
        // Base setup runs first; everything below reads the inherited context and itemInfo fields.
        super.setUp(context, rootView, itemInfo);

        // Check for the Item Type if Right then add the Adapter

        if (itemInfo instanceof ItemInfoUserList) {
            ItemInfoUserList itemInfoUserList = (ItemInfoUserList) itemInfo;
            rvList = rootView.findViewById(R.id.rvList);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rootView.getContext());
            rvList.setLayoutManager(linearLayoutManager);


            // A LinearLayoutManager built from a context alone is vertical, so the dividers are
            // drawn between rows.
            int orientation = linearLayoutManager.getOrientation();

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvList.getContext(), orientation);
            rvList.addItemDecoration(dividerItemDecoration);

            EditText editTextSearch = rootView.findViewById(R.id.edtSearch);
            // Only these three types get a visible, filtering search box; for all others it is
            // hidden and no watcher is attached.
            if (itemInfo.type == ItemManager.ITEM_TYPES.ITEM_TYPE_CURRENT_LOCATION ||
                    itemInfo.type == ItemManager.ITEM_TYPES.ITEM_TYPE_HEAR_ABOUT_US_SOURCE_SECONDARY ||
                    itemInfo.type == ItemManager.ITEM_TYPES.ITEM_TYPE_HEAR_ABOUT_US_SOURCE_PRIMARY) {

                editTextSearch.setVisibility(View.VISIBLE);
                addTextWatcher(editTextSearch);
            } else {
                editTextSearch.setVisibility(View.GONE);
            }


            // By This line define what type of Adapter will be shown that is (Selectable or not )
            boolean isSelectable = itemInfo.type == ItemManager.ITEM_TYPES.ITEM_TYPE_ADMIN_SELECT_PROJECT;

            // Only ITEM_TYPE_ADMIN_SELECT_PROJECT gets a selectable adapter; onListItemClicked
            // also treats that type separately.
            adapterUserInfo = new AdapterUserInfo(rootView.getContext(), this, isSelectable);
            rvList.setAdapter(adapterUserInfo);

            // Check for the Item Type
            if(itemInfo.type==ItemManager.ITEM_TYPES.ITEM_TYPE_HEAR_ABOUT_US_SOURCE_SECONDARY){
                // No request is made for the secondary source list here; it is filled from cached
                // data when onPageItemSelected receives a primary id.
                Log.d("","");
            }else {
                // The tag sent here comes back as the tag argument of onResponse, which matches it
                // against fixed strings to pick a parser.
                NetworkUtils.startStringRequest(itemInfoUserList.url, itemInfoUserList.volleyTagURL, this, true);
            }

        }
    }

    private void addTextWatcher(EditText editTextSearch) {
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A null Editable is treated as an empty search.
                String searchTerm = (editable == null ? "" : editable.toString());

                ArrayList<ListModel> listToDisplay = new ArrayList<>();
                //apply the filter logic and display
                if (searchTerm.isEmpty()) {
                    // An empty term restores the full unfiltered list.
                    listToDisplay.addAll(listModels);
                } else {
                    // Trimming happens after the empty check, so a term of only spaces becomes ""
                    // here and falls into the short-term branch below.
                    searchTerm = searchTerm.trim();
                    // Example: "gre" (3 characters) filters the full list; "gr" (2) goes to the
                    // else branch.
                    if (searchTerm.length() > 2) {
                        // Filter the full list once more than 2 characters are typed

                        for (ListModel listModel : listModels) {
                            if (TextUtils.containsString(listModel.name, searchTerm)) {
                                listToDisplay.add(listModel);
                            }
                        }
                    } else {
                        // Short terms are filtered only while the adapter shows something; if it
                        // currently shows nothing, e.g. after a search with no matches, the result
                        // stays empty.
                        if (adapterUserInfo.getItemCount() > 0) {
                            // Search with currently available results
                            for (ListModel listModel : listModels) {
                                if (TextUtils.containsString(listModel.name, searchTerm)) {
                                    listToDisplay.add(listModel);
                                }
                            }
                        }
                    }
                }

                // Only the adapter gets the filtered copy; listModels is left whole so the next
                // keystroke filters from the full list again.
                adapterUserInfo.setData(listToDisplay);
            }
        });
    }

    @Override
    public boolean onNextClicked() {
        // adapterUserInfo stays null when setUp was given something other than an
        // ItemInfoUserList, in which case nothing is reported.
        if (adapterUserInfo != null) {
            return proceed(adapterUserInfo.getSelectedItem());
        }
        return false;
    }

    /**
     * Returns true only after showing the toast for a null or empty selection; otherwise it
     * returns false, reporting the selection to the listener unless the first item is id "372" on
     * the secondary source page.
     */
    private boolean proceed(ArrayList<ListModel> listModel) {
        if (listModel == null || listModel.isEmpty()) {
            AndroidUtils.showToast(context, "Select Something");
            return true;
        } else {
            //Selected The Partner Source
            boolean isOther = false;
            if (itemInfo.type == ItemManager.ITEM_TYPES.ITEM_TYPE_HEAR_ABOUT_US_SOURCE_SECONDARY) {
                String selectedSourceId = listModel.get(0).id;
                // Only the first selected item is checked, and the comparison ignores case.
                if ("372".equalsIgnoreCase(selectedSourceId)) {
                    isOther = true;
                }
            }

            if (isOther) {
                // This selection is reported by the dialog's Next button instead of here.
                return false;
            }

            iOnPageActionPerformed.onPageActionSuccess(itemInfo.type, listModel);
            return false;
        }
    }

    @Override
    public void onResponse(String response, String tag) {
        // Logs the raw response before the tag is checked, so unmatched tags are logged too.
        Log.d("Sam Response",response);
        // Parse the String Response and pass it to the Adapter
        if ("VOLLEY_TAG_URL_GET_USER_INFO_LIST".equals(tag) ||
                "VOLLEY_TAG_URL_GET_PRIMARY_SOURC".equals(tag) ||
                "VOLLEY_TAG_URL_GET_USER_INFO_LIST_SOURCE_SECONDARY".equals(tag)) {
            // Parase the response based on the different tag and show result
            listModels = ParserList.parseAndGetData(response,itemInfo.type);
            // populateListData ignores a null or empty parse result, leaving the adapter's
            // previous rows.
            populateListData(listModels);
        } else if ("VOLLEY_TAG_URL_ADMIN_GET_PROJECT_LIST".equals(tag)) {
            // Partse the currently Selected Project
            ArrayList<ListModel> listModelsSelected = AdminInformationManager.getAdminSelectedProjectList();
            // Stored admin selections are read before the parse so they can be marked on the fresh
            // server objects.
            listModels = ParserList.parseAndGetData(response,itemInfo.type);


            // Get the Selected Items Against the Parsed List of Data
            for (ListModel brokerWorkingOnProject : listModelsSelected) {
                // Marks every server project whose id matches any stored selection; a project
                // matched twice is simply set true again.
                for (ListModel projectsModelFromServer : listModels) {
                    if (TextUtils.compareStrings(projectsModelFromServer.id, brokerWorkingOnProject.id)) {
                        // Select the Project
                        projectsModelFromServer.isChecked = true;
                    }
                }
            }

            populateListData(listModels);
        } else if ("VOLLEY_TAG_URL_ADMIN_GET_USER_LIST".equals(tag)) {
            // Admin users use a separate parser; the loop below checks at most one user, stopping
            // at the first id match.
            listModels = ParserList.parseAndGetDataForAdmin_User(response);
            // Get the list of already Selected
            String selectedId = AdminInformationManager.getCurrentUserId();


            for (ListModel listModel : listModels) {
                if (TextUtils.compareStrings(listModel.id, selectedId)) {
                    listModel.isChecked = true;
                    break;
                }
            }

            // A list with exactly one user is also auto-checked by populateListData.
            populateListData(listModels);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, String tag) {

    }

    @Override
    public void onPageItemSelected(Object object) {
        if (itemInfo instanceof ItemInfoUserList) {
            ItemInfoUserList itemInfoUserList = (ItemInfoUserList) itemInfo;

            if (itemInfoUserList.volleyTagURL != null) {
                // Drops a pending list request for this page before the list is rebuilt from
                // stored data.
                NetworkUtils.cancelPendingRequests(itemInfoUserList.volleyTagURL);
            }
            // The display is cleared first, so if the rebuild below produces nothing, the list
            // stays empty.
            adapterUserInfo.setData(new ArrayList<>());

            if(itemInfo.type == ItemManager.ITEM_TYPES.ITEM_TYPE_HEAR_ABOUT_US_SOURCE_SECONDARY){
                // The object must be a String here; the cast sits outside the try, so another type
                // throws to the caller.
                String primary_id = (String)object;
                // Reuses the primary-source response cached under that tag string and keeps only
                // entries for the given primary id.
                String cahce = StorageManager.getInstance().getDataString("VOLLEY_TAG_URL_GET_PRIMARY_SOURC");

                try {
                    // Parse failures are printed and leave the list cleared.
                    listModels = ParserList.parseAndGetDataForSecond_item(cahce,itemInfo.type,primary_id);
                    if(listModels.size()!=0){
                        populateListData(listModels);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if(itemInfo.type==ItemManager.ITEM_TYPES.ITEM_TYPE_SELECT_PROJECT){
                // The object must be a ListModel; its name is matched against each stored
                // configuration.
                ListModel primary_Selected_Item = (ListModel)object;

                // This local list shadows the field, so the search watcher keeps filtering the
                // field's previous contents.
                ArrayList<ListModel> listModels = new ArrayList<>();
                // Projects are stored as indexed keys 0 to count-1, with a name, id and
                // configuration key for each index.
                String currentCount = StorageManager.getInstance().getDataString("KEY_STORAGE_ADMIN_CURRENT_PROJECT_COUNT");
                if(!TextUtils.isEmpty(currentCount)){
                   int count = Utils.convertToInt(currentCount);
                   for (int i = 0; i<count;i++){
                       ListModel listModel= new ListModel();
                       listModel.name = StorageManager.getInstance().getDataString("KEY_STORAGE_ADMIN_CURRENT_PROJECT_NAME_"+i);
                       listModel.id = StorageManager.getInstance().getDataString("KEY_STORAGE_ADMIN_CURRENT_PROJECT_ID_"+i);
                       listModel.flat_config = StorageManager.getInstance().getDataString("KEY_STORAGE_ADMIN_CURRENT_PROJECT_CONFIGURATION_"+i);
                       // Substring match: a selected name "2 BHK" keeps a project whose
                       // configuration is "1 BHK, 2 BHK".
                       if(listModel.flat_config.contains(primary_Selected_Item.name)){
                           listModels.add(listModel);
                       }
                    }
                }else {
                    // With no stored count, one fixed entry is shown; being the only row,
                    // populateListData marks it checked.
                    ListModel listModel= new ListModel();
                    listModel.name ="Greenfield Residency";
                    listModel.id = "1";
                    listModel.flat_config = "1 BHK, 2 BHK";
                    listModels.add(listModel);
                }
                populateListData(listModels);
            }
        }
    }

    /**
     * Null or empty input leaves the adapter unchanged; a single-entry list is auto-checked, so
     * proceed can use it without a tap.
     */
    public void populateListData(ArrayList<ListModel> listModels) {
        if (listModels != null && listModels.size() > 0) {
            if(listModels.size()==1){
                listModels.get(0).isChecked = true;
            }
            adapterUserInfo.setData(listModels);
        }
    }

    @Override
    public void onListItemClicked(final ArrayList<ListModel> listModel) {
        // The admin project list skips storage and the dialog and always goes to the delayed
        // proceed.
        if (itemInfo.type != ItemManager.ITEM_TYPES.ITEM_TYPE_ADMIN_SELECT_PROJECT) {
            if (itemInfo.type == ItemManager.ITEM_TYPES.ITEM_TYPE_ADMIN_SELECT_USER && listModel != null && listModel.size() > 0) {
                HashMap<String, String> keyAndValue = new HashMap<>();
                // Saves the first clicked user's id and name as one batch before proceeding.
                keyAndValue.put("KEY_STORAGE_ADMIN_CURRENT_USER_ID", listModel.get(0).id);
                keyAndValue.put("KEY_STORAGE_ADMIN_CURRENT_USER_NAME", listModel.get(0).name);
                // save in Storage
                StorageManager.getInstance().saveData(keyAndValue);

            } else if (itemInfo.type == ItemManager.ITEM_TYPES.ITEM_TYPE_HEAR_ABOUT_US_SOURCE_SECONDARY) {
                if (listModel != null && listModel.size() > 0) {
                    String selectedSourceId = listModel.get(0).id;
                    if ("372".equalsIgnoreCase(selectedSourceId)) {
                        // User Has selected The Source Other
                        // Show the PopUP
                        showDialog(listModel.get(0));
                        // Returning here keeps proceed from being scheduled; the dialog reports
                        // this choice on its own.
                        return;
                    }
                }
            }
        }

        // The Handler uses the calling thread's Looper, so proceed runs there 500 ms later and its
        // return value is discarded.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                proceed(listModel);
            }
        }, 500);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked, and the request code is not compared.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startImageSelection();
        }
    }

    @Override
    public void onActivityResult(int requestCodeResult, int resultCode, Intent data) {
        super.onActivityResult(requestCodeResult, resultCode, data);
        // requestCode is the same inherited value used both for the permission request and for
        // starting the crop activity.
        if (requestCodeResult == requestCode) {
            try {
                // The result is read before resultCode is checked; any exception while reading it
                // is caught and printed.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {
                    // The Image Has Been Selected
                    Uri contentURI = result.getUri();
                    // The Uri is kept as the view's tag; the dialog's Next button reads it back
                    // from there.
                    imgSource.setTag(contentURI);
                    AndroidUtils.goneView(tvTapToClickPhotograph);
                    AndroidUtils.showView(rlImageChooserContainer);
                    ImageLoad.setImageFromURI(imgSource, contentURI);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showDialog(ListModel listModel) {
        // Each call builds a new dialog and rebinds the view fields, so earlier dialogs stop
        // receiving image results.
        dialog = new Dialog(context, R.style.project_detail_popup);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_select_other_channel_partner_info);
        dialog.setCancelable(true);

        try {
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        editText = dialog.findViewById(R.id.edtSourceName);

        tvTapToClickPhotograph = dialog.findViewById(R.id.tvTapToClickPhotograph);

        rlImageChooserContainer = dialog.findViewById(R.id.rlImageChooserContainer);
        imgSource = dialog.findViewById(R.id.imgSource);
        imgCross = dialog.findViewById(R.id.imgCross);

        // The image preview stays hidden until a crop result arrives.
        AndroidUtils.goneView(rlImageChooserContainer);

        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the tag makes Next ask for an image again.
                AndroidUtils.goneView(rlImageChooserContainer);
                AndroidUtils.showView(tvTapToClickPhotograph);
                // Also remove the set Photo
                imgSource.setTag(null);
            }
        });

        RelativeLayout rlNextButton = dialog.findViewById(R.id.rlNextButton);
        rlNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sourceName = AndroidUtils.getEditTextText(editText);
                Uri uri = null;

                Object object = imgSource.getTag();
                if (object instanceof Uri) {
                    uri = (Uri) object;
                }

                // The name is validated before the image, so an empty name is flagged even when no
                // image is chosen either.
                if (TextUtils.isEmpty(sourceName)) {
                    editText.error();
                } else if (uri == null || TextUtils.isEmpty(uri.getPath())) {
                    AndroidUtils.showToast(context, "Please Select Image");
                } else {
                    // Dismiss the Popup
                    dialog.dismiss();

                    SecondarySourceOther secondarySourceOther = new SecondarySourceOther();
                    // The clicked item's id goes with the typed name and image Uri, so the
                    // listener gets a SecondarySourceOther rather than a ListModel list.
                    secondarySourceOther.id = listModel.id;
                    secondarySourceOther.sourceName = sourceName;
                    secondarySourceOther.uri = uri;

                    iOnPageActionPerformed.onPageActionSuccess(itemInfo.type, secondarySourceOther);
                }
            }
        });

        // attach a click listener to pick the photograph
        tvTapToClickPhotograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check the permission
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    // With read access already granted, the crop picker opens directly.
                    startImageSelection();
                } else {
                    // Ask for the permission; the result arrives in onRequestPermissionsResult
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
                }
            }
        });
        // The dialog can be dismissed by back or an outside tap, which reports nothing.
        dialog.show();
    }


    private void startImageSelection() {
        // Opens a fixed square crop with a 400 by 400 minimum window; the result comes back to
        // onActivityResult under requestCode, and context must be an Activity for the cast.
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setActivityTitle("Crop")
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setCropMenuCropButtonTitle("Done")
                .setAspectRatio(2, 2)
                .setFixAspectRatio(true)
                .setMinCropWindowSize(400, 400)
                .setCropMenuCropButtonIcon(R.drawable.icon_crop)
                .start((Activity) context, requestCode);
    }
}
