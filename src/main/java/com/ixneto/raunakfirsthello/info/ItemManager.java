/*
 * Builds the ordered list of page descriptors for a step-by-step form: either the two admin
 * selection pages or the ten user onboarding pages. Each descriptor pairs a page type, title and
 * layout with a newly created view handler. List pages also carry the endpoint and Volley tag
 * their handler uses to load choices. Every handler gets the same IOnPageActionPerformed, so all
 * pages report success or back to one listener, which tells them apart by the type on their
 * descriptor. Nothing is cached: each call makes new descriptors and handlers.
 */
package com.ixneto.raunakfirsthello.info;

import com.ixneto.raunakfirsthello.R;
import com.ixneto.raunakfirsthello.info.pages.IOnPageActionPerformed;
import com.ixneto.raunakfirsthello.info.pages.ItemInfoUserViewHandlerEnterMobileNumber;
import com.ixneto.raunakfirsthello.info.pages.ItemInfoUserViewHandlerEnterOTP;
import com.ixneto.raunakfirsthello.info.pages.ItemInfoUserViewHandlerHelpUsKnowBetter;
import com.ixneto.raunakfirsthello.info.pages.ItemInfoUserViewHandlerListUserInfo;
import com.ixneto.raunakfirsthello.info.pages.ItemInfoUserViewHandlerSuccessDataPost;

import java.util.ArrayList;

/**
 * Holds only static methods and the enum, with no state, so separate calls never share descriptors
 * or handlers.
 */
public class ItemManager {

    /**
     * A descriptor's type is what its handler passes back through IOnPageActionPerformed. Several
     * values, such as the two hear-about-us sources, share one layout and handler class and differ
     * only by this type.
     */
    public enum ITEM_TYPES {
        ITEM_TYPE_ENTER_MOBILE_NUMBER,
        ITEM_TYPE_ENTER_OTP,
        ITEM_TYPE_HELP_US_KNOW_BETTER,
        ITEM_TYPE_SELECT_PROJECT,
        ITEM_TYPE_CURRENT_LOCATION,
        ITEM_TYPE_BUDGET,
        ITEM_TYPE_CONFIGURATION,
        ITEM_TYPE_HEAR_ABOUT_US_SOURCE_PRIMARY,
        ITEM_TYPE_HEAR_ABOUT_US_SOURCE_SECONDARY,
        ITEM_SUCCESS,
        ITEM_TYPE_ADMIN_SELECT_PROJECT,
        ITEM_TYPE_ADMIN_SELECT_USER,
    }

    /**
     * The flag picks the whole list, so admin and user pages are never mixed in one result.
     */
    public static ArrayList<ItemInfo> getList(IOnPageActionPerformed iOnPageActionPerformed, boolean isAdminRelatedItem) {
        if (isAdminRelatedItem) {
            return getAdminRelatedItemList(iOnPageActionPerformed);
        }
        return getUserRelatedItemList(iOnPageActionPerformed);
    }

    /**
     * Returns project selection at index 0 and user selection at index 1. Both use the list layout
     * and list handler class, but each gets its own handler instance, because setUp stores the
     * container and descriptor on the handler.
     */
    private static ArrayList<ItemInfo> getAdminRelatedItemList(IOnPageActionPerformed iOnPageActionPerformed) {
        ArrayList<ItemInfo> arrayList = new ArrayList<>();

        // ItemInfoUserList descriptors go into an ArrayList of ItemInfo, so the type is a subtype
        // of ItemInfo that adds url and volleyTagURL.
        ItemInfoUserList itemInfoUserListAdminProject = new ItemInfoUserList();
        itemInfoUserListAdminProject.type = ITEM_TYPES.ITEM_TYPE_ADMIN_SELECT_PROJECT;
        itemInfoUserListAdminProject.title = "Select Project";
        itemInfoUserListAdminProject.layoutId = R.layout.item_user_info_list;
        itemInfoUserListAdminProject.url = "https://api.homes.example/api/YOUR_API_KEY/1/v1/firsthello/project-list";
        itemInfoUserListAdminProject.volleyTagURL = "VOLLEY_TAG_URL_ADMIN_GET_PROJECT_LIST";
        itemInfoUserListAdminProject.itemInfoUserViewHandler = new ItemInfoUserViewHandlerListUserInfo(iOnPageActionPerformed);

        ItemInfoUserList itemInfoUserListAdminUser = new ItemInfoUserList();
        itemInfoUserListAdminUser.type = ITEM_TYPES.ITEM_TYPE_ADMIN_SELECT_USER;
        itemInfoUserListAdminUser.title = "Select User";
        itemInfoUserListAdminUser.layoutId = R.layout.item_user_info_list;
        itemInfoUserListAdminUser.url = "https://api.homes.example/api/YOUR_API_KEY/1/v1/firsthello/get-tab-location";
        itemInfoUserListAdminUser.volleyTagURL = "VOLLEY_TAG_URL_ADMIN_GET_USER_LIST";
        itemInfoUserListAdminUser.itemInfoUserViewHandler = new ItemInfoUserViewHandlerListUserInfo(iOnPageActionPerformed);

        arrayList.add(itemInfoUserListAdminProject);
        arrayList.add(itemInfoUserListAdminUser);
        return arrayList;
    }

