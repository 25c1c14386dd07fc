/*
 * Names MultiPlayerRoundOverviewFragment as the fragment for this screen, with the toolbar visible
 * and the footer disabled. The Int type argument, and onCreateImpl, which is left empty, add
 * nothing of this class's own.
 */
package com.almelix.myroundpro.android.mvp.player.overview

import android.os.Bundle

import com.almelix.myroundpro.android.components.BaseActivity
import com.almelix.myroundpro.android.components.BaseFragment

class MultiPlayerRoundOverviewActivity : BaseActivity<Int>() {
    override fun isFooterEnabled(): Boolean {
        return false
    }

    override fun onCreateImpl(savedInstanceState: Bundle?) {

    }

    override fun isToolbarVisible(): Boolean {
        return true
    }

    override fun getFragmentToLoad(): Class<out BaseFragment> {
        return MultiPlayerRoundOverviewFragment::class.java
    }
}
