/*
 * Shows a fortune-style prediction screen whose title, description and two images depend on the
 * "game" argument, read in onCreate and applied once the view exists. The second image and the
 * answer container start transparent. Tapping ask clears the old answer, hides the description and
 * button, and fades both views in over one second. When the second image's fade ends, a random
 * answer is written into the text template. The back button hands popping the back stack to the
 * base class's showResultDialog as a callback.
 */
package com.pelletec.kadoapps.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import app.ids.ViewIds
import app.ui.PredictionFragment
import com.pelletec.kadoapps.R
import kotlin.random.Random

class RandomAnswerFragment : PredictionFragment(R.string.genie_ball_interstitial_id)
{
	/**
	 * Holds the "game" argument; it stays null when the fragment has no arguments or no such key.
	 */
	private var gameType: String? = null
	
	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		arguments?.let {
			gameType = it.getString("game")
		}
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)
		
		// Both views start at alpha 0 so that the animators in onAnimationEnd's setup fade them in
		// from fully transparent.
		view.findViewById<ImageView>(ViewIds.image_random2).alpha = 0f
		view.findViewById<FrameLayout>(ViewIds.random_container).alpha = 0f
		
		// A null gameType is unequal to both strings, so no branch runs and the layout's own texts
		// and images remain.
		if (gameType.equals("genie"))
		{
			view.findViewById<TextView>(ViewIds.random_title).text = getString(R.string.genie_title)
			view.findViewById<TextView>(ViewIds.game_descr_text).text = "Think about your heart's desire"
			(view.findViewById<View>(ViewIds.image_random) as AppCompatImageView).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.genie))
			(view.findViewById<View>(ViewIds.image_random2) as AppCompatImageView).setImageDrawable(requireContext().getDrawable(R.drawable.genie))
		}
		else if (gameType.equals("magicball"))
		{
			view.findViewById<TextView>(ViewIds.random_title).text = getString(R.string.ball_title)
			view.findViewById<TextView>(ViewIds.game_descr_text).text = "Ask a question that can be answered \nYes or no"
			(view.findViewById<View>(ViewIds.image_random) as AppCompatImageView).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ball1))
			(view.findViewById<View>(ViewIds.image_random2) as AppCompatImageView).setImageDrawable(requireContext().getDrawable(R.drawable.ball2))
		}
		
		view.findViewById<ImageView>(ViewIds.button_back).setOnClickListener { onBackButtonClicked(it) }
		view.findViewById<Button>(ViewIds.askme_button).setOnClickListener { onAskButtonClicked(it) }
	}
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
	{
		return inflater.inflate(R.layout.fragment_random_answer, container, false)
	}
	
	private fun showRandomAnswer()
	{
		// nextInt(11) returns 0 to 10 inclusive, so each value maps to one of the eleven answers;
		// for example, 9 gives "Only time will tell".
		val bid: Int = Random.nextInt(11)
		var str = when (bid)
		{
			0 -> "Yes"
			1 -> "Definitely"
			2 -> "Maybe"
			3 -> "Not advisable"
			4 -> "No"
			5 -> "It's fate"
			6 -> "Perhaps"
			7 -> "Doubtful"
			8 -> "Not yet"
			9 -> "Only time will tell"
			10 -> "Probably"
			else -> ""
		}
		// With the view gone (left or recreated during the fade), the answer is dropped.
		view?.findViewById<TextView>(ViewIds.text_random)?.text = getString(R.string.random_game_template, str)
	}
	
	private fun onAskButtonClicked(view: View)
	{
		// The template is first filled with an empty string so that the previous answer disappears
		// while the new one fades in.
		this.view?.findViewById<TextView>(ViewIds.text_random)!!.text = getString(R.string.random_game_template, "")
		this.view?.findViewById<TextView>(ViewIds.game_descr_text)!!.visibility = View.INVISIBLE
		this.view?.findViewById<Button>(ViewIds.askme_button)!!.visibility = View.INVISIBLE
		
		// Both animators run alpha from 0 to 1 over 1000 ms and start together, but only
		// divideAnimation has a listener, so the answer timing follows the second image.
		val divideAnimation = ObjectAnimator.ofFloat(this.view?.findViewById<View>(ViewIds.image_random2), View.ALPHA, 0.0f, 1.0f)
		val openAnimation = ObjectAnimator.ofFloat(this.view?.findViewById<View>(ViewIds.random_container), View.ALPHA, 0.0f, 1.0f)
		openAnimation.duration = 1000
		divideAnimation.duration = 1000
		
		divideAnimation.addListener(object : Animator.AnimatorListener
		{
			override fun onAnimationRepeat(animation: Animator?)
			{
			}
			
			// Android also calls onAnimationEnd after a cancel, so an answer is picked in that
			// case too.
			override fun onAnimationEnd(animation: Animator?)
			{
				showRandomAnswer()
			}
			
			override fun onAnimationCancel(animation: Animator?)
			{
			}
			
			override fun onAnimationStart(animation: Animator?)
			{
			}
		})
		divideAnimation.start()
		openAnimation.start()
	}
	
	private fun onBackButtonClicked(view: View)
	{
		// Leaving the screen happens only if showResultDialog invokes this callback.
		showResultDialog {
			findNavController().popBackStack()
		}
	}
}
