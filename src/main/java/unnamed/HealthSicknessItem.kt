package unnamed

import android.content.Context
import android.graphics.drawable.Animatable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalrelio.booparent.R

class HealthSicknessItem(
    private val context: Context,
    private val healthSicknessViewModel: ChildInfoViewModel.SicknessItem,
    val healthSicknessItemListener: SicknessListener
) : d93(), s83
{

    // This is set through a(). A click before that throws UninitializedPropertyAccessException.
    private lateinit var expandableGroup: r83

    override fun a(onToggleListener: r83)
    {
        this.expandableGroup = onToggleListener
    }

    override fun j(): Int = R.layout.item_health_sickness

    override fun e(viewHolder: c93, position: Int)
    {
        val numberSickness =
            viewHolder.T().findViewById<TextView>(R.id.sickness_number)
        val emptyImage = viewHolder.T().findViewById<ImageView>(R.id.empty_image)
        val animatedImage = viewHolder.T().findViewById<ImageView>(R.id.animated_image)
        val addSickness = viewHolder.T().findViewById<TextView>(R.id.add_sickness)
        addSickness.setOnClickListener {
            healthSicknessItemListener.onRefresh()
        }

        // Both branches set all three visibilities because bound views may carry state from an
        // earlier bind.
        if (healthSicknessViewModel.sicknesses.isEmpty())
        {
            emptyImage.visibility = ImageView.VISIBLE
            animatedImage.visibility = ImageView.INVISIBLE
            addSickness.visibility = View.GONE
            numberSickness.setText(R.string.no_sickness_probleme_decalared)
        } else
        {
            emptyImage.visibility = ImageView.INVISIBLE
            animatedImage.visibility = ImageView.VISIBLE
            addSickness.visibility = View.VISIBLE
            numberSickness.text = context.getString(R.string.x_problem_declared, healthSicknessViewModel.sicknesses.size)
        }
        viewHolder.T().setOnClickListener {
            // o() is read before p() flips it, so the animation follows the state before the
            // toggle. Swapping these two lines inverts the icons.
            updateToggleIcon(animatedImage)
            expandableGroup.p()
        }
    }

    private fun updateToggleIcon(exportToggle: ImageView)
    {
        // Both drawables must be Animatable, or the cast throws ClassCastException.
        exportToggle.setImageResource(
            if (expandableGroup.o()) R.drawable.collapse_animated else R.drawable.expand_animated
        )
        (exportToggle.drawable as Animatable).start()
    }
}
