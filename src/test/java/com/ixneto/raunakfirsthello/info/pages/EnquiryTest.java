/*
 * Drives the visitor branch of ActivityAskUserDetails across its ten pages: 0 mobile number, 1
 * OTP, 2 name and email, 3 to 7 single-choice lists and 9 the thank-you page. It checks how each
 * page validates, advances, steps back and swipes, and what lead the backend receives. Every test
 * starts from the admin setup seeded in the @Before method.
 */
package com.ixneto.raunakfirsthello.info.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneto.raunakfirsthello.R;
import com.ixneto.raunakfirsthello.info.ItemManager;
import com.ixneto.raunakfirsthello.info.pages.userinfolist.ListModel;
import com.ixneto.raunakfirsthello.storage.StorageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 3 to 6: a visitor's enquiry, from the mobile number to the posted lead.
 */
public class EnquiryTest extends FlowTest {

    /**
     * Ten digits, the length Utils.isValidMobile requires; the five-digit "98765" typed first
     * fails that check.
     */
    private static final String MOBILE = "9876543210";

    @Before
    public void adminHasSetUpTheTablet() {
        // Two projects whose configurations overlap on 2 BHK, plus the tablet user whose name is
        // later posted as tab_location.
        store("KEY_STORAGE_ADMIN_CURRENT_PROJECT_COUNT", "2",
                "KEY_STORAGE_ADMIN_CURRENT_PROJECT_ID_0", "1",
                "KEY_STORAGE_ADMIN_CURRENT_PROJECT_NAME_0", "Greenfield Residency",
                "KEY_STORAGE_ADMIN_CURRENT_PROJECT_CONFIGURATION_0", "1 BHK, 2 BHK",
                "KEY_STORAGE_ADMIN_CURRENT_PROJECT_ID_1", "2",
                "KEY_STORAGE_ADMIN_CURRENT_PROJECT_NAME_1", "Lakeview Towers",
                "KEY_STORAGE_ADMIN_CURRENT_PROJECT_CONFIGURATION_1", "2 BHK, 3 BHK",
                "KEY_STORAGE_ADMIN_CURRENT_USER_ID", "11",
                "KEY_STORAGE_ADMIN_CURRENT_USER_NAME", "Site Office");
    }

