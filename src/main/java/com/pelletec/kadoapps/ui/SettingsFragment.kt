/*
 * Shows and edits the values kept in SettingsStore's preferences. A tap on the text size row
 * cycles the stored level and relabels it. The reminders row only shows the stored flag and opens
 * the notifications screen. The rate and recommend rows both use the app's store page: one opens
 * it and the other shares it as text.
 */
package com.pelletec.kadoapps.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.horoscope.SettingsStore
import app.ids.ViewIds
import com.pelletec.kadoapps.R

/**
 * Text size of the compatibility text, the reminders row, rate and recommend.
 */
class SettingsFragment : Fragment() {

    /**
     * The labels are indexed by the stored level, so their count sets the range 0 to 2 that the
     * click handler wraps within.
     */
    private val sizes = arrayOf("Small", "Medium", "Large")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val preferences = SettingsStore(requireContext()).preferences
        val sizeValue = view.findViewById<TextView>(ViewIds.text_size_value)
        // "text_size" is the level the compatibility detail reads as 5 × level + 14 sp
        sizeValue.text = sizes[preferences.getInt("text_size", 0)]
        view.findViewById<View>(ViewIds.text_size).setOnClickListener {
            // Wraps past the last label: level 2 gives (2 + 1) % 3 = 0, which is Small again. A
            // level never stored reads as 0.
            val level = (preferences.getInt("text_size", 0) + 1) % sizes.size
            // apply() writes in the background, so the label is set from the local level rather
            // than read back.
            preferences.edit().putInt("text_size", level).apply()
            sizeValue.text = sizes[level]
        }
        // The flag defaults to on when it was never stored. This screen never changes it; the row
        // only navigates.
        view.findViewById<TextView>(ViewIds.notifications_value).text =
            if (preferences.getBoolean("show_notifications", true)) "On" else "Off"
        view.findViewById<View>(ViewIds.notifications).setOnClickListener {
            findNavController().navigate(R.id.notificationsFragment)
        }
        // Built from the package name at run time, so the page follows whatever id the app is
        // installed under.
        val storePage = "https://play.google.com/store/apps/details?id=" + requireContext().packageName
        view.findViewById<View>(ViewIds.rate_app).setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storePage)))
        }
        view.findViewById<View>(ViewIds.recommend_app).setOnClickListener {
            val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, storePage)
            // A chooser with no title asks the user each time which app to share the link with.
            startActivity(Intent.createChooser(share, null))
        }
        // Returns to the screen that opened settings.
        view.findViewById<View>(ViewIds.button_back).setOnClickListener { findNavController().navigateUp() }
    }
}
