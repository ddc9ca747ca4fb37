/*
 * Robolectric tests that send the install-referrer broadcast and check the app's receiver. The
 * numeric referrers tested are saved to shared preferences and open DemoAppIdSearch, while the
 * other inputs save nothing and start nothing.
 */
package com.galrenex.town.mystore.utility;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galrenex.town.mystore.activity.DemoAppIdSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent send(String referrer) {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        // Runs the queued broadcast on the main looper so the receiver's effects exist before they
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the receiver started no activity.
        return shadowOf(app).getNextStartedActivity();
    }

    private String saved() {
        // Mode 0 is MODE_PRIVATE. Null means no referrer was ever stored.
        return app.getSharedPreferences("TownSharedPrefs", 0).getString("refferral", null);
    }

    @Test
    public void numericReferrerIsSavedAndOpensSearchScreen() {
        for (String id : new String[] {"42", "0123456789"}) {
            Intent started = send(id);
            assertEquals(id, saved());
            // The flags must equal NEW_TASK exactly, with no other flag set.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
            DemoAppIdSearch screen = Robolectric.buildActivity(DemoAppIdSearch.class, started).setup().get();
            assertEquals(id, ((TextView) shadowOf(screen).getContentView()).getText().toString());
        }
    }

    @Test
    public void otherReferrersSaveAndOpenNothing() {
        // "7" is all digits but must still be rejected.
        for (String referrer : new String[] {"12a", "7", ""}) {
            assertNull(send(referrer));
            assertNull(saved());
        }
    }
}