    @Test
    public void newVisitorLeavesAnEnquiry() throws Exception {
        open(false);
        // With five digits, Next marks the field and the pager stays on page 0.
        type(0, R.id.edtMobileNumber, "98765");
        next(0);
        assertTrue(hasError(0, R.id.edtMobileNumber));
        assertEquals(0, pager.getCurrentItem());

        // A valid number advances without Next once the backend has answered, so the test polls
        // for page 1 instead of asserting at once.
        enterMobile();
        waitFor(() -> pager.getCurrentItem() == 1);
        // Page 1 echoes the number being verified.
        assertEquals(MOBILE, ((TextView) page(1).findViewById(R.id.tvExtraData)).getText().toString());
        String otp = backend.otpSentTo(MOBILE);
        // Picks whichever of "1234" and "4321" differs from the code the backend sent, so this
        // attempt is wrong whatever that code is.
        type(1, R.id.edtOTP, otp.equals("1234") ? "4321" : "1234");
        assertTrue(hasError(1, R.id.edtOTP));
        // A wrong code clears the field, marks it and shows a toast.
        assertEquals("", ((EditText) page(1).findViewById(R.id.edtOTP)).getText().toString());
        assertEquals("Wrong OTP", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pager.getCurrentItem());
        // The right code moves to page 2 as soon as it is typed, with no Next and no wait.
        type(1, R.id.edtOTP, otp);
        assertEquals(2, pager.getCurrentItem());

        type(2, R.id.edtName, "Asha");
        type(2, R.id.edtlastname, "Rao");
        // Without a domain the address fails Utils.isValidEmail, so Next keeps page 2.
        type(2, R.id.edtEmail, "asha@");
        next(2);
        assertTrue(hasError(2, R.id.edtEmail));
        assertEquals(2, pager.getCurrentItem());
        type(2, R.id.edtEmail, "asha@example.com");
        next(2);
        chooseUpToSource();

        assertEquals(Arrays.asList("Newspaper", "Channel Partner", "Website"), rows(7));
        tap(7, "Website");
        waitFor(() -> pager.getCurrentItem() == 9);
        // The backend keeps each posted lead, and this is the only one. Name joins the first and
        // last names with a space. Location, configuration, price and project come from the rows
        // tapped in chooseUpToSource, and project_id 2 is Lakeview Towers' stored id.
        // channel_partner_sub_name stays empty because no partner name was asked for.
        Map<String, String> lead = backend.leads.get(0);
        assertEquals(lead.get("Lead_id"), ((TextView) page(9).findViewById(R.id.txt_customer_id)).getText().toString());
        assertEquals(MOBILE, lead.get("mobile_no"));
        assertEquals("Asha Rao", lead.get("name"));
        assertEquals("asha@example.com", lead.get("email"));
        assertEquals("Thane", lead.get("location"));
        assertEquals("32", lead.get("flat_configuration_id"));
        assertEquals("52", lead.get("price_id"));
        assertEquals("2", lead.get("project_id"));
        assertEquals("42", lead.get("medium_id"));
        assertEquals("", lead.get("channel_partner_sub_name"));
        assertEquals("Site Office", lead.get("tab_location"));

        // The thank-you page shows the timer button and closes the activity on its own somewhere
        // between 9 and 10.1 seconds later.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlTimerButton).getVisibility());
        idleFor(9000);
        assertFalse(activity.isFinishing());
        idleFor(1100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void knownVisitorSkipsTheOtp() throws Exception {
        // An earlier lead holding this number makes the app treat the visitor as known.
        Map<String, String> earlierLead = new HashMap<>();
        earlierLead.put("mobile_no", MOBILE);
        earlierLead.put("name", "Asha Rao");
        earlierLead.put("email", "asha@example.com");
        backend.leads.add(earlierLead);

        open(false);
        enterMobile();
        // Known numbers skip the OTP page, so the pager jumps from 0 to 2.
        waitFor(() -> pager.getCurrentItem() == 2);
        // Only "Asha", the first word of the stored name, lands in edtName, and the email is
        // filled too; edtlastname is not filled from it, so the first Next flags it.
        assertEquals("Asha", ((EditText) page(2).findViewById(R.id.edtName)).getText().toString());
        assertEquals("asha@example.com", ((EditText) page(2).findViewById(R.id.edtEmail)).getText().toString());
        next(2);
        assertTrue(hasError(2, R.id.edtlastname));
        type(2, R.id.edtlastname, "Rao");
        next(2);
        chooseUpToSource();
        tap(7, "Newspaper");
        waitFor(() -> pager.getCurrentItem() == 9);
        // Tapping the timer button finishes at once instead of waiting out the countdown.
        activity.findViewById(R.id.rlTimerButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void channelPartnerNameIsAskedForAndPosted() throws Exception {
        open(false);
        enterMobile();
        waitFor(() -> pager.getCurrentItem() == 1);
        type(1, R.id.edtOTP, backend.otpSentTo(MOBILE));
        type(2, R.id.edtName, "Asha");
        type(2, R.id.edtlastname, "Rao");
        type(2, R.id.edtEmail, "asha@example.com");
        next(2);
        chooseUpToSource();
        // Choosing Channel Partner opens a dialog instead of advancing.
        tap(7, "Channel Partner");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Next with an empty partner name keeps the dialog open and marks the field; once the name
        // is filled, Next closes the dialog and the lead posts.
        dialog.findViewById(R.id.rlNextButton).performClick();
        assertTrue(dialog.isShowing());
        assertTrue(((EditText) dialog.findViewById(R.id.edtSourceName)).getError() != null);
        ((EditText) dialog.findViewById(R.id.edtSourceName)).setText("Prime Realty");
        dialog.findViewById(R.id.rlNextButton).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> pager.getCurrentItem() == 9);
        // Both the tapped source's id and the typed partner name are posted.
        assertEquals("41", backend.leads.get(0).get("medium_id"));
        assertEquals("Prime Realty", backend.leads.get(0).get("channel_partner_sub_name"));
    }

    @Test
    public void backStepsBackAndFailedPostsSaySo() throws Exception {
        open(false);
        enterMobile();
        waitFor(() -> pager.getCurrentItem() == 1);
        // On page 1, Back and a tap on the echoed number both return to page 0, where the number
        // can be changed.
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(1);
        page(1).findViewById(R.id.tvExtraData).performClick();
        assertEquals(0, pager.getCurrentItem());

        pager.setCurrentItem(2);
        // Back does nothing on page 2 or page 9, while on pages 3 to 8 it steps back one page at a
        // time.
        activity.onBackPressed();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(8);
        for (int index = 8; index > 2; index--) {
            activity.onBackPressed();
            assertEquals(index - 1, pager.getCurrentItem());
        }
        pager.setCurrentItem(9);
        activity.onBackPressed();
        assertEquals(9, pager.getCurrentItem());
        // A late list result for the primary source page does not pull the pager off page 9.
        activity.onPageActionSuccess(ItemManager.ITEM_TYPES.ITEM_TYPE_HEAR_ABOUT_US_SOURCE_PRIMARY, new ArrayList<ListModel>());
        assertEquals(9, pager.getCurrentItem());

        // With the stored mobile number emptied, submitData fails before posting and shows the
        // unique-id toast. With the backend stopped, the request fails and the generic toast
        // shows. Neither attempt leaves a lead behind.
        StorageManager.getInstance().saveData("mobile_number", "");
        activity.submitData();
        waitFor(() -> "Problem while Generating UNIQUE ID.".equals(ShadowToast.getTextOfLatestToast()));
        backend.stop();
        activity.submitData();
        waitFor(() -> "Something went Wrong.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.leads.isEmpty());

        // Back on page 0 finishes the activity.
        pager.setCurrentItem(0);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void swipesGoOnlyBackAndNotFromTheLockedPages() throws Exception {
        open(false);
        pager.setCurrentItem(1, false);
        // Page 1 allows back-swipes only: a leftward drag, which would bring in the next page, is
        // ignored, and a rightward one returns to page 0.
        swipe(-1);
        assertEquals(1, pager.getCurrentItem());
        swipe(1);
        assertEquals(0, pager.getCurrentItem());

        // Page 3 behaves the same way, but page 2 refuses even a back-swipe, just as it ignores
        // Back.
        pager.setCurrentItem(3, false);
        swipe(-1);
        assertEquals(3, pager.getCurrentItem());
        swipe(1);
        assertEquals(2, pager.getCurrentItem());
        swipe(1);
        assertEquals(2, pager.getCurrentItem());
    }

    /** Drags a finger across most of the pager: to the right for 1, to the left for -1. */
    private void swipe(int direction) {
        // For a width of 1000, a rightward drag runs from 100 to 900 and a leftward one from 900
        // to 100, so CustomViewPager sees the same sign on every move.
        float from = pager.getWidth() * (direction > 0 ? 0.1f : 0.9f);
        float distance = direction * pager.getWidth() * 0.8f;
        // In the page's padding, away from rows and buttons that a touch would tap.
        float y = 5;
        // Ten moves 20 ms apart, then the lift at 220 ms; the idle second lets the page settle
        // before the caller asserts.
        long start = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; step <= 10; step++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 20, MotionEvent.ACTION_MOVE, from + distance * step / 10, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 220, MotionEvent.ACTION_UP, from + distance, y, 0));
        idleFor(1000);
    }

    private void enterMobile() {
        type(0, R.id.edtMobileNumber, MOBILE);
    }

    /** From the details page to the source page, checking each list's rule on the way. */
    private void chooseUpToSource() throws Exception {
        // The location search ignores case and matches inside words, so "THA" finds Thane and
        // "And" finds both Andheri and Bandra.
        assertEquals(3, pager.getCurrentItem());
        waitForRows(3, 4);
        type(3, R.id.edtSearch, "THA");
        assertEquals(Arrays.asList("Thane"), rows(3));
        type(3, R.id.edtSearch, "And");
        assertEquals(Arrays.asList("Andheri", "Bandra"), rows(3));
        // After "zzz" empties the list, "an" still shows no rows even though Thane, Andheri and
        // Bandra contain it; only clearing the box brings all four back.
        type(3, R.id.edtSearch, "zzz");
        type(3, R.id.edtSearch, "an");
        assertEquals(0, rows(3).size());
        type(3, R.id.edtSearch, "");
        assertEquals(4, rows(3).size());
        tap(3, "Thane");

        assertEquals(4, pager.getCurrentItem());
        // The rows merge the two stored projects' configurations and show the shared 2 BHK once,
        // so "1 BHK, 2 BHK" and "2 BHK, 3 BHK" give three rows.
        assertEquals(Arrays.asList("1 BHK", "2 BHK", "3 BHK"), rows(4));
        // Each tap on these lists advances one page by itself, with no Next needed.
        tap(4, "2 BHK");
        assertEquals(5, pager.getCurrentItem());
        tap(5, "1 Cr - 2 Cr");
        assertEquals(6, pager.getCurrentItem());
        // Project rows are the admin's stored selection, in stored order.
        assertEquals(Arrays.asList("Greenfield Residency", "Lakeview Towers"), rows(6));
        tap(6, "Lakeview Towers");
        assertEquals(7, pager.getCurrentItem());
    }
}
