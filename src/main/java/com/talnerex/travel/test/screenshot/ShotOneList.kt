/*
 * Adds the screenshot sample to a lazy list: one header, ten sample day overviews and one footer,
 * in that order. Each item's content is kept as a lambda value, so shotListContent only wires them
 * into item and items.
 */
package com.talnerex.travel.test.screenshot

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.ui.component.ShareFooter
import com.talnerex.travel.ui.component.ShareHeader
import com.talnerex.travel.ui.component.TravelDayOverview

/**
 * Button label content for the save action; the text reads "save to album", so it belongs on a
 * row-scoped button slot.
 */
internal val saveToAlbumLabel: @Composable RowScope.() -> Unit = {
    Text(text = "保存到相册", 
    )
}

/**
 * First list item: a full-width header built from a default TravelPlanDetail, so it shows no real
 * plan data.
 */
private val shotListHeader: @Composable LazyItemScope.() -> Unit = {
    ShareHeader(Modifier.fillMaxWidth(), TravelPlanDetail())
}

// Sample day overview rows shown in the screenshot list.
private val shotListDay: @Composable LazyItemScope.(Int) -> Unit = { index ->
    TravelDayOverview(
        day = "DAY 777 ${index}",
        routeList = listOf(
            "乌鲁木齐",
            "乌伦古湖",
            "乌鲁木齐市海鲜大排档",
            "亚特兰蒂斯酒店",
            "阿勒泰地区布尔津五彩滩"
        ),
        onClick = {},
        modifier = Modifier.padding(
            horizontal = 10.dp
        ),
    )
}

/**
 * Last list item: full-width footer with 20dp bottom padding so it is not flush with the list end;
 * null is passed as its second argument.
 */
private val shotListFooter: @Composable LazyItemScope.() -> Unit = {
    ShareFooter(Modifier.fillMaxWidth().padding(
        bottom = 20.dp
    ), null)
}

/** The screenshot list: header, day overviews, footer. */
fun LazyListScope.shotListContent() {
    item(content = shotListHeader)
    // Ten rows with indices 0 to 9, labelled "DAY 777 0" through "DAY 777 9", each carrying the
    // same five route names.
    items(10, itemContent = shotListDay)
    // The footer is added after the day rows, so it is always the last item.
    item(content = shotListFooter)
}
