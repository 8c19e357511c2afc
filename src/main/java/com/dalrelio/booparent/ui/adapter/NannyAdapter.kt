/*
 * Shows a list of Nanny records as rows in a RecyclerView and reports a tap on a row to the
 * listener passed in. setNannies replaces the held list and redraws every row. onCreateViewHolder
 * inflates one row layout per holder, and onBindViewHolder hands the record at each position to
 * the holder's bind, which fills the text, loads the picture with Glide and switches which views
 * are visible. Because holders are reused, bind sets each view's text or visibility on every path,
 * so nothing from an earlier record stays on screen.
 */
package com.dalrelio.booparent.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.dalrelio.booparent.R
import com.dalrelio.booparent.data.model.Nanny
import unnamed.DateUtils
import unnamed.NannyListener
import unnamed.toSimpleDateAsString

class NannyAdapter(
    val context: Context,
    val nannyClickCallback: NannyListener
) : RecyclerView.Adapter<NannyAdapter.NannyViewHolder>() {

    /**
     * The adapter's own copy of the records. Positions given by the RecyclerView index into it,
     * and getItemCount reports its size.
     */
    private val nannies = arrayListOf<Nanny>()
    /**
     * One options object shared by every row's picture request.
     */
    private val requestOptions = RequestOptions()

    override fun onBindViewHolder(holder: NannyViewHolder, position: Int) {
        holder.bind(nannies[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NannyViewHolder {
        return NannyViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_nanny_search, parent, false)
        )
    }

    /**
     * Copies the given items instead of keeping the caller's list, so later changes to that list
     * reach the adapter only through another setNannies call. An empty list clears all rows.
     */
    fun setNannies(nannyList: List<Nanny>) {
        this.nannies.clear()
        this.nannies.addAll(nannyList)
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return nannies.size
    }

    /**
     * Inner, so bind can reach the adapter's context and click listener. The views are looked up
     * once per holder, not on each bind.
     */
    inner class NannyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var nameView: TextView = itemView.findViewById(R.id.name)
        private var cityView: TextView = itemView.findViewById(R.id.city)
        private var zipCodeView: TextView = itemView.findViewById(R.id.zip_code)
        private var nbPlaceView: TextView = itemView.findViewById(R.id.nb_place)
        private val pictureView: ImageView = itemView.findViewById(R.id.picture)
        private val initialView: TextView = itemView.findViewById(R.id.initial)
        private val availabilityDateView: TextView = itemView.findViewById(R.id.availability_date)
        private val descriptionView: TextView = itemView.findViewById(R.id.description)

        /**
         * Fills this row from one record. Example: firstname "marie" and name "dupont" give "Marie
         * D.". If both are null or empty the result is " ", which is blank, so the no_nanny_name
         * string is shown instead. With only the name set, the result is " D.".
         */
        fun bind(nanny: Nanny) {
            val firstName = if (nanny.firstname.isNullOrEmpty()) "" else nanny.firstname?.capitalize()
            val name = if (nanny.name.isNullOrEmpty()) "" else nanny.name?.firstOrNull()!!.toUpperCase().toString() + "."

            val nannyName = "$firstName $name"

            if (nannyName.isBlank()) {
                nameView.text = context.getString(R.string.no_nanny_name)
            } else {
                nameView.text = nannyName
            }

            // A null city sets null text, which a TextView shows as empty.
            cityView.text = nanny.city?.capitalize()
            zipCodeView.text = nanny.zipCode
            nbPlaceView.text = nanny.nbPlace.toString()

            // A new listener replaces the old one on each bind, so a reused row reports the record
            // it currently shows.
            itemView.setOnClickListener {
                nannyClickCallback.onNannySelected(nanny)
            }

            val nannyFirstNameInitial = if (nanny.firstname.isNullOrEmpty()) "" else DateUtils.firstCharacter(nanny.firstname!!)
            val nannyNameInitial = if (nanny.name.isNullOrEmpty()) "" else DateUtils.firstCharacter(nanny.name)
            // Joins the first character of each name part. A missing part adds nothing. Set
            // before any load, so a picture that fails to load shows this row's initials.
            initialView.text = nannyFirstNameInitial + nannyNameInitial

            // Without a loadable picture, the initials are shown instead
            if (!nanny.picturePath.isNullOrEmpty()) {
                // The picture is circle-cropped and cross-faded in. The listener decides which of
                // picture or initials stays visible once the load finishes.
                Glide.with(context)
                    .load(nanny.picturePath)
                    .apply(requestOptions.circleCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(object : RequestListener<Drawable> {
                        // Both callbacks return false, so Glide still updates the target as it
                        // would without a listener.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            pictureView.visibility = View.GONE
                            initialView.visibility = View.VISIBLE
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            pictureView.visibility = View.VISIBLE
                            initialView.visibility = View.GONE
                            return false
                        }
                    })
                    .into(pictureView)

            } else {
                // With no path, no request is made and the initials are shown directly.
                pictureView.visibility = View.GONE
                initialView.visibility = View.VISIBLE
            }

            // A date shows as "- " followed by the text from toSimpleDateAsString. Without a date
            // the view is hidden, so a reused row drops the previous record's date.
            if (nanny.availabilityDate != null) {
                availabilityDateView.visibility = View.VISIBLE
                availabilityDateView.text = "- " + nanny.availabilityDate!!.toSimpleDateAsString()
            } else {
                availabilityDateView.visibility = View.GONE
            }

            // A null or empty description hides the view. Otherwise the view is made visible
            // again, which a reused row may need, and given the text.
            if (nanny.description.isNullOrEmpty()) {
                descriptionView.visibility = View.GONE
            } else {
                descriptionView.visibility = View.VISIBLE
                descriptionView.text = nanny.description
            }
        }
    }

}
