/*
 * Calls Jzvd.releaseAllVideos when the app's UI is hidden; configuration changes and low-memory
 * calls do nothing.
 */
package com.norvilor.artcall.utils

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import cn.jzvd.Jzvd

class LuckAppMemoryCall : ComponentCallbacks2 {
    override fun onConfigurationChanged(newConfig: Configuration?) {

    }

    override fun onLowMemory() {

    }

    override fun onTrimMemory(level: Int) {
        when(level){
            // Other trim levels match no branch and are ignored.
            ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN->{
                Jzvd.releaseAllVideos()//释放视频资源
            }
        }
    }


}
