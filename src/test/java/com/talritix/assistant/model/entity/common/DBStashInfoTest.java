/*
 * Checks that DBStashInfo keeps its values in the ActiveAndroid database, one value per key. Each
 * test first initialises the preferences helper and then the database against the Robolectric
 * application, and disposes of the database afterwards. The test writes under two keys, reads
 * back, counts rows and clears one key.
 */
package com.talritix.assistant.model.entity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import assistant.common.conf.SharedPrefsHelper;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A scan screen's stash: one row per key, replaced by a later save and gone after a clear. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBStashInfoTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefsHelper.init(app);
        ActiveAndroid.initialize(app);
    }

    @After
    public void tearDown() {
        // Disposing here pairs with initialize in setUp, so each test opens the database again
        // from the start.
        ActiveAndroid.dispose();
    }

    @Test
    public void laterSaveReplacesTheStashAndClearRemovesIt() {
        DBStashInfo.saveLocalData(DBStashInfo.KEY_UNLOAD, "[\"A100\"]");
        DBStashInfo.saveLocalData(DBStashInfo.KEY_UNLOAD, "[\"A100\",\"A101\"]");
        DBStashInfo.saveLocalData(DBStashInfo.KEY_SORT, "[]");

        assertEquals("[\"A100\",\"A101\"]", DBStashInfo.getLocalData(DBStashInfo.KEY_UNLOAD).value);
        // Rows are counted straight from the table, so a second KEY_UNLOAD save that added a row
        // would give 3 here instead of 2.
        assertEquals(2, new Select().from(DBStashInfo.class).execute().size());

        DBStashInfo.clearData(DBStashInfo.KEY_UNLOAD);
        assertNull(DBStashInfo.getLocalData(DBStashInfo.KEY_UNLOAD));
        // Clearing one key must leave the other key's row and value as they were.
        assertEquals("[]", DBStashInfo.getLocalData(DBStashInfo.KEY_SORT).value);
    }
}
