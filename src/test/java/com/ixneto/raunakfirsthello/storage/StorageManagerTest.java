/*
 * Saves each kind of value StorageManager takes and reads them back, including the defaults for a
 * missing key. It then reads the preferences XML file itself to see what reached disk. The main
 * looper is idled first, so queued work runs before the file is read.
 */
package com.ixneto.raunakfirsthello.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 9: strings, booleans and maps kept in one preferences file.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageManagerTest {

    @Test
    public void valuesAreKeptInThePreferencesFile() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        StorageManager storage = StorageManager.getInstance();
        storage.setUpStorage(application);

        storage.saveData("name", "Asha");
        storage.saveData("asked", true);
        HashMap<String, String> strings = new HashMap<>();
        strings.put("city", "Thane");
        strings.put("project", "Lakeview Towers");
        storage.saveData(strings);
        HashMap<String, Boolean> booleans = new HashMap<>();
        booleans.put("admin", true);
        storage.saveDataBoolean(booleans);
        storage.saveData("memory", "only here", true);

        assertEquals("Asha", storage.getDataString("name"));
        assertTrue(storage.getDataBoolean("asked"));
        assertEquals("Lakeview Towers", storage.getDataString("project"));
        assertTrue(storage.getDataBoolean("admin"));
        assertEquals("only here", storage.getDataString("memory"));
        // A missing key reads as "" for strings, as false for booleans and as the text "false"
        // from getDataAdmin.
        assertEquals("", storage.getDataString("missing"));
        assertFalse(storage.getDataBoolean("missing"));
        assertEquals("false", storage.getDataAdmin("missing"));

        shadowOf(Looper.getMainLooper()).idle();
        String file = new String(Files.readAllBytes(new File(application.getDataDir(),
                "shared_prefs/" + StorageConstants.MY_GLOBAL_STORAGE + ".xml").toPath()));
        // Thane comes from the string-map save and admin from the boolean-map save, so both bulk
        // saves must reach the file; the quoted form shows that admin was written as a boolean
        // entry.
        assertTrue(file.contains("Asha") && file.contains("Thane") && file.contains("\"admin\" value=\"true\""));
    }
}
