// Stands in for the view accessors the Kotlin Android Extensions plugin would generate for
// layout activity_art_detail (its jar does not load in the Maven Kotlin compiler): one property
// per view id ArtDetailActivity uses, looked up by id.
package kotlinx.android.synthetic.main.activity_art_detail

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.happy.dailyshow.app.R
import com.norvilor.artcall.view.AppVideoView

val Activity.vv_art_d_a: AppVideoView get() = findViewById(R.id.vv_art_d_a)
val Activity.iv_art_detail_back: ImageView get() = findViewById(R.id.iv_art_detail_back)
val Activity.iv_art_detail_user_avatar: ImageView get() = findViewById(R.id.iv_art_detail_user_avatar)
val Activity.iv_art_detail_answer: ImageView get() = findViewById(R.id.iv_art_detail_answer)
val Activity.fl_art_d_a_btn_father: FrameLayout get() = findViewById(R.id.fl_art_d_a_btn_father)
val Activity.ll_art_d_a_download: LinearLayout get() = findViewById(R.id.ll_art_d_a_download)
val Activity.btn_art_d_a_download: TextView get() = findViewById(R.id.btn_art_d_a_download)
val Activity.tv_progress_info: TextView get() = findViewById(R.id.tv_progress_info)
val Activity.pb_art_d_a_download: ProgressBar get() = findViewById(R.id.pb_art_d_a_download)
