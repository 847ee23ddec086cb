/*
 * Checks rules kept by helpers beneath the screens. These cover how saved clip rows are ordered
 * and replaced, and how the presenter falls back across server addresses on errors and empty
 * answers. They also cover how the preference, log tag, file rename, start and grid spacing
 * helpers compute their results. Database reads answer through callbacks, so savedRows runs the
 * looper until the callback has delivered before returning the rows.
 */
package com.norvilor.artcall

import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norvilor.artcall.bean.VideoInfoBean
import com.norvilor.artcall.module.api.ArtModel
import com.norvilor.artcall.module.api.ArtPresenter
import com.norvilor.artcall.module.db.ArtDB
import com.norvilor.artcall.utils.ArtFileUtils
import com.norvilor.artcall.utils.ArtUtils
import com.norvilor.artcall.utils.HomeVideoItemDecoration
import com.norvilor.artcall.utils.log.LuckLog
import com.norvilor.artcall.utils.sp.BaseSp
import com.norvilor.artcall.utils.sp.SettingSp
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class RulesTest {

    /**
     * A row keyed by uniqid whose file name is uniqid.mp4, so getVideoInfoByFileName can find it
     * by that name.
     */
    private fun bean(uniqid: String, updateTime: Long, voice: Boolean, name: String = uniqid) = VideoInfoBean().apply {
        setUniqid(uniqid)
        update_time = updateTime
        set_voice(voice)
        item_name = name
        file_name = "$uniqid.mp4"
    }


    /**
     * The list callback runs later, so rows stays null until waitFor has run the looper far
     * enough.
     */
    private fun savedRows(): List<VideoInfoBean> {
        var rows: List<VideoInfoBean>? = null
        ArtDB.getVideoInfoList { _, list -> rows = list }
        waitFor { rows != null }
        return rows!!
    }

    @Test
    fun databaseOrdersByUpdateTimeReplacesOnTheSameUniqidAndFindsByFileName() {
        var saved = 0L
        // Rows come back newest update_time first: b (3), c (2), a (1).
        ArtDB.saveVideoInfoList(arrayListOf(bean("a", 1, true), bean("b", 3, false), bean("c", 2, true)), success = { _, count -> saved = count })
        waitFor { saved == 3L }
        assertEquals(listOf("b", "c", "a"), savedRows().map { it.uniqid })
        // Saving a again with update_time 4 replaces the old a instead of adding a row. The count
        // stays 3, and a moves to the top with its new name.
        ArtDB.saveVideoInfoList(arrayListOf(bean("a", 4, false, "renamed")))
        waitFor { savedRows().first().uniqid == "a" }
        val rows = savedRows()
        assertEquals(3, rows.size)
        assertEquals("renamed", rows.first().item_name)
        val found = ArtDB.getVideoInfoByFileName("b.mp4")!!
        assertEquals("b", found.uniqid)
        // is_voice reads back as stored, false for b and true for c, and an unknown file name
        // gives null.
        assertEquals(false, found.is_voice)
        assertEquals(true, ArtDB.getVideoInfoByFileName("c.mp4")!!.is_voice)
        assertNull(ArtDB.getVideoInfoByFileName("none.mp4"))
    }

    @Test
    fun videoFetchMovesToTheNextAddressOnFailureOrEmptyAnswerAndStopsAfterTheLast() {
        val asked = mutableListOf<String>()
        val presenter = ArtPresenter()
        // The model is replaced so each fetch records its URL. The first fetch fails, the second
        // answers an empty data list, and the third answers one row.
        ReflectionHelpers.setField(presenter, "model", object : ArtModel {
            override fun fetchVideo(url: String): Observable<String> {
                asked.add(url)
                return when (asked.size) {
                    1 -> Observable.error(IOException("down"))
                    2 -> Observable.just("{\"data\":[]}")
                    else -> Observable.just("""{"data":[{"conf":[{"uniqid":"x1","update_time":7,"is_voice":"0","material":{"item_name":"X","big_image_url":"b","small_image_url":"s","video_url":"http://h/v/x1.mp4"}}]}]}""")
                }
            }
        })
        // The presenter moves to the next address on an error and on an empty answer alike, so the
        // only saved row comes from the third request.
        presenter.fetchVideoBeautyInfo()
        waitFor { savedRows().isNotEmpty() }
        assertEquals(3, asked.size)
        // The third address lies on s1 and ends in getGroupFlashVideo.
        assertTrue(asked[2].startsWith("http://s1.media-host.example/") && asked[2].endsWith("getGroupFlashVideo"))
        val row = savedRows().single()
        // The file name is item_name plus the last path part of video_url, X + x1.mp4 = Xx1.mp4,
        // and is_voice "0" is stored as false.
        assertEquals("Xx1.mp4", row.file_name)
        assertEquals(false, row.is_voice)

        // With indexUrl at 15 the presenter is past its last address, so no further request is
        // made.
        presenter.indexUrl = 15
        presenter.fetchVideoBeautyInfo()
        assertEquals(3, asked.size)
    }

    @Test
    fun preferencesRoundTripTheirValues() {
        // Each typed value written to BaseSp reads back with its type, and the map is read back
        // through getAny with its class.
        val sp = BaseSp("rules_test")
        sp.setValue("s", "text")
        sp.setValue("b", true)
        sp.setValue("i", 7)
        sp.setValue("l", 8L)
        sp.setValue("f", 1.5f)
        sp.setValue("o", mapOf("k" to "v"))
        assertEquals("text", sp.getStringValue("s"))
        assertTrue(sp.getBooleanValue("b", false))
        assertEquals(7, sp.getIntValue("i", 0))
        assertEquals(8L, sp.getLongValue("l", 0))
        assertEquals(1.5f, sp.getFloatValue("f", 0f))
        assertEquals("v", sp.getAny<Map<String, String>>("o", Map::class.java)!!["k"])
        // After clearAll every key falls back to its default: 3 for the int and null for the map.
        sp.clearAll()
        assertEquals(3, sp.getIntValue("i", 3))
        assertNull(sp.getAny<Any>("o", Map::class.java))

        // Apply times count up from a cleared start, so two saves give 2.
        SettingSp.clearApplyTimes()
        SettingSp.saveApplyTimes()
        SettingSp.saveApplyTimes()
        assertEquals(2, SettingSp.getApplyTimes())
    }

    @Test
    fun logTagKeepsFifteenCharactersAndCutsLongerNamesToFourteen() {
        // A 15-character name is kept whole. A 16-character name is cut to its first 14, so
        // SixteenCharsAbcd becomes SixteenCharsAb, and both follow the ArtCall_ prefix.
        assertEquals("ArtCall_FifteenCharsAbc", LuckLog.makeLogTag("FifteenCharsAbc"))
        assertEquals("ArtCall_SixteenCharsAb", LuckLog.makeLogTag("SixteenCharsAbcd"))
    }

    @Test
    fun renameKeepsTheFolderAndFailsForAMissingFile() {
        // The file is first written under a .baba name, as a download is, then renamed in the same
        // folder. Renaming the now missing file returns false.
        val temp = ArtFileUtils.getArtFileByName("clip.mp4.baba")
        temp.writeText("video")
        assertTrue(ArtFileUtils.renameArtFile(temp, "clip.mp4"))
        assertFalse(temp.exists())
        assertEquals("video", ArtFileUtils.getArtFileByName("clip.mp4").readText())
        assertFalse(ArtFileUtils.renameArtFile(temp, "other.mp4"))
    }

    @Test
    fun settingsAndEmailScreensOpenFromTheApplicationContext() {
        // Both starts take the application context rather than an activity, and still produce the
        // default-apps settings action and an email chooser.
        ArtUtils.jumpToDefaultSetting(app)
        assertEquals("android.settings.MANAGE_DEFAULT_APPS_SETTINGS", shadowOf(app).nextStartedActivity.action)
        ArtUtils.startEmail(app, "feedback", null, null)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun itemDecorationGivesTheFirstRowItsHeadGapAndSplitsTheColumnGap() {
        // The parent reads each child's adapter position from its tag, so offsets can be asked for
        // any position without an adapter.
        val parent = object : RecyclerView(app) {
            override fun getChildAdapterPosition(child: View) = child.tag as Int
        }
        // From the expected offsets with 2 columns: positions 0 and 1 form the first row and get a
        // top gap of 20, and every item gets a bottom gap of 10. The 10 between columns is split 5
        // to each inner side, and position 2 starts the second row with a top of 0.
        val decoration = HomeVideoItemDecoration(20, 10, 2)
        val offsets = { position: Int ->
            Rect().also { decoration.getItemOffsets(it, View(app).apply { tag = position }, parent, RecyclerView.State()) }
        }
        assertEquals(Rect(0, 20, 5, 10), offsets(0))
        assertEquals(Rect(5, 20, 0, 10), offsets(1))
        assertEquals(Rect(0, 0, 5, 10), offsets(2))
    }
}
