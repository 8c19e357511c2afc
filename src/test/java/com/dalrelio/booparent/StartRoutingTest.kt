/*
 * Checks where the start screen routes the user. A fresh install goes through the wizard and comes
 * back to the start screen's three choices. A linked child leads to home. Each test gets its own
 * stub server from TestServer. The splash delay is played out on the main looper with
 * AppDriver.idle before the test checks which activity was started.
 */
package com.dalrelio.booparent

import android.view.View
import com.dalrelio.booparent.ui.screen.home.HomeActivity
import com.dalrelio.booparent.ui.screen.starting.StartingActivity
import com.dalrelio.booparent.ui.screen.wizard.WizardActivity
import com.dalrelio.booparent.stubserver.StubServer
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

@RunWith(RobolectricTestRunner::class)
class StartRoutingTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = TestServer.start()
    }

    @After
    fun tearDown() = TestServer.stop(server)

    @Test
    fun newInstallShowsWizardThenTheThreeChoices() {
        val start = AppDriver.launch()
        assertTrue(start is StartingActivity)
        AppDriver.idle(StartingActivity.SPLASH_DELAY_MS.toLong())
        val wizard = AppDriver.next(start)
        assertTrue(wizard is WizardActivity)

        val next = wizard.findViewById<View>(R.id.wizard_activity__next_button)
        // This taps at most five times and stops once the wizard is finishing. The test therefore
        // needs only that five taps are enough, not the exact page count.
        repeat(5) { if (!wizard.isFinishing) { next.performClick(); AppDriver.idle() } }
        assertTrue(wizard.isFinishing)

        // After the wizard, the start screen is resumed and the splash delay is idled again. Only
        // then is the registration layout expected to be visible.
        AppDriver.comeBack(start)
        AppDriver.idle(StartingActivity.SPLASH_DELAY_MS.toLong())
        assertEquals(View.VISIBLE, start.findViewById<View>(R.id.starting_activity__registration_layout).visibility)
        listOf(R.id.action_code, R.id.action_register, R.id.action_login).forEach {
            assertTrue(start.findViewById<View>(it).isShown)
        }
        assertFalse(start.isFinishing)
    }

    @Test
    fun linkedChildOrRegisteredParentOpensHome() {
        AppDriver.linkChild("Léa", "LEA-4821", server.baseUrl)
        val start = AppDriver.launch()
        AppDriver.idle(StartingActivity.SPLASH_DELAY_MS.toLong())
        assertTrue(AppDriver.next(start) is HomeActivity)
        assertTrue(start.isFinishing)
    }

    @Test
    fun leavingTheStartScreenWithinTheDelayOpensHomeOnceAfterComingBack() {
        AppDriver.linkChild("Léa", "LEA-4821", server.baseUrl)
        val start = AppDriver.launch()
        // Here the start screen is left and resumed before its delay runs out. After the delay,
        // exactly one HomeActivity must follow.
        AppDriver.comeBack(start)
        AppDriver.idle(StartingActivity.SPLASH_DELAY_MS.toLong())
        assertTrue(AppDriver.next(start) is HomeActivity)
        // A null next start means nothing else was queued after home, so home was started only
        // once.
        assertNull(shadowOf(start).nextStartedActivity)
    }
}
