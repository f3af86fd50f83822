/*
 * Shows a splash screen that becomes tappable only after a five-second wait. The wait runs in the
 * view's lifecycle scope and then switches to the main thread to attach the container's click
 * listener. That listener navigates to the predictions screen through the base class's
 * runWithHost. A separate icon opens an external store page at any time.
 */
package com.pelletec.kadoapps.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ids.ViewIds
import app.ui.PredictionFragment
import com.pelletec.kadoapps.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashFragment : PredictionFragment(R.string.splash_interstitial_id)
{
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
	{
		return inflater.inflate(R.layout.fragment_splash, container, false)
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		// Tapping the splash only continues after the delay has passed; the wait ends with the view
		viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default)
		{
			delay(5000)
			// Attaching a view listener must happen on the main thread, so the code switches back
			// from Default after the delay.
			withContext(Dispatchers.Main)
			{
				this@SplashFragment.view?.findViewById<ConstraintLayout>(ViewIds.splash_container)!!.setOnClickListener {
					onSplashClicked(it)
				}
			}
		}
		
		view.findViewById<ImageView>(ViewIds.moreapps).setOnClickListener {
			onMoreAppsClicked(it)
		}
	}
	
	private fun onMoreAppsClicked(view: View)
	{
		// ACTION_VIEW with a web Uri lets the system choose which installed app opens the page.
		val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"))
		startActivity(intent)
	}
	
	private fun onSplashClicked(view: View)
	{
		runWithHost {
			// The navigation action id must exist in the nav graph from the splash destination.
			findNavController().navigate(R.id.action_splashFragment_to_predictionsFragment)
		}
	}
}
