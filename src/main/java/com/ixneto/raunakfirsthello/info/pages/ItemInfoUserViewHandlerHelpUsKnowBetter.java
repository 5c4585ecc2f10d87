/*
 * Collects first name, last name, email and company, checks them, and reports them together as one
 * HelpUsKnowBetter model. The checks run in the order first name, last name, then email, and stop
 * at the first failure, flagging only that field; company has no check. onPageItemSelected can
 * prefill the fields from a HelpUsKnowBetter payload, such as the one the mobile number handler
 * builds from its reply.
 */
package com.ixneto.raunakfirsthello.info.pages;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ixneto.raunakfirsthello.R;
import com.ixneto.raunakfirsthello.comman.AndroidUtils;
import com.ixneto.raunakfirsthello.comman.TextUtils;
import com.ixneto.raunakfirsthello.comman.Utils;
import com.ixneto.raunakfirsthello.comman.ValidationEditTextSquare;
import com.ixneto.raunakfirsthello.comman.ValidationEditTextSquare1;
import com.ixneto.raunakfirsthello.info.ItemInfo;
import com.ixneto.raunakfirsthello.info.pages.models.HelpUsKnowBetter;

/*View Handler of the help us know better page*/
public class ItemInfoUserViewHandlerHelpUsKnowBetter extends ItemInfoUserViewHandler {
    private ValidationEditTextSquare1 edtFirstName;
    private ValidationEditTextSquare1 edtLastName;
    private ValidationEditTextSquare1 edtEmail;
    private ValidationEditTextSquare edtCompanyName;

    public ItemInfoUserViewHandlerHelpUsKnowBetter(IOnPageActionPerformed iOnPageActionPerformed) {
        super(iOnPageActionPerformed);
    }

    @Override
    public void setUp(Context context, View view, ItemInfo itemInfo) {
        super.setUp(context, view, itemInfo);
        // The layout must contain all four ids, because later methods use these fields without
        // checks.
        edtFirstName = view.findViewById(R.id.edtName);
        edtLastName = view.findViewById(R.id.edtlastname);
        edtEmail = view.findViewById(R.id.edtEmail);
        edtCompanyName = view.findViewById(R.id.edtCompanyName);

        // Done on the company field submits the page, but the result is dropped and false is
        // returned, so the default Done handling always runs.
        edtCompanyName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onNextClicked();
                }
                return false;
            }
        });
    }

    @Override
    public boolean onNextClicked() {
        String firstname = AndroidUtils.getEditTextText(edtFirstName);
        String lastname = AndroidUtils.getEditTextText(edtLastName);
        String email = AndroidUtils.getEditTextText(edtEmail);
        String company = AndroidUtils.getEditTextText(edtCompanyName);
        Log.d("firstname",firstname);
        Log.d("last firstname",lastname);
        Log.d("email",email);
        Log.d("company",company);


        // For example, with the first name filled and the last name empty, only the last name is
        // flagged, true is returned, and the email is never checked.
        if (TextUtils.isEmpty(firstname)) {
            edtFirstName.error();
            return true;
        }
        if (TextUtils.isEmpty(lastname)) {
            edtLastName.error();
            return true;
        }

        // The email must be non-empty and also pass Utils.isValidEmail.
        if (TextUtils.isEmpty(email) || !Utils.isValidEmail(email)) {
            edtEmail.error();
            return true;
        }
        // Company is copied even when empty, and mobile is not set on this model.
        HelpUsKnowBetter helpUsKnowBetter = new HelpUsKnowBetter();
        helpUsKnowBetter.firstname = firstname;
        helpUsKnowBetter.lastname = lastname;
        helpUsKnowBetter.email = email;
        helpUsKnowBetter.company = company;
        iOnPageActionPerformed.onPageActionSuccess(itemInfo.type, helpUsKnowBetter);
        return false;
    }

    @Override
    public void onPageItemSelected(Object o) {
        // A payload of any other type leaves the fields exactly as they are.
        if (o instanceof HelpUsKnowBetter) {
            HelpUsKnowBetter helpUsKnowBetter = (HelpUsKnowBetter) o;

            AndroidUtils.setText(edtFirstName, helpUsKnowBetter.firstname);
            AndroidUtils.setText(edtLastName, helpUsKnowBetter.lastname);
            AndroidUtils.setText(edtEmail, helpUsKnowBetter.email);
            AndroidUtils.setText(edtCompanyName, helpUsKnowBetter.company);
        }

        // This runs for any payload, so a tap on the company field sends a back request even when
        // nothing was prefilled; each call replaces the previous listener.
        edtCompanyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iOnPageActionPerformed.onPageActionBack(itemInfo.type,"");
            }
        });
    }
}