    /**
     * Construction order does not matter here; the add calls at the end fix the positions. The
     * result is mobile number 0, OTP 1, help us know better 2, location 3, configuration 4, budget
     * 5, project 6, primary source 7, secondary source 8 and success 9.
     */
    private static ArrayList<ItemInfo> getUserRelatedItemList(IOnPageActionPerformed iOnPageActionPerformed) {
        ArrayList<ItemInfo> arrayList = new ArrayList<>();

        ItemInfo itemInfoEnterMobile = new ItemInfo();
        itemInfoEnterMobile.type = ITEM_TYPES.ITEM_TYPE_ENTER_MOBILE_NUMBER;
        itemInfoEnterMobile.title = "Please enter your Mobile Number";
        itemInfoEnterMobile.layoutId = R.layout.item_enter_mobile_number;
        itemInfoEnterMobile.itemInfoUserViewHandler = new ItemInfoUserViewHandlerEnterMobileNumber(iOnPageActionPerformed);

        ItemInfo itemInfoEnterOTP = new ItemInfo();
        itemInfoEnterOTP.type = ITEM_TYPES.ITEM_TYPE_ENTER_OTP;
        // The title stops at "on " with no number; the OTP handler shows the number in a separate
        // view that it gets from the page's tag.
        itemInfoEnterOTP.title = "Please Enter OTP you received on ";
        itemInfoEnterOTP.layoutId = R.layout.item_enter_otp;
        itemInfoEnterOTP.itemInfoUserViewHandler = new ItemInfoUserViewHandlerEnterOTP(iOnPageActionPerformed);

        ItemInfo itemInfoHelpUsKnowBetter = new ItemInfo();
        itemInfoHelpUsKnowBetter.type = ITEM_TYPES.ITEM_TYPE_HELP_US_KNOW_BETTER;
        itemInfoHelpUsKnowBetter.title = "Help us know you better";
        itemInfoHelpUsKnowBetter.layoutId = R.layout.item_help_us_know_better;
        itemInfoHelpUsKnowBetter.itemInfoUserViewHandler = new ItemInfoUserViewHandlerHelpUsKnowBetter(iOnPageActionPerformed);

        ItemInfoUserList itemInfoSelectProject = new ItemInfoUserList();
        itemInfoSelectProject.type = ITEM_TYPES.ITEM_TYPE_SELECT_PROJECT;
        itemInfoSelectProject.title = "Project interested in?";
        itemInfoSelectProject.layoutId = R.layout.item_user_info_list;
        itemInfoSelectProject.url = "https://api.homes.example/api/YOUR_API_KEY/1/v1/firsthello/project-list";
        // This uses the same endpoint and tag as the admin project page, so both lists load their
        // projects through the same request setup.
        itemInfoSelectProject.volleyTagURL = "VOLLEY_TAG_URL_ADMIN_GET_PROJECT_LIST";
        itemInfoSelectProject.itemInfoUserViewHandler = new ItemInfoUserViewHandlerListUserInfo(iOnPageActionPerformed);

        ItemInfoUserList itemInfoCurrentLocation = new ItemInfoUserList();
        itemInfoCurrentLocation.type = ITEM_TYPES.ITEM_TYPE_CURRENT_LOCATION;
        itemInfoCurrentLocation.title = "Where do you stay?";
        itemInfoCurrentLocation.layoutId = R.layout.item_user_info_list;
        itemInfoCurrentLocation.url = "https://api.homes.example/api/YOUR_API_KEY/1/v1/firsthello/location";
        // Location, budget and configuration share this tag while each keeps its own url; the
        // primary and secondary source pages each get a distinct tag.
        itemInfoCurrentLocation.volleyTagURL = "VOLLEY_TAG_URL_GET_USER_INFO_LIST";
        itemInfoCurrentLocation.itemInfoUserViewHandler = new ItemInfoUserViewHandlerListUserInfo(iOnPageActionPerformed);

        ItemInfoUserList itemInfoBudget = new ItemInfoUserList();
        itemInfoBudget.type = ITEM_TYPES.ITEM_TYPE_BUDGET;
        itemInfoBudget.title = "Select a Budget";
        itemInfoBudget.layoutId = R.layout.item_user_info_list;
        itemInfoBudget.url = "https://api.homes.example/api/YOUR_API_KEY/1/v1/firsthello/price";
        itemInfoBudget.volleyTagURL = "VOLLEY_TAG_URL_GET_USER_INFO_LIST";
        itemInfoBudget.itemInfoUserViewHandler = new ItemInfoUserViewHandlerListUserInfo(iOnPageActionPerformed);

        ItemInfoUserList itemInfoConfiguration = new ItemInfoUserList();
        itemInfoConfiguration.type = ITEM_TYPES.ITEM_TYPE_CONFIGURATION;
        itemInfoConfiguration.title = "Select Flat Configuration";
        itemInfoConfiguration.layoutId = R.layout.item_user_info_list;
        itemInfoConfiguration.url = "https://api.homes.example/api/YOUR_API_KEY/1/v1/firsthello/flatConfiguration";
        itemInfoConfiguration.volleyTagURL = "VOLLEY_TAG_URL_GET_USER_INFO_LIST";
        itemInfoConfiguration.itemInfoUserViewHandler = new ItemInfoUserViewHandlerListUserInfo(iOnPageActionPerformed);

        ItemInfoUserList itemInfoHearAboutUsSourcePrimary = new ItemInfoUserList();
        itemInfoHearAboutUsSourcePrimary.type = ITEM_TYPES.ITEM_TYPE_HEAR_ABOUT_US_SOURCE_PRIMARY;
        itemInfoHearAboutUsSourcePrimary.title = "Where did you hear about us?";
        itemInfoHearAboutUsSourcePrimary.layoutId = R.layout.item_user_info_list;
        itemInfoHearAboutUsSourcePrimary.url = "https://api.homes.example/api/YOUR_API_KEY/1/v1/firsthello/medium";
        itemInfoHearAboutUsSourcePrimary.volleyTagURL = "VOLLEY_TAG_URL_GET_PRIMARY_SOURC";
        itemInfoHearAboutUsSourcePrimary.itemInfoUserViewHandler = new ItemInfoUserViewHandlerListUserInfo(iOnPageActionPerformed);

        ItemInfoUserList itemInfoHearAboutUsSourceSecondary = new ItemInfoUserList();
        itemInfoHearAboutUsSourceSecondary.type = ITEM_TYPES.ITEM_TYPE_HEAR_ABOUT_US_SOURCE_SECONDARY;
        itemInfoHearAboutUsSourceSecondary.title = "Where did you hear about us?";
        itemInfoHearAboutUsSourceSecondary.layoutId = R.layout.item_user_info_list;
        itemInfoHearAboutUsSourceSecondary.url = "http://referral.example/";
        itemInfoHearAboutUsSourceSecondary.volleyTagURL = "VOLLEY_TAG_URL_GET_USER_INFO_LIST_SOURCE_SECONDARY";
        itemInfoHearAboutUsSourceSecondary.itemInfoUserViewHandler = new ItemInfoUserViewHandlerListUserInfo(iOnPageActionPerformed);
        // requestCode lives on the handler, not on the descriptor, so it can only be set once the
        // handler exists. Only this page gets 10001; every other handler keeps the int default of
        // 0 and receives it unchanged in onActivityResult.
        itemInfoHearAboutUsSourceSecondary.itemInfoUserViewHandler.requestCode = 10001;

        ItemInfo itemInfoSuccess = new ItemInfo();
        itemInfoSuccess.type = ITEM_TYPES.ITEM_SUCCESS;
        itemInfoSuccess.title = "";
        itemInfoSuccess.layoutId = R.layout.item_success;
        // The success page is added last, so it directly follows the secondary source page.
        itemInfoSuccess.itemInfoUserViewHandler = new ItemInfoUserViewHandlerSuccessDataPost(iOnPageActionPerformed);


        arrayList.add(itemInfoEnterMobile);
        arrayList.add(itemInfoEnterOTP);
        arrayList.add(itemInfoHelpUsKnowBetter);
        arrayList.add(itemInfoCurrentLocation);
        arrayList.add(itemInfoConfiguration);
        arrayList.add(itemInfoBudget);
        arrayList.add(itemInfoSelectProject);
        arrayList.add(itemInfoHearAboutUsSourcePrimary);
        arrayList.add(itemInfoHearAboutUsSourceSecondary);
        arrayList.add(itemInfoSuccess);
        return arrayList;
    }
}
