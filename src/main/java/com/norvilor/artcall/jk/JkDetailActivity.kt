/*
 * Quiz screen that loads a question list through JkPresenter and walks through it one question at
 * a time. initLogic connects the shared answerList to TaskAdapter and asks the presenter for the
 * list, passing "1" and the license and subject types from the intent. The presenter answers
 * through showView, which stores the list and shows the first question. showQuestion refills
 * answerList in place and checkAnswer rewrites its statuses, and both then call
 * notifyDataSetChanged, so the adapter redraws the current marks.
 */
package com.norvilor.artcall.jk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvilor.artcall.module.api.JKTBean
import com.norvilor.artcall.module.api.JkAnswerBean
import com.norvilor.artcall.module.api.JkPresenter
import com.norvilor.artcall.module.api.TaskAdapter
import com.norvilor.artcall.module.base.BaseActivity
import com.norvilor.artcall.module.eventbus.ArtMessageEvent
import com.norvilor.artcall.utils.GlideUtils
import com.happy.dailyshow.app.R

/**
 * One question at a time with its options A and B; a tap marks the right option green and a wrong
 * pick red, and shows the explanation.
 */
class JkDetailActivity : BaseActivity(), IActionListener.ViewAction {

    /**
     * initLogic reads both extras back; a missing one becomes an empty string there.
     */
    companion object {
        @JvmStatic
        fun start(context: Context, licenseType: String, subjectType: String) {
            val intent = Intent(context, JkDetailActivity::class.java)
            intent.putExtra("licenseType", licenseType)
            intent.putExtra("subjectType", subjectType)
            context.startActivity(intent)
        }
    }

    private var presenter: JkPresenter? = null
    private var questionList: List<JKTBean> = emptyList()
    private var questionIndex = 0
    /**
     * Holds one entry per option of the current question. The adapter holds this same list, so it
     * is only cleared and refilled, never replaced.
     */
    private val answerList = arrayListOf<JkAnswerBean>()
    private lateinit var taskAdapter: TaskAdapter

    override fun initLogic(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_jk_detail)
        taskAdapter = TaskAdapter(this, answerList)
        // The adapter passes the tapped option and a second value, which is not used here.
        taskAdapter.taskRvClick = { jkAnswerBean, _ -> checkAnswer(jkAnswerBean) }
        val answerRv = findViewById<RecyclerView>(R.id.rv_jk_answer)
        answerRv.layoutManager = LinearLayoutManager(this)
        answerRv.adapter = taskAdapter
        findViewById<View>(R.id.tv_jk_next).setOnClickListener {
            // Past the last question, showQuestion returns without change, so the final question
            // stays on screen.
            showQuestion(questionIndex + 1)
        }
        presenter = JkPresenter()
        presenter?.setViewAction(this)
        // The view is set before the request so the presenter has a receiver for the list.
        presenter?.getJkList("1", intent.getStringExtra("licenseType") ?: "", intent.getStringExtra("subjectType") ?: "")
    }

    override fun showView(type: String, oj: Any) {
        @Suppress("UNCHECKED_CAST")
        questionList = oj as List<JKTBean>
        // A new list restarts at its first question.
        showQuestion(0)
    }

    private fun showQuestion(index: Int) {
        // This also covers an empty list: index 0 returns here and no question is shown.
        if (index >= questionList.size) {
            return
        }
        questionIndex = index
        val question = questionList[index]
        findViewById<TextView>(R.id.tv_jk_question).text = question.question
        val image = findViewById<ImageView>(R.id.iv_jk_image)
        if (TextUtils.isEmpty(question.imageURL)) {
            image.visibility = View.GONE
        } else {
            image.visibility = View.VISIBLE
            GlideUtils.load(this, question.imageURL, image)
        }
        // The explanation stays hidden until an option of this question is checked.
        findViewById<View>(R.id.tv_jk_explains).visibility = View.GONE
        answerList.clear()
        // Both options start with status 0, which means no mark.
        answerList.add(JkAnswerBean("A", question.optionA, 0))
        answerList.add(JkAnswerBean("B", question.optionB, 0))
        taskAdapter.notifyDataSetChanged()
    }

    private fun checkAnswer(jkAnswerBean: JkAnswerBean) {
        val question = questionList[questionIndex]
        // The correct option is marked first. With key "B", option B gets status 1 whatever was
        // tapped.
        for (answer in answerList) {
            if (answer.xx == question.key) {
                answer.status = 1
            }
        }
        // A wrong pick, for example tapping A when the key is "B", sets A to status 2, so A shows
        // red next to a green B.
        if (jkAnswerBean.xx != question.key) {
            jkAnswerBean.status = 2
        }
        val explains = findViewById<TextView>(R.id.tv_jk_explains)
        explains.text = question.explains
        explains.visibility = View.VISIBLE
        taskAdapter.notifyDataSetChanged()
    }

    /**
     * This screen does not use bus events.
     */
    override fun onPieMessageFetch(event: ArtMessageEvent) {
    }
}
