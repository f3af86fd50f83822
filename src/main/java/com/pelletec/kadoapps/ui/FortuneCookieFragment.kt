/*
 * Shows a tap-to-open prediction screen that acts as either a fortune cookie or a shell, depending
 * on the "game" argument read in onCreate. onViewCreated sets the title and the closed and opened
 * images for that game, starts loading the matching text into fortuneText, and wires the taps.
 * Tapping the closed image swaps in the opened one and reveals the stored text. The back button
 * hands navigation to the inherited showResultDialog.
 */
package com.pelletec.kadoapps.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.horoscope.HoroscopeParser
import app.ids.ViewIds
import app.ui.PredictionFragment
import com.pelletec.kadoapps.R
import kotlinx.coroutines.launch

class FortuneCookieFragment : PredictionFragment(R.string.cookie_shell_interstitial_id) {

    /**
     * Read once from the arguments. Only "cookie" and "shell" are acted on; any other value, or a
     * missing argument, leaves the layout's own title and images and leaves fortuneText empty.
     */
    private var gameType: String? = null
    /**
     * Filled by the coroutine in onViewCreated and read only when the closed image is tapped. It
     * starts as an empty string so the advice view never receives null.
     */
    private var fortuneText: String=""

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            gameType = it.getString("game")
        }


    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if(gameType == "cookie"){
            requireView().findViewById<TextView>(ViewIds.frag_title).text = this.getString(R.string.fortune_cookie)
            requireView().findViewById<ImageView>(ViewIds.cookie).setImageDrawable(ContextCompat.getDrawable(requireContext(),R.drawable.cookie))
            requireView().findViewById<ImageView>(ViewIds.cookie_cracked).setImageDrawable(
                requireContext().getDrawable(R.drawable.cookie_cracked2)
            )
        }
        else if(gameType == "shell"){
            requireView().findViewById<TextView>(ViewIds.frag_title).text = this.getString(R.string.shell)
            requireView().findViewById<ImageView>(ViewIds.cookie).setImageDrawable(ContextCompat.getDrawable(requireContext(),R.drawable.shell))
            requireView().findViewById<ImageView>(ViewIds.cookie_cracked).setImageDrawable(
                requireContext().getDrawable(R.drawable.shell2)
            )
        }


        // Runs in the fragment's lifecycle scope, so the work is cancelled when that lifecycle is
        // destroyed. The text is only stored here; crackCookie shows it later.
        lifecycleScope.launch {
            if(gameType =="cookie"){
                fortuneText = HoroscopeParser.getCookie()}
            else if(gameType =="shell") {
                fortuneText = HoroscopeParser.getPearl()
            }
        }

        requireView().findViewById<ImageView>(ViewIds.button_back).setOnClickListener(this::onBackClick)
        requireView().findViewById<ImageView>(ViewIds.cookie).setOnClickListener { crackCookie(it) }
    }

    private fun onBackClick(view: View) {
        // Navigating up is passed to the inherited showResultDialog as a callback instead of being
        // called here directly.
        showResultDialog {findNavController().navigateUp()}
    }

    /**
     * Shows whatever fortuneText holds at the moment of the tap. The tapped image becomes
     * invisible, and invisible views get no touch events, so a second tap cannot reach this
     * handler.
     */
    private fun crackCookie(view: View) {
        requireView().findViewById<ImageView>(ViewIds.cookie).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(ViewIds.tap_show).visibility = View.GONE
        requireView().findViewById<ImageView>(ViewIds.cookie_cracked).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.cookie_advise).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.cookie_advise).text = fortuneText
        requireView().findViewById<FrameLayout>(ViewIds.advise_container).visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_fortune_cookie, container, false)
    }

}
