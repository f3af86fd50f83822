/*
 * Keeps today's card and the connection state for the fragment. A network callback registered when
 * the view model is built republishes connectivity whenever a network appears or is lost.
 * refresh() publishes the state itself and, when online, launches a fetch of the card in
 * viewModelScope. The callback is unregistered in onCleared, so it does not outlive the view
 * model.
 */
package app.birthdate

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.horoscope.HoroscopeParser
import app.horoscope.NamedMeaning
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Today's card, fetched while online, and the connection state, which changes with connectivity.
 */
class CardOfDayViewModel(app: Application) : AndroidViewModel(app) {
    private val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val cardLive = MutableLiveData<NamedMeaning>()
    /**
     * The initial value is read at construction, so observers get a state before any network
     * callback fires.
     */
    val connectedLive = MutableLiveData(isConnected())
    /**
     * The running fetch: refresh() checks it so that repeated calls during a fetch start no second
     * one.
     */
    private var fetch: Job? = null

    // Posts only changes: the fragment refreshes on every true it observes.
    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = publish()
        override fun onLost(network: Network) = publish()

        private fun publish() {
            val connected = isConnected()
            // postValue rather than value, because network callbacks are not called on the main
            // thread.
            if (connectedLive.value != connected) connectedLive.postValue(connected)
        }
    }

    init {
        connectivity.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
    }

    /** Publishes the connection state and, when online, fetches today's card into cardLive. */
    fun refresh() {
        val connected = isConnected()
        if (connectedLive.value != connected) connectedLive.value = connected
        // The condition holds when no fetch was started or the last one has ended, since a null
        // job gives null, which is not true.
        if (connected && fetch?.isActive != true) {
            fetch = viewModelScope.launch {
                try {
                    cardLive.value = HoroscopeParser.getTodayCard()
                } catch (e: Exception) {
                    // A failed fetch is only logged: cardLive keeps its previous card, and the
                    // next refresh tries again.
                    Log.e("CardOfDayViewModel", "refresh: ${e.message}")
                }
            }
        }
    }

    /**
     * Having no active network counts as offline; a network that is still connecting counts as
     * connected.
     */
    private fun isConnected() = connectivity.activeNetworkInfo?.isConnectedOrConnecting ?: false

    override fun onCleared() {
        connectivity.unregisterNetworkCallback(callback)
    }
}
