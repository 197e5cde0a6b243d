/*
 * Callback reporting a view id and its activity lifecycle stage, given as one of the companion's
 * stage names.
 */
package com.zalmevio.shangyantong.rn.view

interface INavigatorListener {
    companion object {
        val CREATE : String = "onCreate"
        val RESUME : String = "onResume"
        val PAUSE : String = "onPause"
        val STOP : String = "onStop"
        val DESTROY : String = "onDestroy"
    }

    fun activityLifeCycle(viewId: Int, leftCycle: String)
}
