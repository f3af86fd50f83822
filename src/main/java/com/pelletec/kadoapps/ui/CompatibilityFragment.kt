package com.pelletec.kadoapps.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.CompatibilityFragmentBinding
import app.birthdate.ModeViewModel
import app.birthdate.ModeViewModelFactory
import app.horoscope.ZodiacSign
import app.ui.NavigateToDetailAction
import app.ui.PredictionFragment
import app.ui.list.ZodiacAdapter
import app.ui.list.ZodiacListener
import com.pelletec.kadoapps.R

/**
 * Picks two signs: the mode buttons choose which card the next pick sets, and once both are chosen
 * the detail opens with "sign1" and "sign2" numbered 0 = Aries … 11 = Pisces.
 */
class CompatibilityFragment : PredictionFragment(R.string.compat_interstitial_id), ZodiacListener {

    private val viewModel: ModeViewModel by viewModels { ModeViewModelFactory() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = CompatibilityFragmentBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.signsList.layoutManager = LinearLayoutManager(requireContext())
        binding.signsList.adapter = ZodiacAdapter(this)
        binding.buttonBack.setOnClickListener { showResultDialog { findNavController().popBackStack() } }
        return binding.root
    }

    override fun onSignSelected(sign: ZodiacSign) {
        if (viewModel.mode == ModeViewModel.Mode.MODE_SECOND) {
            viewModel.current = sign
            viewModel.currentLive.value = sign
        } else {
            viewModel.previous = sign
            viewModel.previousLive.value = sign
            // the next pick sets the second card
            viewModel.mode = ModeViewModel.Mode.MODE_SECOND
            viewModel.modeLive.value = viewModel.mode
        }
        if (viewModel.previous != ZodiacSign.None && viewModel.current != ZodiacSign.None) {
            // ZodiacSign counts None as 0, the site and ZodiacDrawables count Aries as 0
            val arguments = bundleOf("sign1" to viewModel.previous.ordinal - 1, "sign2" to viewModel.current.ordinal - 1)
            runWithHost(NavigateToDetailAction(this, arguments))
        }
    }
}
