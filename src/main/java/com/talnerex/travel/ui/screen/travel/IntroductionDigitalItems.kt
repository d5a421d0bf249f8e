package com.talnerex.travel.ui.screen.travel

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.talnerex.travel.data.model.Attribute
import com.talnerex.travel.ui.component.DigitalIndicatorText

/**
 * Emits a [DigitalIndicatorText] for each attribute whose value has the form
 * "<number> <unit>". Attributes with a null name or value, or whose part
 * before the first space is not a number, are skipped.
 */
internal class IntroductionDigitalItems(
    private val attributes: List<Attribute>
) : @Composable (FlowRowScope) -> Unit {
    @Composable
    override fun invoke(scope: FlowRowScope) {
        // Each item takes weight 1f, so items in one row of the FlowRow share its width equally.
        attributes.forEach { attribute ->
            val attributeName = attribute.attributeName ?: return@forEach
            val attributeValue = attribute.attributeValue ?: return@forEach
            // "12.5 km" gives 12.5; a value with no space uses the whole string, so "42" gives
            // 42.0.
            val value = attributeValue.substringBefore(" ").toDoubleOrNull() ?: return@forEach
            // With no space substringAfter returns the whole value, so "42" yields unit "42".
            val unit = attribute.attributeValue?.substringAfter(" ") ?: return@forEach
            DigitalIndicatorText(
                with(scope) { Modifier.weight(1f) },
                value = value,
                unit = unit,
                description = attributeName,
            )
        }
    }
}
