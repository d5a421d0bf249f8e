// Stand-in for the unserved Mapbox Maps SDK (com.mapbox.maps.extension.compose.style): the values a
// Compose style takes (a boolean, a number or a colour, the latter two as expressions) and the
// generator of unique source and layer ids.
package com.mapbox.maps.extension.compose.style

import com.mapbox.maps.extension.style.expressions.generated.Expression
import java.util.UUID

class BooleanValue(val value: Boolean)

/**
 * Built only from an expression here, while Mapbox also takes a plain Double.
 */
class DoubleValue(val value: Expression)

class ColorValue(val value: Expression)

object IdGenerator {
    fun generateRandomSourceId(prefix: String) = "$prefix-source-${UUID.randomUUID()}"
    fun generateRandomLayerId(prefix: String) = "$prefix-layer-${UUID.randomUUID()}"
}
