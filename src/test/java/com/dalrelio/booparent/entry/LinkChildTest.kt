/*
 * Links a child through the code screen opened from the start screen. submit types a name and a
 * code and validates, reusing a screen when one is passed. Assertions then check the stored
 * children map, the one-child flag in preferences and the server's smartphone entry for this
 * device. A known code opens home; any refusal stores nothing and leaves the flag false.
 */
package com.dalrelio.booparent.entry

import android.app.Activity
import com.dalrelio.booparent.AppDriver
import com.dalrelio.booparent.R
import com.dalrelio.booparent.TestServer
import com.dalrelio.booparent.entry.Steps.open
import com.dalrelio.booparent.entry.Steps.shows
import com.dalrelio.booparent.entry.Steps.type
import com.dalrelio.booparent.entry.Steps.validate
import com.dalrelio.booparent.stubserver.StubServer
import com.dalrelio.booparent.ui.screen.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Link a child by its code: start screen, code screen, server, child table, home. */
@RunWith(RobolectricTestRunner::class)
class LinkChildTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = TestServer.start()
    }

    @After
    fun tearDown() = TestServer.stop(server)

    /**
     * The default argument is evaluated only when no screen is passed, so a second submit can
     * retry on the same screen.
     */
    private fun submit(name: String, code: String, screen: Activity = open(Steps.startScreen(), R.id.action_code)): Activity {
        type(screen.window.decorView, R.id.child_name to name, R.id.code to code)
        validate(screen.window.decorView)
        return screen
    }

    @Test
    fun aKnownCodeLinksTheChildAndOpensHome() {
        // Spaces around the code are trimmed: the stored key is the bare code.
        val screen = submit("Léa", " LEA-4821 ")

        // storedChildren maps each linked code to the server base URL it was linked through.
        assertEquals(mapOf("LEA-4821" to server.baseUrl), Steps.storedChildren())
        assertTrue(AppDriver.next(screen) is HomeActivity)
        assertTrue(screen.isFinishing)
        val prefs = AppDriver.preferences()
        assertTrue(prefs.isOneChildInit)
        // The phone is found on the server by the device id kept in preferences, and it must now
        // list the linked child.
        val phone = server.state.getAsJsonArray("smartphones").map { it.asJsonObject }
            .single { it["id"].asString == prefs.getDeviceUuid() }
        assertTrue(phone.getAsJsonArray("children").any { it.asString == "LEA-4821" })
    }

    @Test
    fun emptyFieldsAndAnUnknownCodeShowTheirMessages() {
        // An empty code is refused before anything is stored.
        val empty = submit("Léa", "")
        assertTrue(shows(empty, R.string.all_filled_not_filled))

        val unknown = submit("Léa", "ZZZ-0000", empty)
        assertTrue(shows(unknown, R.string.registration_id_or_token_incorrect))
        assertNull(shadowOf(unknown).nextStartedActivity)
        assertTrue(Steps.storedChildren().isEmpty())
        assertFalse(AppDriver.preferences().isOneChildInit)
    }

    @Test
    fun aRefusedLinkShowsTheServersReasonAndStoresNothing() {
        // Using a device id that the seeded server state already knows makes the server refuse the
        // link with the child-exists reason.
        AppDriver.preferences().setDeviceUuid("PHONE-CLAIRE-1")
        val screen = submit("Léa", "LEA-4821")

        assertTrue(shows(screen, R.string.registration_child_exist))
        assertNull(shadowOf(screen).nextStartedActivity)
        assertTrue(Steps.storedChildren().isEmpty())
        assertFalse(AppDriver.preferences().isOneChildInit)
    }
}
