/*
 * Loads driving-licence questions one page at a time and hands them to a view. setViewAction must
 * be called before any reply arrives, because the success handler reads viewAction. getJkList
 * builds a GET address from its arguments, runs the request on the io scheduler, and on the main
 * thread parses result.driverQuestionList into JKTBean items. The list is passed to the view under
 * the key JK_KEYWORD_LIST.
 */
package com.norvilor.artcall.module.api

import android.util.Log
import com.alibaba.fastjson.JSON
import com.norvilor.artcall.jk.IActionListener
import com.norvilor.artcall.module.h.DisposableObserver
import com.norvilor.artcall.module.h.RHelper
import com.norvilor.artcall.module.h.RxPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class JkPresenter : RxPresenter() {
    companion object {
        /**
         * Key passed with the list to showView so the view can tell which data arrived.
         */
        const val JK_KEYWORD_LIST = "JK_KEYWORD_LIST"
    }

    private val model = RHelper.httpServer(JkMode::class.java)
    /**
     * This is lateinit, so reading it before setViewAction throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewAction: IActionListener.ViewAction


    fun setViewAction(va: IActionListener.ViewAction) {
        viewAction = va
    }


    /**
     * Loads one page of 30 driving-licence questions and passes them to the view.
     */
    fun getJkList(page: String, licenseType: String, subjectType: String) {
        // page, licenseType and subjectType go into the query exactly as given, with no URL
        // encoding. pageSize is fixed at 30 and keyword is left empty.
        addSubscriber(model.getJkList2("http://api.apishop.net/common/driverLicense/queryQuestionListByKeyword?apiKey=YOUR_API_KEY&page=$page&pageSize=30&licenseType=$licenseType&subjectType=$subjectType&keyword=")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<String>() {
                    override fun onSuccess(t: String) {
                        // org.json throws JSONException if the body is not JSON or has no "result"
                        // object.
                        val jsonObject = JSONObject(t).getJSONObject("result")
                        val driverQuestionList =
                                jsonObject.getJSONArray("driverQuestionList")
                        val list = ArrayList<JKTBean>()
                        for (i in 0 until driverQuestionList.length()) {
                            // Each entry is turned back into text and bound to JKTBean by
                            // fastjson using field names.
                            val jktBean: JKTBean = JSON.parseObject(
                                    driverQuestionList.getJSONObject(i).toString(),
                                    JKTBean::class.java
                            )
                            list.add(jktBean)

                            Log.d("devtag", jktBean.toString())
                        }
                         if (viewAction != null) {
                             viewAction.showView(JkPresenter.JK_KEYWORD_LIST, list)
                         }
                        Log.d("devtag--list", list.toString())
                    }

                    // Failures are dropped: the view gets no call and nothing is logged.
                    override fun onFailure(errorCode: Int, errorMsg: String) {

                    }
                })
        )
    }


}
