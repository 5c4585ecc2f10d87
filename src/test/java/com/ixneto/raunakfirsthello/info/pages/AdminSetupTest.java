/*
 * Walks the admin branch of ActivityAskUserDetails over two pages, projects on page 0 and users on
 * page 1. Earlier choices are seeded into storage first, and the saved result is read back through
 * AdminInformationManager.
 */
package com.ixneto.raunakfirsthello.info.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixneto.raunakfirsthello.AdminInformationManager;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 2: the admin picks the projects and the tablet's user; earlier choices come pre-checked.
 */
public class AdminSetupTest extends FlowTest {

    @Test
    public void adminPicksProjectsThenUser() throws Exception {
        // Seeds one stored project with id 2 and user id 12, which the two lists below must show
        // checked.
        store("KEY_STORAGE_ADMIN_CURRENT_PROJECT_COUNT", "1", "KEY_STORAGE_ADMIN_CURRENT_PROJECT_ID_0", "2",
                "KEY_STORAGE_ADMIN_CURRENT_USER_ID", "12");

        open(true);
        waitForRows(0, 3);
        assertEquals(Arrays.asList("Greenfield Residency", "Lakeview Towers*", "Hillside Villas"), rows(0));
        // Unchecking the only preselected project leaves none, so Next is refused with a toast and
        // the pager stays on page 0.
        tap(0, "Lakeview Towers");
        next(0);
        assertEquals("Select Something", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pager.getCurrentItem());

        tap(0, "Greenfield Residency");
        tap(0, "Hillside Villas");
        next(0);
        assertEquals(1, pager.getCurrentItem());
        // Greenfield's "1 BHK, 2 BHK" and Hillside's "4 BHK" are joined by ", ", and Hillside is
        // stored second, at index 1.
        assertEquals("1 BHK, 2 BHK, 4 BHK", AdminInformationManager.getAdminSelectedConfiguration());
        assertEquals("Hillside Villas", AdminInformationManager.getAdminSelectedProjectList().get(1).name);

        waitForRows(1, 2);
        assertEquals(Arrays.asList("Site Office", "City Sales Lounge*"), rows(1));
        // A single tap on a user saves it, replacing the stored 12 with 11, and finishes the
        // activity without any Next.
        tap(1, "Site Office");
        assertEquals("11", AdminInformationManager.getCurrentUserId());
        assertEquals("Site Office", AdminInformationManager.getCurrentUserName());
        assertEquals("Project and User Details Saved Successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
