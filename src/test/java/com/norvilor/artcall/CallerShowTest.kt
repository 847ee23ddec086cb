/*
 * Drives the caller-show screens under Robolectric: the home grid of clips, and the detail
 * screen's download and apply actions. Screens open the way the app opens them. A UICenter start
 * method runs on a plain host activity, and the target activity is built from the intent that host
 * recorded, so the extras the app writes are the ones the screen reads. Database reads and
 * downloads are asynchronous, so each is awaited with waitFor. waitFor advances the main looper
 * until a condition holds, and fails after fifteen seconds.
 */
package com.norvilor.artcall

import android.Manifest
import android.app.Activity
import android.telecom.TelecomManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.happy.dailyshow.app.R
import com.norvilor.artcall.bean.VideoInfoBean
import com.norvilor.artcall.module.db.ArtDB
import com.norvilor.artcall.module.home.ArtDetailActivity
import com.norvilor.artcall.module.main.MainActivity
import com.norvilor.artcall.utils.ArtFileUtils
import com.norvilor.artcall.utils.sp.SettingSp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CallerShowTest {

    /** The answer hint animates for ever: frames run only as the test moves the clock. */
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    /**
     * Calls the app's own start method with a list index and a bean, then builds the detail
     * activity from the intent the host captured. The bean decides what the download row does when
     * the test clicks it.
     */
    private fun openDetail(index: Int, bean: VideoInfoBean): Activity {
        val host = host()
        UICenter.startArtDetail(host, index, bean)
        return Robolectric.buildActivity(ArtDetailActivity::class.java, host.started()).setup().get()
    }

    /**
     * A clip served by the test media host. file_name gets a test_ prefix, so clip1.mp4 is saved
     * as test_clip1.mp4, the name the download tests look up afterwards.
     */
    private fun serverBean(path: String) = VideoInfoBean().apply {
        video_url = "http://s2.media-host.example/files/$path"
        big_image_url = "http://s2.media-host.example/files/cover1.png"
        file_name = "test_$path"
    }

    @Test
    fun gridListsBuiltInClipsThenServerRowsMarksTheChosenOneAndOpensDetail() {
        // Marks the second built-in clip as chosen before the grid loads, so its tile should carry
        // the chosen flag.
        SettingSp.saveChooseItemFileName("asset/vedio_2.mp4")
        val host = host()
        UICenter.startMain(host)
        val main = Robolectric.buildActivity(MainActivity::class.java, host.started()).setup().get()
        val grid = main.findViewById<RecyclerView>(R.id.rv_home_f)
        // Eight built-in clips plus three server rows. The count reaches 11 only after the server
        // answer has been merged into the adapter.
        waitFor { grid.adapter!!.itemCount == 8 + 3 }
        var saved: List<VideoInfoBean> = emptyList()
        // The same three server rows must also be in the database, read back through the
        // asynchronous callback.
        ArtDB.getVideoInfoList { _, list -> saved = list }
        waitFor { saved.size == 3 }
        // A view holder exists only after layout has run, so without this wait the flag lookups
        // below would hit a null holder.
        waitFor { grid.findViewHolderForAdapterPosition(1) != null }
        val chooseFlag = { position: Int -> grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.xxx_home_choose_flag).visibility }
        // Position 0 holds asset/vedio_1.mp4 and position 1 holds the chosen asset/vedio_2.mp4, so
        // only position 1 shows the flag.
        assertEquals(View.VISIBLE, chooseFlag(1))
        assertEquals(View.GONE, chooseFlag(0))

        // Clicking a tile opens the detail screen with that tile's bean under the info extra and
        // its adapter position under index.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = main.started()
        assertEquals(ArtDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("asset/vedio_1.mp4", (detail.getSerializableExtra("info") as VideoInfoBean).file_name)
        assertEquals(0, detail.getIntExtra("index", -1))
    }

    @Test
    fun downloadShowsProgressRenamesTheFileAndTurnsTheButtonToApply() {
        // The eight built-in clips come first in the grid, so index 9 is a position among the
        // server rows.
        val detail = openDetail(9, serverBean("clip1.mp4"))
        detail.findViewById<View>(R.id.ll_art_d_a_download).performClick()
        val button = detail.findViewById<TextView>(R.id.btn_art_d_a_download)
        // The button turns to the apply text only once the download has finished, and the progress
        // text then reads 100%.
        waitFor { button.text.toString() == app.getString(R.string.apply_it) }
        assertEquals("100%", detail.findViewById<TextView>(R.id.tv_progress_info).text.toString())
        // The saved file must match the served file's length, and the temporary .baba file it was
        // written to must be gone after the rename.
        assertEquals(File("stubs/server/data/files/clip1.mp4").length(), ArtFileUtils.getArtFileByName("test_clip1.mp4").length())
        assertFalse(ArtFileUtils.getArtFileByName("test_clip1.mp4.baba").exists())
    }

    @Test
    fun failedDownloadToastsNetworkWrongAndShowsTheButtonAgain() {
        // missing.mp4 has no file on the server, so the download fails. The test expects the
        // network toast, the download row back, and no file under the final name.
        val detail = openDetail(9, serverBean("missing.mp4"))
        detail.findViewById<View>(R.id.ll_art_d_a_download).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.network_wrong) }
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.ll_art_d_a_download).visibility)
        assertFalse(ArtFileUtils.getArtFileByName("test_missing.mp4").exists())
    }

    @Test
    fun applyAsDefaultPhoneAppSavesTheChoiceAndShowsSuccess() {
        // With contacts readable and this app set as default dialer, apply stores the choice at
        // once instead of sending the user to settings.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        // A native clip needs no download, so clicking the row applies it directly.
        val bean = VideoInfoBean().apply { set_native(true); file_name = "asset/vedio_3.mp4" }
        val detail = openDetail(2, bean)
        detail.findViewById<View>(R.id.ll_art_d_a_download).performClick()
        // Both the file name and the index passed to openDetail are stored, followed by a dialog
        // and the success label.
        assertEquals("asset/vedio_3.mp4", SettingSp.getChooseItemFileName())
        assertEquals(2, SettingSp.getChooseItemIndex())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("设置成功", detail.findViewById<TextView>(R.id.btn_art_d_a_download).text.toString())
    }

    @Test
    fun applyWhileNotDefaultPhoneAppOpensTheDefaultAppSettingsAndSavesNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // Empties the stored choice first, so the final check can only fail if this click saved
        // something.
        SettingSp.saveChooseItemFileName("")
        val bean = VideoInfoBean().apply { set_native(true); file_name = "asset/vedio_5.mp4" }
        val detail = openDetail(4, bean)
        detail.findViewById<View>(R.id.ll_art_d_a_download).performClick()
        // the latest start first
        assertEquals("android.settings.MANAGE_DEFAULT_APPS_SETTINGS", detail.started().action)
        // The dialer change request was therefore started before the default-apps settings screen.
        assertEquals("android.telecom.action.CHANGE_DEFAULT_DIALER", detail.started().action)
        // Nothing is stored while the app is not the default dialer.
        assertNotEquals("asset/vedio_5.mp4", SettingSp.getChooseItemFileName())
    }
}
