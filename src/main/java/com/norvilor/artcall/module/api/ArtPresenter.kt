/*
 * Loads call-flash video entries by trying a fixed sequence of addresses one at a time.
 * fetchVideoBeautyInfo takes the address at indexUrl, moves the index on, and runs the request on
 * the io scheduler, handling the reply on the main thread. The reply is flattened from
 * data[].conf[] into VideoInfoBean items. A non-empty list goes to ArtDB.saveVideoInfoList. An
 * empty result or a failed request calls the method again, so the next address is tried. indexUrl
 * is shared across these calls and nothing in this class resets it, so once all fifteen addresses
 * are used, later calls do nothing.
 */
package com.norvilor.artcall.module.api

import android.text.TextUtils
import com.norvilor.artcall.bean.VideoInfoBean
import com.norvilor.artcall.module.ArtEvent
import com.norvilor.artcall.module.db.ArtDB
import com.norvilor.artcall.module.eventbus.ArtEventBus
import com.norvilor.artcall.module.h.DisposableObserver
import com.norvilor.artcall.module.h.RHelper
import com.norvilor.artcall.module.h.RxPresenter
import com.norvilor.artcall.utils.LuckJsonUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ArtPresenter : RxPresenter() {

    private val model = RHelper.httpServer(ArtModel::class.java)
    /**
     * Index of the next address to try. It is public, so a caller can set it back to start the
     * sequence again.
     */
    var indexUrl = 0

    /**
     * Fifteen addresses: five hosts, each with the same three query variants. They are tried in
     * list order.
     */
    private val beautyUrl = mutableListOf<String>().apply {
        add("http://s1.media-host.example/Material_library/public/V1/ColorCallFlash/getGroupFlashVideo?version_name=4.2&&statue=2")
        add("http://s1.media-host.example/Material_library/public/V1/ColorCallFlash/getGroupFlashVideo?version_name=4.2&&statue=1")
        add("http://s1.media-host.example/Material_library/public/V1/ColorCallFlash/getGroupFlashVideo")
        add("http://s2.media-host.example/Material_library/public/V1/ColorCallFlash/getGroupFlashVideo?version_name=4.2&&statue=2")
        add("http://s2.media-host.example/Material_library/public/V1/ColorCallFlash/getGroupFlashVideo?version_name=4.2&&statue=1")
        add("http://s2.media-host.example/Material_library/public/V1/ColorCallFlash/getGroupFlashVideo")

        add("http://s3.media-host.example/Material_library/public/V1/ColorCallFlash/getGroupFlashVideo?version_name=4.2&&statue=2")
        add("http://s3.media-host.example/Material_library/public/V1/ColorCallFlash/getGroupFlashVideo?version_name=4.2&&statue=1")
        add("http://s3.media-host.example/Material_library/public/V1/ColorCallFlash/getGroupFlashVideo")

        add("http://s4.media-host.example/Material_library/public/V1/ColorCallFlash/getGroupFlashVideo?version_name=4.2&&statue=2")
        add("http://s4.media-host.example/Material_library/public/V1/ColorCallFlash/getGroupFlashVideo?version_name=4.2&&statue=1")
        add("http://s4.media-host.example/Material_library/public/V1/ColorCallFlash/getGroupFlashVideo")

        add("http://s5.media-host.example/Material_library/public/V1/ColorCallFlash/getGroupFlashVideo?version_name=4.2&&statue=2")
        add("http://s5.media-host.example/Material_library/public/V1/ColorCallFlash/getGroupFlashVideo?version_name=4.2&&statue=1")
        add("http://s5.media-host.example/Material_library/public/V1/ColorCallFlash/getGroupFlashVideo")
    }

    fun fetchVideoBeautyInfo(){
        // When indexUrl reaches 15, every address has been tried. The method returns without
        // posting any event, so listeners hear nothing if all of them failed.
        if(indexUrl >= beautyUrl.size){
            return
        }
        // The post-increment reads the current address and advances the index before the request
        // runs, so a retry from either callback uses the next one. For example, indexUrl 0
        // requests the first s1 address and leaves the index at 1.
        addSubscriber(model.fetchVideo(beautyUrl[indexUrl++])
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<String>(){
                    override fun onSuccess(t: String) {
                        val list = arrayListOf<VideoInfoBean>()
                        // If the text does not parse, obj is null and the safe calls skip the
                        // loop. The list then stays empty, and the next address is tried.
                        val obj = LuckJsonUtils.getJSONObject(t)
                        val data = obj?.getJSONArray("data")
                        data?.let {
                            for(i in 0 until it.size){
                                val dataObj = it.getJSONObject(i).getJSONArray("conf")
                                for(t1 in 0 until dataObj.size){
                                    val dataObj1 = dataObj.getJSONObject(t1)
                                    // If update_time is missing or unreadable, the current time in
                                    // whole seconds is used instead. For example,
                                    // 1,700,000,000,123 ms becomes 1,700,000,000.
                                    val update_time = try {
                                        dataObj1.getLong("update_time")
                                    }catch (e:Exception){
                                        System.currentTimeMillis()/1000
                                    }
                                    val uniqid = dataObj1.getString("uniqid")
                                    val is_voice = dataObj1.getString("is_voice")
                                    val meter = dataObj1.getJSONObject("material")
                                    val item_name = meter.getString("item_name")
                                    val big_im = meter.getString("big_image_url")
                                    val small_im = meter.getString("small_image_url")
                                    val video = meter.getString("video_url")
                                    val videoInfo = VideoInfoBean().apply {
                                        setUniqid(uniqid)
                                        setUpdate_time(update_time)
                                        setVideo_url(video)
                                        setBig_image_url(big_im)
                                        setSmall_image_url(small_im)
                                        setItem_name(item_name)
                                        // TextUtils.equals accepts null, so every value except
                                        // "0", including a missing is_voice, marks the video as
                                        // having sound.
                                        set_voice(!TextUtils.equals(is_voice,"0"))
                                        try {
                                            // The file name is the item name followed by the last
                                            // path segment of the video address. Item "Rose" with
                                            // ".../v/abc.mp4" gives "Roseabc.mp4". With no slash,
                                            // lastIndexOf gives -1, so the whole address is
                                            // appended. If video is null the call throws, and the
                                            // fallback gives "Rose.mp4".
                                            setFile_name(item_name+video.substring(video.lastIndexOf("/")+1))
                                        }catch (e:Exception){
                                            setFile_name("${item_name}.mp4")
                                        }
                                    }
                                    list.add(videoInfo)
                                }
                            }
                        }
                        // Only a non-empty result is saved; an empty one moves on to the next
                        // address. Both save callbacks post API_FETCH_VIDEO_BEAUTY_INFO.
                        if(list.isNotEmpty())
                            ArtDB.saveVideoInfoList(list,{ _, _ -> ArtEventBus.post(ArtEvent.API_FETCH_VIDEO_BEAUTY_INFO)},{ _, _ -> ArtEventBus.post(ArtEvent.API_FETCH_VIDEO_BEAUTY_INFO)})
                        else fetchVideoBeautyInfo()
                    }

                    override fun onFailure(errorCode: Int, errorMsg: String) {
                        // Each retry starts a new subscription that is also added to the
                        // presenter. The chain ends when a non-empty list is saved or the address
                        // list runs out.
                        fetchVideoBeautyInfo()
                    }
                })
        )
    }
}
