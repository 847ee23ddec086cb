/*
 * Fetches a list for an ApiEnum, parses it into XhBean objects and passes it to the view action,
 * tagged with JK_KEYWORD_LIST and the same ApiEnum. The request runs on the IO scheduler, results
 * arrive on the main thread, and addSubscriber registers the subscription. setViewAction must be
 * called before any response arrives, because viewAction is lateinit.
 */
package com.norvilor.artcall.module.api

import com.alibaba.fastjson.JSON
import com.norvilor.artcall.jk.IActionListeners
import com.norvilor.artcall.module.h.DisposableObserver
import com.norvilor.artcall.module.h.RHelper
import com.norvilor.artcall.module.h.RxPresenter
import com.norvilor.artcall.xh.ApiEnum

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class XhPresenter: RxPresenter() {
    companion object {
        const val JK_KEYWORD_LIST = "JK_KEYWORD_LIST"
    }

    private lateinit var viewAction: IActionListeners.ViewAction
    private val model: XhModel = RHelper.httpServer(XhModel::class.java)

    fun setViewAction(va: IActionListeners.ViewAction) {
        viewAction = va
    }

    fun getData(apiEnum: ApiEnum){
        // The key is appended to the enum's URL as the key query parameter.
        addSubscriber(model.getXhData("${apiEnum.url}?key=YOUR_API_KEY")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<String>() {
                // A failed request still reaches the view, as an empty list, so the view's count
                // of answers goes on.
                override fun onFailure(errorCode: Int, errorMsg: String) {
                    viewAction.showView(JK_KEYWORD_LIST, apiEnum, arrayListOf<XhBean>())
                }

                override fun onSuccess(t: String) {
                    // getJSONArray throws if newslist is missing or is not an array.
                    val jsonArray = JSONObject(t).getJSONArray("newslist")
                    val beanList = arrayListOf<XhBean>()
                    val length = jsonArray.length()
                    for(i in 0 until length){
                        // Each element is turned back into text and parsed by fastjson, so three
                        // elements give three beans in the same order.
                        val bean = JSON.parseObject(jsonArray.getJSONObject(i).toString(), XhBean::class.java)
                        beanList.add(bean)
                    }
                    if (viewAction != null) {
                        viewAction.showView(JK_KEYWORD_LIST, apiEnum, beanList)
                    }
                }

            })
        )
    }
}
