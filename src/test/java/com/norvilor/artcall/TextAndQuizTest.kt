/*
 * Tests the text-line screens, the driving quiz screens, the torch setting switch and the progress
 * dialog. Screens are built from the intents their home screens or start helpers record. Lists are
 * then awaited with waitFor until network answers have filled them. Text lines are checked against
 * the pyqwenan rows of the served texts.tsv, and quiz state is read by reflection from
 * questionList and answerList. One test forces the first two HTTP body observables to fail through
 * an RxJava assembly hook, which is reset afterwards. Layout ids come from both R and FlashR.
 */
package com.norvilor.artcall

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eltaria.flash.phone.callerscreen.color.led.flashlight.R as FlashR
import com.happy.dailyshow.app.R
import com.norvilor.artcall.jk.JkDetailActivity
import com.norvilor.artcall.jk.JkHomeActivity
import com.norvilor.artcall.module.api.JKTBean
import com.norvilor.artcall.module.api.JkAnswerBean
import com.norvilor.artcall.module.main.SettingActivity
import com.norvilor.artcall.utils.maker.EasyProgressDialog
import com.norvilor.artcall.utils.sp.SettingSp
import com.norvilor.artcall.xh.ApiEnum
import com.norvilor.artcall.xh.XhDetailActivity
import com.norvilor.artcall.xh.XhHomeActivity
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class TextAndQuizTest {

    /**
     * Reads the text of the first clipboard item, which is how the copy buttons are checked.
     */
    private fun clipboardText() = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

    @Test
    fun settingsSwitchReadsAndWritesTheTorchSetting() {
        // Starts with the torch setting off, so the switch must read unchecked and the click must
        // turn the setting on.
        SettingSp.saveFlashNeedOpen(false)
        val home = Robolectric.buildActivity(XhHomeActivity::class.java).setup().get()
        home.findViewById<View>(FlashR.id.setting_rl).performClick()
        val settings = Robolectric.buildActivity(SettingActivity::class.java, home.started()).setup().get()
        val flashSwitch = settings.findViewById<Switch>(R.id.sw_flash)
        assertFalse(flashSwitch.isChecked)
        flashSwitch.performClick()
        assertTrue(SettingSp.isFlashNeedOpen())
    }

    @Test
    fun textHomeShowsAnApiLineCopiesItAndTilesOpenTheDetail() {
        val home = Robolectric.buildActivity(XhHomeActivity::class.java).setup().get()
        val line = home.findViewById<TextView>(FlashR.id.pyq_tx)
        // The home line may be any content= value from the served pyqwenan rows, since the exact
        // one shown is not fixed.
        val served = File("stubs/server/data/texts.tsv").readLines().filter { it.startsWith("pyqwenan\t") }.map { it.substringAfter("content=") }
        waitFor { line.text.toString() in served }
        home.findViewById<View>(FlashR.id.copy_tx).performClick()
        assertEquals(line.text.toString(), clipboardText())
        // Tile ly5 opens the detail screen with API_NJJZW in the apienum extra.
        home.findViewById<View>(FlashR.id.ly5).performClick()
        assertEquals(ApiEnum.API_NJJZW.name, home.started().getStringExtra("apienum"))
    }

    @Test
    fun textDetailListsTheLinesAfterTheTenthAnswerAlternatingRowsWithCopyShareAndBack() {
        val host = host()
        XhDetailActivity.start(host, ApiEnum.API_NJJZW)
        val detail = Robolectric.buildActivity(XhDetailActivity::class.java, host.started()).setup().get()
        val list = detail.findViewById<RecyclerView>(FlashR.id.rv_xh)
        // Waits for 11 lines, all tagged with the requested api.
        waitFor { detail.mAnswerList.size == 11 && detail.mAnswerList.all { it.apienum == ApiEnum.API_NJJZW.name } }
        // Rows alternate between view types 0 and 1, starting with 0.
        assertEquals(listOf(0, 1, 0, 1), (0..3).map { list.adapter!!.getItemViewType(it) })
        waitFor { list.findViewHolderForAdapterPosition(1) != null }
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        val bean = detail.mAnswerList[1]
        // A type-1 row shows quest and result joined into one string.
        assertEquals(bean.quest + bean.result, second.findViewById<TextView>(FlashR.id.content_tx2).text.toString())
        // Copy on a type-0 row puts its content text on the clipboard. Share on a type-1 row
        // starts an intent whose wrapped EXTRA_INTENT carries quest plus result as EXTRA_TEXT.
        first.findViewById<View>(FlashR.id.copy_ly).performClick()
        assertEquals(first.findViewById<TextView>(FlashR.id.content_tx).text.toString(), clipboardText())
        second.findViewById<View>(FlashR.id.share_ly2).performClick()
        val share = detail.started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(bean.quest + bean.result, share.getStringExtra(Intent.EXTRA_TEXT))
        detail.findViewById<View>(FlashR.id.back_black_de).performClick()
        assertTrue(detail.isFinishing)
    }

    @Test
    fun textDetailListsTheLinesThatCameWhenTwoRequestsFail() {
        var failed = 0
        // Observables whose class is named BodyObservable fail for the first two assemblies and
        // pass through after that; failed counts only those two.
        RxJavaPlugins.setOnObservableAssembly { source ->
            if (source.javaClass.simpleName == "BodyObservable" && failed++ < 2) Observable.error<String>(IOException("down")) else source
        }
        try {
            val host = host()
            XhDetailActivity.start(host, ApiEnum.API_NJJZW)
            val detail = Robolectric.buildActivity(XhDetailActivity::class.java, host.started()).setup().get()
            val list = detail.findViewById<RecyclerView>(FlashR.id.rv_xh)
            // With two requests failed, 9 lines arrive instead of 11, and the rows still alternate
            // from type 0.
            waitFor { detail.mAnswerList.size == 9 && (0..3).map { list.adapter!!.getItemViewType(it) } == listOf(0, 1, 0, 1) }
        } finally {
            // Resetting in finally keeps the hook from reaching later tests, even when the wait
            // throws.
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun quizHomeButtonsOpenTheQuizWithTheirTwoValues() {
        val home = Robolectric.buildActivity(JkHomeActivity::class.java).setup().get()
        // Tile t6 opens the quiz with licenseType 1 and subjectType 1. The settings row opens
        // SettingActivity.
        home.findViewById<View>(FlashR.id.t6).performClick()
        val quiz = home.started()
        assertEquals(JkDetailActivity::class.java.name, quiz.component!!.className)
        assertEquals("1", quiz.getStringExtra("licenseType"))
        assertEquals("1", quiz.getStringExtra("subjectType"))
        home.findViewById<View>(FlashR.id.ll_setting).performClick()
        assertEquals(SettingActivity::class.java.name, home.started().component!!.className)
    }

    @Test
    fun quizShowsQuestionsOfItsTypeMarksRightAndWrongAndMovesOn() {
        val host = host()
        // Opens the quiz for licenseType 2 and subjectType 1, so every loaded question must match
        // both values.
        JkDetailActivity.start(host, "2", "1")
        val quiz = Robolectric.buildActivity(JkDetailActivity::class.java, host.started()).setup().get()
        val answers = quiz.findViewById<RecyclerView>(R.id.rv_jk_answer)
        // Both answer options must be bound before one can be clicked.
        waitFor { answers.adapter!!.itemCount == 2 && answers.findViewHolderForAdapterPosition(1) != null }
        val questions = ReflectionHelpers.getField<List<JKTBean>>(quiz, "questionList")
        assertTrue(questions.isNotEmpty() && questions.all { it.licenseType == "2" && it.subjectType == "1" })
        assertEquals(questions[0].question, quiz.findViewById<TextView>(R.id.tv_jk_question).text.toString())

        val options = ReflectionHelpers.getField<List<JkAnswerBean>>(quiz, "answerList")
        // Picks the first option whose xx differs from the question's key, which is a wrong
        // answer.
        val wrong = options.indexOfFirst { it.xx != questions[0].key }
        answers.findViewHolderForAdapterPosition(wrong)!!.itemView.findViewById<View>(R.id.item_ly).performClick()
        // With two options, 1 - wrong is the other one. The wrong pick gets status 2 and the right
        // answer status 1, and the explanation becomes visible.
        assertEquals(2, options[wrong].status)
        assertEquals(1, options[1 - wrong].status)
        val explains = quiz.findViewById<TextView>(R.id.tv_jk_explains)
        assertEquals(View.VISIBLE, explains.visibility)
        assertEquals(questions[0].explains, explains.text.toString())

        // Next shows the second question, hides the explanation and resets every option to status
        // 0.
        quiz.findViewById<View>(R.id.tv_jk_next).performClick()
        assertEquals(questions[1].question, quiz.findViewById<TextView>(R.id.tv_jk_question).text.toString())
        assertEquals(View.GONE, explains.visibility)
        assertTrue(options.all { it.status == 0 })
    }

    @Test
    fun progressDialogShowsItsMessageAndHidesAnEmptyOne() {
        val dialog = EasyProgressDialog(host(), "加载中")
        dialog.show()
        val message = dialog.findViewById<TextView>(R.id.progress_dialog_message)
        assertEquals(View.VISIBLE, message.visibility)
        assertEquals("加载中", message.text.toString())
        // An empty message hides the message view, and the dialog window is expected to fill the
        // full width.
        dialog.updateLoadingMessage("")
        assertEquals(View.GONE, message.visibility)
        assertEquals(android.view.WindowManager.LayoutParams.MATCH_PARENT, dialog.window!!.attributes.width)
    }
}
