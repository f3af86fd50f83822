/*
 * Lets the user keep up to five daily reminder times and switch reminders on or off. The times
 * list is loaded once in onCreate, shown through NotificationAdapter and edited through
 * TimePickerFragment, which answers through onTimeSelected with position -1 for a new entry. Each
 * edit or deletion sorts or shrinks the list, saves it through NotificationTimes, rebuilds the
 * adapter and cancels and reschedules the alarms. The switch stores its state under
 * "show_notifications" and schedules or cancels alarms to match. Alarms are addressed by list
 * index, so cancelling has to happen while the list still has its old length.
 */
package com.pelletec.kadoapps.ui

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.switchmaterial.SwitchMaterial
import app.horoscope.NotificationTimes
import app.horoscope.SettingsStore
import app.ids.ViewIds
import app.notifications.AlarmScheduler.scheduleReminders
import app.ui.TimePickerFragment
import app.ui.list.NotificationAdapter
import app.ui.list.NotificationListener
import com.pelletec.kadoapps.R
import com.pelletec.kadoapps.workers.NotificationReceiver
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import kotlin.comparisons.naturalOrder

class NotificationsFragment : Fragment(),
    NotificationListener, TimePickerFragment.TimeSelectionListener {

    private lateinit var helper: NotificationTimes
    private lateinit var settings: SettingsStore
    private lateinit var alarmManager: AlarmManager
    private lateinit var switchView: SwitchMaterial
    private lateinit var listView: RecyclerView
    private lateinit var addButton: Button
    /**
     * Shared by the adapter, the scheduler call and cancelAlarms. Its indices are the request
     * codes that cancelAlarms rebuilds.
     */
    private lateinit var timeList: MutableList<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        helper = NotificationTimes(requireContext())
        settings = SettingsStore(requireContext())
        timeList = NotificationTimes(requireContext()).getTimes() as MutableList<String>
        for(a in timeList)
            Log.i("settnotif", a)
        alarmManager = requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_notifications, container, false)

        switchView = view.findViewById(R.id.notifications_switch)
        // Defaults to on when the preference has never been written.
        switchView.isChecked = settings.preferences.getBoolean("show_notifications", true)
        listView = view.findViewById(R.id.notifications_list)
        addButton = view.findViewById(R.id.notification_add_button)

        val adapter = NotificationAdapter(timeList, this)
        listView.adapter = adapter
        val manager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        listView.layoutManager = manager

        updateVisibility(switchView.isChecked)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(ViewIds.button_back).setOnClickListener(this::onBackClick)
        addButton.setOnClickListener(this::onAddClick)
        // The listener is attached only here, after onCreateView has set isChecked. Restoring the
        // stored state therefore does not call onSwitchChanged or reschedule anything.
        switchView.setOnCheckedChangeListener(this::onSwitchChanged)
    }

    private fun onBackClick(view: View) {
        findNavController().navigateUp()
    }

    private fun onAddClick(view: View) {
        // Caps the list at five entries. The picker opens on the current clock time with position
        // -1, so onTimeSelected treats its result as an addition.
        if (timeList.size>=5)
            Snackbar.make(view, "5 notifications is plenty", Snackbar.LENGTH_LONG).show()
        else
        {
            // Uses the zero-padded 24-hour HH:mm form with Locale.US digits, which the string sort
            // in onTimeSelected depends on.
            val format = SimpleDateFormat("HH:mm", Locale.US)
            val date = Calendar.getInstance().time
            val time = format.format(date)
            val newFragment = TimePickerFragment()
            val bundle = Bundle()
            bundle.putString("time", time)
            bundle.putInt("pos", -1)
            newFragment.arguments = bundle
            newFragment.setTargetFragment(this,1)
            newFragment.show(parentFragmentManager,"DialogTime")
        }
    }

    private fun onSwitchChanged(button: CompoundButton, isChecked: Boolean) {
        settings.preferences.edit().putBoolean("show_notifications", isChecked).apply()
        updateVisibility(isChecked)
        if (isChecked)
            scheduleAlarms()
        else
            cancelAlarms()
    }

    // One broadcast per stored time was scheduled with its index as request code
    private fun cancelAlarms(){
        val context = requireContext().applicationContext
        // Request codes run from 0 to size - 1, so this reaches only as many alarms as the list
        // holds now. With an empty list nothing is cancelled.
        for (i in 0 until timeList.size) {
            val broadcast = PendingIntent.getBroadcast(
                context, i,
                Intent(context, NotificationReceiver::class.java), 0
            )
            alarmManager.cancel(broadcast)
            // Cancels the PendingIntent token as well as the alarm that holds it.
            broadcast.cancel()
        }
    }

    /**
     * All callers pass timeList itself, so the saved list and the new adapter hold the same
     * entries. Cancelling and then rescheduling makes the request codes follow the new order.
     */
    private fun refreshTimes(times: MutableList<String>){

        helper.rewriteTimes(times)
        listView.adapter = NotificationAdapter(timeList, this)
        cancelAlarms()
        scheduleAlarms()
    }

    override fun onTimeClick(time: String, pos: Int) {
        val newFragment = TimePickerFragment()
        val bundle = Bundle()
        bundle.putString("time", time)
        bundle.putInt("pos", pos)
        newFragment.arguments = bundle
        newFragment.setTargetFragment(this,1)
        newFragment.show(parentFragmentManager,"DialogTime")

    }

    /**
     * Position -1 adds the time unless it is already listed; any other position overwrites that
     * entry. The list is sorted and refreshed either way, including after a duplicate was
     * rejected.
     */
    override fun onTimeSelected(time: String, position: Int) {
        if(position==-1) {
            if (time in timeList) {
                Snackbar.make(listView, "Notification already exists", Snackbar.LENGTH_LONG)
                    .show()
            }
            else {
                timeList.add(time)
            }
        }
        else
            timeList[position] = time
        if (timeList.size>1)
            // Zero-padded HH:mm strings sort as text in clock order, for example "07:45" before
            // "21:10", so no parsing is needed.
            Collections.sort(timeList, naturalOrder())
        refreshTimes(timeList)
    }

    private fun scheduleAlarms(){
        scheduleReminders(alarmManager, requireContext(), timeList)
    }

    private fun updateVisibility(isEnabled: Boolean) {
        listView.visibility = if (isEnabled) View.VISIBLE else View.GONE
        addButton.visibility = if (isEnabled) View.VISIBLE else View.GONE
    }

    override fun onDelete(deletePosition: Int) {
        // Cancels before removeAt, while the old length still covers the last index. For example,
        // with 3 times, codes 0 to 2 are cleared here. refreshTimes then cancels 0 to 1 again and
        // reschedules the two remaining times.
        cancelAlarms()
        timeList.removeAt(deletePosition)
        refreshTimes(timeList)
    }
}
