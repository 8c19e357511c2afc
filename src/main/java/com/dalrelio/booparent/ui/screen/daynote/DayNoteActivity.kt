/*
 * Shows one day's mood and summary for a child. Both are read from the extras of the launching
 * intent, not from the view model. DayNoteViewModel is created in onCreate and, on this screen,
 * only has its state cleared, reset and its requests disposed across the lifecycle. The screen
 * slides up on open and down on close.
 */
package com.dalrelio.booparent.ui.screen.daynote

import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.dalrelio.booparent.R
import com.dalrelio.booparent.ui.screen.BaseActivity
import dagger.android.AndroidInjection
import javax.inject.Inject
import unnamed.DayNoteViewModel
import unnamed.MoodType
import unnamed.ViewIds
import androidx.core.content.ContextCompat

class DayNoteActivity : BaseActivity() {

    //viewModel Factory
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory


    private lateinit var viewModel: DayNoteViewModel

    /**
     * Keys for extras that callers put in the intent that opens this screen. bindMoodViews reads
     * the mood id, the summary and the other-mood text.
     */
    companion object {
        val childIdentifierKey = "KEY_FOR_CHILD_IDENTIFIER"
        val moodIntKey = "KEY_FOR_MOD_INT"
        val summaryKey = "KEY_FOR_SUMMARY"
        val otherMoodKey = "KEY_FOR_OTHER_MOD"
    }

    private fun bindMoodViews() {
        val dayMoodSmmary = findViewById<TextView>(R.id.dayMoodSmmary)
        val dayMoodLabel = findViewById<TextView>(R.id.dayMoodLabel)
        val dayMoodImage = findViewById<ImageView>(R.id.dayMoodImage)

        // A missing extra defaults to 0, which is then passed to MoodType.fromId.
        val dayMood = MoodType.fromId(intent.getIntExtra(moodIntKey, 0))

        // A known mood shows its own label and icon. NONE shows the free-text mood from
        // otherMoodKey with NONE's icon. If that extra is absent, the label is set to null, which
        // a TextView shows as empty text.
        if (dayMood != MoodType.NONE) {
            dayMoodLabel.text = getString(dayMood.labelRes)
            dayMoodImage.setImageDrawable(ContextCompat.getDrawable(this, dayMood.iconRes))
        } else {
            dayMoodLabel.text = intent.getStringExtra(otherMoodKey)
            dayMoodImage.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    MoodType.NONE.iconRes
                )
            )
        }

        dayMoodSmmary.text = intent.getStringExtra(summaryKey) + "\n\n"

    }

    override fun onBackPressed() {
        super.onBackPressed()

        this.overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        AndroidInjection.inject(this)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity__day_note)


        viewModel =
            ViewModelProviders.of(this, viewModelFactory).get(DayNoteViewModel::class.java)


        this.overridePendingTransition(R.anim.slide_up_in, R.anim.hold)

        // Making the toolbar the action bar sends its home button to onOptionsItemSelected as
        // android.R.id.home.
        setSupportActionBar(findViewById<Toolbar>(ViewIds.dayNoteActivityToolbar))

        bindMoodViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Home acts like back, keeping the slide-out animation. The event is still passed on to
        // super.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // State is cleared on every pause and reset on every resume. Requests are disposed only
        // once, on destroy.
        viewModel.clearState()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.disposeRequests()
    }

    override fun onResume() {
        super.onResume()
        viewModel.resetState()
    }
}
