/*
 * Checks a one-time code on the device itself. onPageItemSelected receives the expected code and
 * the mobile number in a HashMap, and onNextClicked compares the typed code against it, reporting
 * success with no further request. The typed code is submitted when it reaches 4 characters or on
 * Done. otp stays null until a map arrives, so selection must come before any check.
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

import com.ixneto.raunakfirsthello.R;
import com.ixneto.raunakfirsthello.comman.AndroidUtils;
import com.ixneto.raunakfirsthello.comman.PinEntryEditText;
import com.ixneto.raunakfirsthello.comman.TextUtils;
import com.ixneto.raunakfirsthello.info.ItemInfo;

import java.util.HashMap;

public class ItemInfoUserViewHandlerEnterOTP extends ItemInfoUserViewHandler {
    private PinEntryEditText edtOTP;
    /**
     * Found through the container's tag under tag_extra_view rather than by a view id.
     */
    private TextView extraView;
    private String otp;
    public ItemInfoUserViewHandlerEnterOTP(IOnPageActionPerformed iOnPageActionPerformed) {
        super(iOnPageActionPerformed);
    }

    @Override
    public void setUp(Context context, View view, ItemInfo itemInfo) {
        super.setUp(context, view, itemInfo);
        // If the tag holds something other than a TextView, the cast fails, the trace is printed
        // and extraView stays null.
        try {
            extraView = (TextView) view.getTag(R.string.tag_extra_view);
        }catch (Exception e){
            e.printStackTrace();
        }
        edtOTP = view.findViewById(R.id.edtOTP);

        edtOTP.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.d("TEXT", "" + editable.toString().length());
                if (editable.toString().length()==4) {
                    onNextClicked();
                }
            }
        });


        edtOTP.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    return onNextClicked();
                }
                return false;
            }
        });
    }

    @Override
    public boolean onNextClicked() {
        String enteredOTP = AndroidUtils.getEditTextText(edtOTP);
        // For a stored code of 1234, typing 1243 fails the comparison: the field is flagged and
        // cleared, a toast is shown, and true is returned.
        if (TextUtils.isEmpty(enteredOTP) || enteredOTP.trim().length() < 4 || !TextUtils.compareStrings(enteredOTP,otp)) {
            edtOTP.error();
            AndroidUtils.cleaEditText(edtOTP);
            AndroidUtils.showToast(context, "Wrong OTP",1000);
            return true;
        } else {
        iOnPageActionPerformed.onPageActionSuccess(itemInfo.type, "");}
        return false;
    }

    @Override
    public void onPageItemSelected(Object o) {
        // Payloads of any other type are ignored and leave the earlier otp in place. The field is
        // cleared first so a code typed for an earlier number does not remain.
        if (o instanceof HashMap) {
            AndroidUtils.cleaEditText(edtOTP);
            HashMap<String,String> otpmobilemap = (HashMap<String, String>) o;
            otp = otpmobilemap.get("otp");
            String mobile = otpmobilemap.get("mobile");
            AndroidUtils.setText(extraView, mobile);
            // Tapping the shown number sends a back request; each call replaces the previous click
            // listener.
            extraView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iOnPageActionPerformed.onPageActionBack(itemInfo.type, "");
                }
            });
        }
    }
}
