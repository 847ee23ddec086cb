package com.norvilor.artcall

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

val app get() = RuntimeEnvironment.getApplication()

/** Runs the main looper (and its clock) until the condition holds; network answers come from the stand-in server. */
fun waitFor(seconds: Long = 15, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("condition not met in $seconds s")
}

/** A started activity that the app's own start methods take as their context. */
fun host(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

/** What the code under test started from the given activity. */
fun Activity.started(): Intent = shadowOf(this).nextStartedActivity
