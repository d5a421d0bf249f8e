/*
 * Lists attributes as bullet lines, one per attribute, inside a column slot.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.talnerex.travel.data.model.Attribute
import com.talnerex.travel.ui.component.DotText

/**
 * Renders each attribute as a [DotText] of the form
 * `"${attribute.attributeName}: ${attribute.attributeValue}"`.
 */
internal class IntroductionAttributeList(
    private val attributes: List<Attribute>
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // Items keep list order and an empty list emits nothing; for example, name Area with value
        // 10 km² renders as Area: 10 km².
        attributes.forEach { attribute ->
            DotText(text = "${attribute.attributeName}: ${attribute.attributeValue}")
        }
    }
}
