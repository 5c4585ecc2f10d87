/*
 * Drives the mobile number page: it reads the number from a PinEntryEditText, checks it, and posts
 * it to the OTP endpoint. It then turns the reply into the payload it reports to the page
 * listener. Submission starts when the text reaches 10 characters or on the keyboard's Done
 * action, and both paths go through onNextClicked. The handler is its own Volley listener, so
 * replies return to onResponse or onErrorResponse on this object. setUp must run first, since it
 * finds the input field.
 */
package com.ixneto.raunakfirsthello.info.pages;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixneto.raunakfirsthello.R;
import com.ixneto.raunakfirsthello.comman.AndroidUtils;
import com.ixneto.raunakfirsthello.comman.PinEntryEditText;
import com.ixneto.raunakfirsthello.comman.TextUtils;
import com.ixneto.raunakfirsthello.comman.Utils;
import com.ixneto.raunakfirsthello.info.ItemInfo;
import com.ixneto.raunakfirsthello.info.pages.models.HelpUsKnowBetter;
import com.ixneto.raunakfirsthello.network.IVolleyResponseListener;
import com.ixneto.raunakfirsthello.network.NetworkUtils;
import com.ixneto.raunakfirsthello.storage.StorageManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*To exclusively call method related to Mobile Number Webservice Request
* View Handler is implemented*/
public class ItemInfoUserViewHandlerEnterMobileNumber extends ItemInfoUserViewHandler implements IVolleyResponseListener {
    private static final String TAG = "ItemInfoUserViewHandlerEnterMobileNumber";
    private PinEntryEditText edtMobileNumber;

    public ItemInfoUserViewHandlerEnterMobileNumber(IOnPageActionPerformed iOnPageActionPerformed) {
        super(iOnPageActionPerformed);
    }

    @Override
    public void setUp(Context context, View view, ItemInfo itemInfo) {
        super.setUp(context, view, itemInfo);
        // The layout must contain edtMobileNumber; every later method reads this field.
        edtMobileNumber = view.findViewById(R.id.edtMobileNumber);

        edtMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("TEXT", "" + s.toString().length());
                // Auto-submit fires on exactly 10 characters, for example when the tenth digit is
                // typed. Deleting one digit and typing it again fires a second request. The text
                // is saved under mobile_number after onNextClicked runs, whatever that call
                // returned.
                if (s.toString().length()==10) {
                    onNextClicked();
                    StorageManager.getInstance().saveData("mobile_number", s.toString());
                }
            }
        });


        edtMobileNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true for invalid input marks Done as consumed; false leaves Done to
                // its default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    return onNextClicked();
                }
                return false;
            }
        });
    }


    @Override
    public boolean onNextClicked() {
        String mobileNumber = getMobileNumber();
        if (TextUtils.isEmpty(mobileNumber) || !Utils.isValidMobile(mobileNumber)) {
            edtMobileNumber.error();
            return true;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobileNumber);
        NetworkUtils.startStringPostRequest("https://api.homes.example/api/YOUR_API_KEY/1/v1/firsthello/userOtp",
                "VOLLEY_TAG_URL_POST_POST_MOBILE_NUMBER_GET_OTP", params, this);
        return false;
    }

    @Override
    public void onPageItemSelected(Object o) {

    }

    @Override
    public void onResponse(String response, String volleyUrlTag) {
        // An empty body shows a toast, and nothing is reported, so the page stays where it is.
        if (!TextUtils.isEmpty(response)) {
            JSONObject responseObject = AndroidUtils.createJsonObject(response);
            String otp = AndroidUtils.optString(responseObject, "data");
            String firstName = AndroidUtils.optString(responseObject, "first_name");
            String mobile = AndroidUtils.optString(responseObject, "mobile");
            String email = AndroidUtils.optString(responseObject, "email");
            String company = AndroidUtils.optString(responseObject, "company");
            // A non-empty data field is taken as the OTP. The number is read again from the field
            // at reply time and sent together with the OTP in a map.
            if (!TextUtils.isEmpty(otp)) {
                String mobileNumber= getMobileNumber();
                Map<String, String> otpmobilemap = new HashMap<>();
                otpmobilemap.put("mobile", mobileNumber);
                otpmobilemap.put("otp", otp);
                iOnPageActionPerformed.onPageActionSuccess(itemInfo.type, otpmobilemap);
            } else {
                // Without an OTP, the reply's profile fields go out as a HelpUsKnowBetter instead;
                // lastname is never set here.
                HelpUsKnowBetter helpUsKnowBetter = new HelpUsKnowBetter();
                helpUsKnowBetter.firstname = firstName;
                helpUsKnowBetter.email = email;
                helpUsKnowBetter.mobile = mobile;
                helpUsKnowBetter.company = company;
                iOnPageActionPerformed.onPageActionSuccess(itemInfo.type, helpUsKnowBetter);
            }
        } else {
            AndroidUtils.showToast(context, "Something went Wrong.");
        }
    }

    private String getMobileNumber(){
        return AndroidUtils.getEditTextText(edtMobileNumber);
    }

    @Override
    public void onErrorResponse(VolleyError error, String volleyUrlTag) {
        AndroidUtils.showToast(context, "Something went Wrong.");
    }
}
