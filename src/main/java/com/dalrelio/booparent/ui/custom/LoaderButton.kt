/*
 * A button that swaps itself for a progress bar with a circular clip animation, and swaps back
 * again. animateToLoader shrinks the button to nothing and then shows the loader; animateToButton
 * reveals the button again and hides the loader. isInLoaderMode changes only when each animation
 * ends. Clicks reach the LoaderListener, and with autoLoading on, the switch to the loader starts
 * on the same click.
 */
package com.dalrelio.booparent.ui.custom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.dalrelio.booparent.R
import kotlin.math.hypot

class LoaderButton(context: Context, val attributeSet: AttributeSet) : RelativeLayout(context, attributeSet) {
    /**
     * Keeps its old value while an animation runs, because both animators set it in
     * onAnimationEnd.
     */
    var isInLoaderMode: Boolean = false

    private var label: String = ""
    private val button: Button
    private val progressBar: ProgressBar
    private var loaderListener: LoaderListener? = null
    private var autoLoading: Boolean = false

    init {
        RelativeLayout.inflate(context, R.layout.custom_loader_button, this)
        button = findViewById(R.id.button)
        progressBar = findViewById(R.id.progressBar)

        val typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.LoaderButton)
        val labelString = typedArray.getString(R.styleable.LoaderButton_buttonText)
        if(labelString != null){
            label = labelString
            button.setText(label)
        }
        // Missing attributes leave the button disabled and auto-loading off.
        button.isEnabled = typedArray.getBoolean(R.styleable.LoaderButton_buttonEnabled, false)
        autoLoading = typedArray.getBoolean(R.styleable.LoaderButton_autoLoading, false)
        typedArray.recycle()
    }

    fun setButtonEnabled(enabled: Boolean){
        button.isEnabled = enabled
    }

    fun animateToButton(){
        // get the center for the clipping circle
        val cx = button.width / 2
        // The radius is the half-diagonal, the distance from the centre to a corner, so the circle
        // covers the whole button. For a 200x60 button, cx=100 and cy=30, giving a radius of about
        // 104.4.
        val cy = button.height / 2

        // get the final radius for the clipping circle
        val finalRadius = hypot(cx.toDouble(), cy.toDouble()).toFloat()

        // create the animator for this view (the start radius is zero)
        val anim = ViewAnimationUtils.createCircularReveal(button, cx, cy, 0f, finalRadius)


        // The button is made visible before the reveal starts so the growing circle can be seen.
        // The progress bar stays until the animation ends.
        button.visibility = View.VISIBLE

        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                isInLoaderMode = false
                button.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
            }
        })

        // start the animation
        anim.start()
    }

    fun animateToLoader(){
        // get the center for the clipping circle
        val cx = button.width / 2
        // This is the same half-diagonal as in animateToButton, used here as the start radius so
        // the button begins fully shown.
        val cy = button.height / 2

        // get the initial radius for the clipping circle
        val initialRadius = hypot(cx.toDouble(), cy.toDouble()).toFloat()

        // create the animation (the final radius is zero)
        val anim = ViewAnimationUtils.createCircularReveal(button, cx, cy, initialRadius, 0f)

        anim.addListener(object: AnimatorListenerAdapter(){
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // INVISIBLE, unlike GONE, keeps the button's space in the layout while the
                // progress bar shows.
                button.visibility = View.INVISIBLE
                progressBar.visibility = View.VISIBLE
                isInLoaderMode = true
            }
        })

        anim.start()
    }


    fun setAutoLoading(autoLoading: Boolean){
        this.autoLoading = autoLoading
    }

    fun setButtonBackground(resourceId: Int){
        button.setBackgroundResource(resourceId)
    }

    fun setLabel(labelResId: Int){
        button.setText(labelResId)
    }

    fun setLabelColor(color: Int){
        button.setTextColor(color)
    }

    fun setLoaderListener(loaderListener: LoaderListener) {
        this.loaderListener = loaderListener
        // The button has no click handling until a listener is set. autoLoading is read at click
        // time, so a later setAutoLoading call applies to the next click.
        button.setOnClickListener {
            if(autoLoading){
                animateToLoader()
            }
            loaderListener.onLoaderClick()
        }
    }

    fun setLabel(label: String){
        button.text = label
    }

    fun interface LoaderListener {
        fun onLoaderClick()
    }
}
