/*
 * Supplies the main screen's three tabs in page order, each with a title and two icon resources.
 */
package com.talnerex.travel.ui.screen.main.config

import com.talnerex.travel.R
import com.talnerex.travel.ui.screen.main.TabItem

object MainConfig {
    /**
     * Builds a new list on every call.
     */
    fun tabData() = listOf(
        TabItem("首页",R.drawable.tab_travel_selected,R.drawable.tab_travel_unselected),
        TabItem("社区",R.drawable.tab_community_selected,R.drawable.tab_community_unselected),
        TabItem("我的",R.drawable.tab_mine_selected,R.drawable.tab_mine_unselected)
    )
}
