/*
 * Builds the menu of tools. Once the layout is inflated, each button is wired to a navigation
 * destination. Some buttons also pass a "game" argument, which lets one destination serve two
 * tools. Every click goes through runWithHost rather than navigating directly.
 */
package com.pelletec.kadoapps.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.ids.ViewIds
import app.ui.PredictionFragment
import com.pelletec.kadoapps.R

/**
 * The games menu: one button per tool, and settings.
 */
class PredictionsFragment : PredictionFragment(R.string.predictions_interstitial_id) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_predictions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        open(view, ViewIds.sign_compat_button, R.id.compatibilityFragment, null)
        open(view, ViewIds.card_of_day_button, R.id.cardOfDayFragment, null)
        // The cookie and shell buttons open the same destination, and only their "game" value
        // tells them apart.
        open(view, ViewIds.cookie_button, R.id.fortuneCookieFragment, "cookie")
        open(view, ViewIds.shell_button, R.id.fortuneCookieFragment, "shell")
        open(view, ViewIds.crush_button, R.id.crushFragment, null)
        // The same holds for the ball and genie buttons, which share one destination.
        open(view, ViewIds.ball_button, R.id.randomAnswerFragment, "magicball")
        open(view, ViewIds.genie_button, R.id.randomAnswerFragment, "genie")
        open(view, ViewIds.calculator_button, R.id.ageCalculatorFragment, null)
        open(view, ViewIds.settings, R.id.settingsFragment, null)
    }

    // Each button navigates through the activity's ad flow, with the "game" its tool reads.
    private fun open(view: View, buttonId: Int, destinationId: Int, game: String?) {
        view.findViewById<View>(buttonId).setOnClickListener {
            // With no game, the bundle is null and the destination gets no arguments. The nav
            // controller is looked up at click time, not when the button is wired.
            runWithHost { findNavController().navigate(destinationId, game?.let { bundleOf("game" to it) }) }
        }
    }
}
