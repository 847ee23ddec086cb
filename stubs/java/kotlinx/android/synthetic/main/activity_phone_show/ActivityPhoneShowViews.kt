// Stands in for the view accessors the Kotlin Android Extensions plugin would generate for
// layout activity_phone_show (its jar does not load in the Maven Kotlin compiler): one property
// per view id PhoneShowActivity uses, looked up by id.
package kotlinx.android.synthetic.main.activity_phone_show

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.happy.dailyshow.app.R
import com.norvilor.artcall.view.AppVideoView

/**
 * Each access calls findViewById again, whereas the Kotlin Android Extensions accessors look a
 * view up once and then reuse it from a per-activity cache.
 */
val Activity.vv_phone_show_a: AppVideoView get() = findViewById(R.id.vv_phone_show_a)
val Activity.iv_phone_show_icon: ImageView get() = findViewById(R.id.iv_phone_show_icon)
val Activity.tv_call_number_label: TextView get() = findViewById(R.id.tv_call_number_label)
val Activity.tv_call_number: TextView get() = findViewById(R.id.tv_call_number)
val Activity.tv_phone_calling_time: TextView get() = findViewById(R.id.tv_phone_calling_time)
val Activity.ll_phone_show_out_call_father: LinearLayout get() = findViewById(R.id.ll_phone_show_out_call_father)
val Activity.ll_phone_show_out_call_speaker: LinearLayout get() = findViewById(R.id.ll_phone_show_out_call_speaker)
val Activity.iv_phone_show_out_call_speaker: ImageView get() = findViewById(R.id.iv_phone_show_out_call_speaker)
val Activity.ll_phone_show_out_call_contact: LinearLayout get() = findViewById(R.id.ll_phone_show_out_call_contact)
val Activity.ll_phone_show_out_call_Silent: LinearLayout get() = findViewById(R.id.ll_phone_show_out_call_Silent)
val Activity.iv_phone_show_out_call_Silent: ImageView get() = findViewById(R.id.iv_phone_show_out_call_Silent)
val Activity.iv_phone_hang_up: ImageView get() = findViewById(R.id.iv_phone_hang_up)
val Activity.view_phone_pick_up: FrameLayout get() = findViewById(R.id.view_phone_pick_up)
val Activity.iv_phone_pick_up: ImageView get() = findViewById(R.id.iv_phone_pick_up)
val Activity.view_phone_show_black_shader: View get() = findViewById(R.id.view_phone_show_black_shader)
