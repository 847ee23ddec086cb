/*
 * Base for fragments that inflate layoutResId into their container and run initLogic once the view
 * exists. They receive ArtEventBus events only while the view is alive: registration starts after
 * initLogic in onViewCreated and ends in onDestroyView. This class never calls onFragmentSelected
 * or onFragmentUnSelected itself.
 */
package com.norvilor.artcall.module.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.norvilor.artcall.module.eventbus.ArtEventBus
import com.norvilor.artcall.module.eventbus.ArtMessageEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * containerId is the view the hosting activity puts this fragment in.
 */
abstract class BaseFragment(val containerId: Int) : Fragment() {

    /**
     * Set in onAttach and never cleared here; it is null before the first attach.
     */
    var mActivity: Activity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(layoutResId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLogic()
        // Because registration comes after initLogic, events posted during initLogic are not
        // delivered to this fragment.
        ArtEventBus.register(this)
    }

    override fun onDestroyView() {
        ArtEventBus.unRegister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ArtMessageEvent) {
        onPieMessageFetch(event)
    }

    abstract fun layoutResId(): Int

    abstract fun initLogic()

    abstract fun onPieMessageFetch(pieMessage: ArtMessageEvent)

    abstract fun onFragmentSelected(isFirst: Boolean)

    abstract fun onFragmentUnSelected()
}
