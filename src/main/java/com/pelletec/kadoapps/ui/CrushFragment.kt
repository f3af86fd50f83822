/*
 * Runs a playful crush check in which the user types two names. If both are valid, the input views
 * are hidden and a measuring message appears. After a two-second pause, a randomly chosen rating
 * is written into the crush_template string. Invalid names only show a snackbar, and the back
 * button leaves through showResultDialog with the back-stack pop as its callback.
 */
package com.pelletec.kadoapps.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ids.ViewIds
import app.ui.PredictionFragment
import com.google.android.material.snackbar.Snackbar
import com.pelletec.kadoapps.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random

class CrushFragment : PredictionFragment(R.string.crush_interstitial_id) {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_crush, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(ViewIds.button_back).setOnClickListener(::onBackClick)
        requireView().findViewById<Button>(ViewIds.check_crush_button).setOnClickListener(::onCheckClick)
    }

    private fun onCheckClick(view: View) {
        val yourName = requireView().findViewById<EditText>(ViewIds.your_name).text.toString()
        val crushName = requireView().findViewById<EditText>(ViewIds.crush_name).text.toString()

        // Accepts one or more Unicode letters and nothing else, so Anna passes while Anna Lee with
        // its space, Ann3, or an empty field fail.
        val regex = """\p{L}+""".toRegex()
        if (yourName.matches(regex) && crushName.matches(regex)) {
            // The UI switches to the measuring state first. Then getCrushRating suspends for two
            // seconds without blocking the main thread, and afterwards the text is replaced with
            // the result.
            lifecycleScope.launch {
                requireView().findViewById<TextView>(ViewIds.crush_text).text = "Measuring..."
                requireView().findViewById<FrameLayout>(ViewIds.crush_container).visibility = View.VISIBLE
                requireView().findViewById<Button>(ViewIds.check_crush_button).visibility = View.INVISIBLE
                requireView().findViewById<EditText>(ViewIds.your_name).visibility = View.INVISIBLE
                requireView().findViewById<EditText>(ViewIds.crush_name).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(ViewIds.textView5).visibility = View.INVISIBLE

                requireView().findViewById<TextView>(ViewIds.crush_text).text = getString(R.string.crush_template, getCrushRating())
            }

        } else {
            // A duration of 0 is Snackbar's long length.
            Snackbar.make(view, "Enter valid names", 0)
                .show()
        }
    }

    suspend fun getCrushRating(): String {
        delay(2000)
        // nextInt(5) yields 0 to 4, one value per label, so each rating has a one-in-five chance.
        val i = Random.nextInt(5)
        return when (i) {
            0 -> "Freezing"
            1 -> "Cold"
            2 -> "Warm"
            3 -> "Hot"
            4 -> "Boiling"
            else -> ""
        }
    }

    private fun onBackClick(view: View) {
        showResultDialog { findNavController().popBackStack() }
    }
}
