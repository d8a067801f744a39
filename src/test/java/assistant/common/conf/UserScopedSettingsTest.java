/*
 * Checks that a suffixed-scope setting written while one account key is saved reads back for that
 * account, and reads as the default once another account key is saved.
 */
package assistant.common.conf;

import static org.junit.Assert.assertEquals;

import com.talritix.assistant.utility.SessionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings kept per account (auto-lock, home layout) are stored under the logged-in account's key. */
@RunWith(RobolectricTestRunner.class)
public class UserScopedSettingsTest {

    @Test
    public void aUserScopedSettingIsKeptForItsAccountOnly() {
        SharedPrefsHelper.init(RuntimeEnvironment.getApplication());
        SessionStore.saveAccountKey("13800000000");
        SharedPrefsHelper.putString("security", "auto_lock", "1", SharedPrefsHelper.SCOPE_SUFFIXED);
        assertEquals("1", SharedPrefsHelper.getString("security", "auto_lock", "", SharedPrefsHelper.SCOPE_SUFFIXED));

        // Only the saved account key changes here; the same group and key now give the empty
        // default, so the value written above is not visible to the second account.
        SessionStore.saveAccountKey("13900000000");
        assertEquals("", SharedPrefsHelper.getString("security", "auto_lock", "", SharedPrefsHelper.SCOPE_SUFFIXED));
    }
}
