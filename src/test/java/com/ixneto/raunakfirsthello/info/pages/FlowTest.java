/*
 * Shared driver for the ActivityAskUserDetails tests. store seeds StorageManager before launch,
 * open builds the activity and keeps its pager, and the other helpers reach a page's views through
 * the pager's adapter. Pages are addressed by pager index, and the list helpers read only the rows
 * currently laid out in a page's RecyclerView.
 */
package com.ixneto.raunakfirsthello.info.pages;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.ixneto.raunakfirsthello.BackendTest;
import com.ixneto.raunakfirsthello.R;
import com.ixneto.raunakfirsthello.comman.CustomViewPager;
import com.ixneto.raunakfirsthello.info.ActivityAskUserDetails;
import com.ixneto.raunakfirsthello.info.AdapterPager;
import com.ixneto.raunakfirsthello.storage.StorageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives ActivityAskUserDetails through its pages as a person would.
 */
public abstract class FlowTest extends BackendTest {

    protected ActivityAskUserDetails activity;
    protected CustomViewPager pager;

    /** Stores what an earlier admin setup would have: keys and values, in turn. */
    protected static void store(String... keysAndValues) {
        StorageManager storage = StorageManager.getInstance();
        // Sets up storage first so that saving works before any activity exists.
        storage.setUpStorage(RuntimeEnvironment.getApplication());
        HashMap<String, String> map = new HashMap<>();
        // Arguments alternate key and value, so an odd count throws ArrayIndexOutOfBoundsException
        // at the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        storage.saveData(map);
    }

    protected void open(boolean isAdmin) {
        // setup() takes the activity through create, start and resume, and the 300 ms idle
        // afterwards lets the messages it posted run.
        activity = Robolectric.buildActivity(ActivityAskUserDetails.class,
                ActivityAskUserDetails.getIntent(RuntimeEnvironment.getApplication(), isAdmin)).setup().get();
        pager = activity.findViewById(R.id.hPagerInfinite);
        idleFor(300);
    }

    /** The frame of a page: its title, extra text, next button and the page's own view. */
    protected View page(int index) {
        // The page frame sits two levels above the handler's container, so this helper depends on
        // that layout nesting.
        ItemInfoUserViewHandler handler = ((AdapterPager) pager.getAdapter()).getItemAtPosition(index).itemInfoUserViewHandler;
        return (View) handler.container.getParent().getParent();
    }

    protected void next(int index) {
        page(index).findViewById(R.id.rlNextButton).performClick();
    }

    protected void type(int index, int id, String text) {
        ((EditText) page(index).findViewById(id)).setText(text);
    }

    protected boolean hasError(int index, int id) {
        return ((EditText) page(index).findViewById(id)).getError() != null;
    }

    /** The labels of the list rows shown on a page, checked ones marked with "*". */
    protected List<String> rows(int index) {
        RecyclerView list = page(index).findViewById(R.id.rvList);
        // Idles 20 ms first so pending main-looper work reaches the list. Only laid-out children
        // are read, not the adapter's full count.
        idleFor(20);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            CompoundButton row = shownButton(list.getChildAt(i));
            labels.add(row.getText() + (row.isChecked() ? "*" : ""));
        }
        return labels;
    }

    protected void waitForRows(int index, int count) throws InterruptedException {
        // Polls until the list shows exactly count rows, since the rows may arrive from the
        // backend.
        waitFor(() -> rows(index).size() == count);
    }

    /** Taps the row with the label, then lets the list's half-second delay pass. */
    protected void tap(int index, String label) {
        RecyclerView list = page(index).findViewById(R.id.rvList);
        for (int i = 0; i < list.getChildCount(); i++) {
            CompoundButton row = shownButton(list.getChildAt(i));
            if (row.getText().toString().equals(label)) {
                // After the idle, whatever the tap set off, such as moving to the next page, is in
                // place before tap returns.
                row.performClick();
                idleFor(500);
                return;
            }
        }
        // The error lists the labels that were on show.
        throw new AssertionError("No row " + label + " in " + rows(index));
    }

    private static CompoundButton shownButton(View row) {
        CompoundButton radio = row.findViewById(R.id.rbItem);
        // Each row holds both a radio button and a check box; the radio counts when it is visible,
        // otherwise the check box does.
        return radio.getVisibility() == View.VISIBLE ? radio : row.findViewById(R.id.checkBoxItem);
    }
}
