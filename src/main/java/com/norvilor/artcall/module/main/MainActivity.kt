/*
 * Home screen that hosts HomeFragment in the container that the fragment itself names.
 */
package com.norvilor.artcall.module.main

import android.os.Bundle
import com.norvilor.artcall.module.base.BaseActivity
import com.norvilor.artcall.module.eventbus.ArtMessageEvent
import com.norvilor.artcall.module.home.HomeFragment
import com.happy.dailyshow.app.R

class MainActivity : BaseActivity() {

    override fun initLogic(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_main)
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // fragment, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            val homeFragment = HomeFragment()
            supportFragmentManager.beginTransaction().replace(homeFragment.containerId, homeFragment).commit()
        }
    }

    override fun onPieMessageFetch(event: ArtMessageEvent) {
    }
}
