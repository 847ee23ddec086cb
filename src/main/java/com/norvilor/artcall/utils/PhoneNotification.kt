/*
 * notify posts an ongoing, high-importance notification titled with the number. Tapping it reopens
 * PhoneShowActivity with the same number and statue. cancel clears it by removing every
 * notification the app has posted.
 */
package com.norvilor.artcall.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import com.norvilor.artcall.module.phone.PhoneShowActivity
import com.happy.dailyshow.app.R

/**
 * The ongoing-call notification posted when the call screen is left unfinished; a tap reopens it.
 */
object PhoneNotification {

    private const val CHANNEL_ID = "phone_show"

    @JvmStatic
    fun notify(context: Context, number: String?, statue: Int, id: Int, avatar: Bitmap?) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // From Android O on, a notification needs a channel. Creating the channel again with the
        // same id keeps the existing one.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH))
            Notification.Builder(context, CHANNEL_ID)
        } else {
            Notification.Builder(context)
        }
        // A null number becomes an empty string in the intent, while the title shows no text.
        val intent = PhoneShowActivity.getIntent(context, number ?: "", statue)
        // Using id as the request code keeps one PendingIntent per notification id.
        // FLAG_UPDATE_CURRENT swaps in the newest extras, and Android 12 and later require a
        // mutability flag such as FLAG_IMMUTABLE.
        val pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        builder.setSmallIcon(R.drawable.app_icon)
            .setContentTitle(number)
            .setContentText(context.getString(R.string.app_name))
            .setContentIntent(pendingIntent)
            .setOngoing(true)
        // Without an avatar, no large icon is set.
        avatar?.let { builder.setLargeIcon(it) }
        // Posting again with the same id replaces the earlier notification.
        manager.notify(id, builder.build())
    }

    @JvmStatic
    fun cancel(context: Context) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }
}
