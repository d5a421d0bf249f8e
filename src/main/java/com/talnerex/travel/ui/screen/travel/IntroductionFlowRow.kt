package com.talnerex.travel.ui.screen.travel

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.talnerex.travel.data.model.Attribute
import com.talnerex.travel.ui.component.DotText

/**
 * Renders the attributes in a [FlowRow] with two items per row, each
 * [DotText] taking an equal weight.
 */
internal class IntroductionFlowRow(
    private val attributes: List<Attribute>
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // Each DotText has weight 1f, so a row holds two equal halves and a lone last item fills
        // the whole row.
        FlowRow(maxItemsInEachRow = 2) {
            attributes.forEach { attribute ->
                DotText(
                    Modifier.weight(1f),
                    text = "${attribute.attributeName}: ${attribute.attributeValue}",
                )
            }
        }
    }
}
