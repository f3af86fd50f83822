/*
 * Shows the compatibility reading for two zodiac signs passed as the sign1 and sign2 arguments.
 * onCreate reads the sign ids, and onCreateView binds the views and sizes the text from a stored
 * setting. onViewCreated then draws both sign images and starts the first fetch. The refresh icon
 * runs the same fetch again, and each outcome shows either the reading text or the no-internet
 * view while hiding the other. Leaving through the back button goes through showResultDialog,
 * which is given the back-stack pop as its callback.
 */
package com.pelletec.kadoapps.ui

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.horoscope.HoroscopeParser
import app.horoscope.ZodiacDrawables
import app.ids.ViewIds
import app.ui.PredictionFragment
import com.pelletec.kadoapps.R
import kotlinx.coroutines.launch
import java.io.IOException

class CompatibilityDetailFragment : PredictionFragment(R.string.compat_result_interstitial_id) {

    lateinit var sign1View: ImageView
    lateinit var sign2View: ImageView
    lateinit var compatibilityTextView: TextView

    /**
     * These stay null until onCreate finds arguments, and a missing key reads as 0 from
     * Bundle.getInt.
     */
    var signId1: Int? = null
    var signId2: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            signId1 = it.getInt("sign1")
            signId2 = it.getInt("sign2")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_compatibility_detail, container, false)

        sign1View = view.findViewById(R.id.compatibility_sign_1)
        sign2View = view.findViewById(R.id.compatibility_sign_2)
        compatibilityTextView = view.findViewById(R.id.compatibility_text)
        // The text size in sp is 14 plus 5 per step of the stored text_size setting, so 0 or a
        // missing value gives 14 and 2 gives 24.
        compatibilityTextView.textSize = 5f * requireContext().applicationContext.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("text_size", 0) + 14

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sign1View.setImageDrawable(
            requireContext().getDrawable(ZodiacDrawables.signDrawable(signId1)))
        sign2View.setImageDrawable(
            requireContext().getDrawable(ZodiacDrawables.signDrawable(signId2)))

        requireView().findViewById<ImageView>(ViewIds.button_back).setOnClickListener(::onBackClick)

        // This is checked before launching, so an offline device shows the no-internet view at
        // once without trying a fetch.
        if (!isNetworkAvailable()) {
            compatibilityTextView.visibility = View.GONE
            requireView().findViewById<View>(ViewIds.no_internet_compatibility).visibility = View.VISIBLE
        } else {
            // The fetch runs in the view's lifecycleScope, so it is cancelled when the view is
            // destroyed. A site that can't be read shows the no-internet view, as offline does.
            viewLifecycleOwner.lifecycleScope.launch {
                val compatibility: String = try {
                    HoroscopeParser.getCompatibility(signId1!!, signId2!!)
                } catch (e: IOException) {
                    compatibilityTextView.visibility = View.GONE
                    requireView().findViewById<View>(ViewIds.no_internet_compatibility).visibility = View.VISIBLE
                    return@launch
                }
                // On success the no-internet view is hidden, since an earlier failure or offline
                // check may have left it visible.
                requireView().findViewById<View>(ViewIds.no_internet_compatibility).visibility = View.GONE
                compatibilityTextView.visibility = View.VISIBLE
                compatibilityTextView.text = compatibility
            }
        }

        // The listener is registered after the first fetch is launched. A tap while a fetch is
        // running starts a second one, and whichever finishes last sets the text.
        requireView().findViewById<ImageView>(ViewIds.refresh_img).setOnClickListener { onRefreshClick(it) }
    }


    /**
     * Repeats the fetch from onViewCreated, so any change to how the reading is loaded or shown
     * has to be made in both places.
     */
    private fun onRefreshClick(view: View) {
        if (!isNetworkAvailable()) {
            compatibilityTextView.visibility = View.GONE
            requireView().findViewById<View>(ViewIds.no_internet_compatibility).visibility = View.VISIBLE
        } else {
            viewLifecycleOwner.lifecycleScope.launch {
                val compatibility: String = try {
                    HoroscopeParser.getCompatibility(signId1!!, signId2!!)
                } catch (e: IOException) {
                    compatibilityTextView.visibility = View.GONE
                    requireView().findViewById<View>(ViewIds.no_internet_compatibility).visibility = View.VISIBLE
                    return@launch
                }
                compatibilityTextView.visibility = View.VISIBLE
                requireView().findViewById<View>(ViewIds.no_internet_compatibility).visibility = View.GONE
                compatibilityTextView.text = compatibility
            }
        }
    }

    private fun onBackClick(view: View) {
        showResultDialog { findNavController().popBackStack() }
    }

    /**
     * Returns false when there is no active network, and otherwise whether that network is
     * connected or connecting.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo?.isConnectedOrConnecting ?: false
    }
}
