/*
 * Drives the launcher under Robolectric. It registers media info for the raw sound, checks that
 * the service ActivityHome starts is playing and looping, and then follows each button into
 * ActivityAskUserDetails, waiting for that flow's page count. Destroying the launcher must stop
 * the same service.
 */
package com.ixneto.raunakfirsthello.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.ixneto.raunakfirsthello.info.ActivityAskUserDetails;
import com.ixneto.raunakfirsthello.ActivityHome;
import com.ixneto.raunakfirsthello.BackendTest;
import com.ixneto.raunakfirsthello.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Job 1: the launcher starts the looping sound and leads to the enquiry and the admin setup.
 */
public class StartTest extends BackendTest {

    @Test
    public void launcherPlaysSoundAndOpensBothFlows() throws Exception {
        // The shadow MediaPlayer needs info registered for this exact resource Uri: a 1000 ms
        // length and a 0 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.ixneto.raunakfirsthello/" + R.raw.bg_sound),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<ActivityHome> controller = Robolectric.buildActivity(ActivityHome.class).setup();
        ActivityHome home = controller.get();

        Intent service = shadowOf(home).getNextStartedService();
        assertEquals(SoundService.class.getName(), service.getComponent().getClassName());
        // startCommand(0, 1) passes flags 0 and start id 1, and playback is checked after this
        // call.
        SoundService soundService = Robolectric.buildService(SoundService.class, service).create().startCommand(0, 1).get();
        assertTrue(soundService.player.isPlaying());
        assertTrue(soundService.player.isLooping());

        home.findViewById(R.id.btnEnquire).performClick();
        // The enquiry flow's pager must reach 10 pages and the admin setup's 2.
        assertFlow(shadowOf(home).getNextStartedActivity(), 10);
        home.findViewById(R.id.btnAdminSetup).performClick();
        assertFlow(shadowOf(home).getNextStartedActivity(), 2);

        controller.destroy();
        assertEquals(SoundService.class.getName(), shadowOf(home).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * Builds the activity from the intent the button sent, so that intent decides which flow
     * opens. The page count is awaited rather than read at once, since the pages may load after
     * setup.
     */
    private void assertFlow(Intent intent, int pages) throws Exception {
        ActivityAskUserDetails activity = Robolectric.buildActivity(ActivityAskUserDetails.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.hPagerInfinite);
        waitFor(() -> pager.getAdapter().getCount() == pages);
        // The activity must still be open once its pages are loaded.
        assertFalse(activity.isFinishing());
    }
}
