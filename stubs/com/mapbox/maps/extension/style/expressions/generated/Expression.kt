// Stand-in for the unserved Mapbox Maps SDK (com.mapbox.maps.extension.style.expressions.generated):
// a style expression, kept as its operator and arguments (a tree, as the style spec writes it), and
// worked out for a zoom and a line progress when the stand-in map draws a line layer.
package com.mapbox.maps.extension.style.expressions.generated

import kotlin.math.pow

/**
 * Only literal, zoom, line-progress, *, rgb and interpolate are worked out, and any other operator
 * gives null, unlike Mapbox. rgb clamps its parts to 0–255, while the style spec makes an
 * out-of-range part an error.
 */
class Expression internal constructor(val operator: String, val arguments: List<Any>) {

    /** The value for this zoom and line progress: a Double, or an ARGB Int for rgb; null if unknown. */
    internal fun evaluate(zoom: Double, lineProgress: Double): Any? = when (operator) {
        "literal" -> arguments.single()
        "zoom" -> zoom
        "line-progress" -> lineProgress
        "*" -> arguments.fold(1.0) { acc, it -> acc * (number(it, zoom, lineProgress) ?: return null) }
        "rgb" -> arguments.map { number(it, zoom, lineProgress)?.toInt()?.coerceIn(0, 255) ?: return null }
            .let { (r, g, b) -> (0xFF shl 24) or (r shl 16) or (g shl 8) or b }
        "interpolate" -> interpolate(zoom, lineProgress)
        else -> null
    }

    private fun number(value: Any, zoom: Double, lineProgress: Double): Double? = when (value) {
        is Number -> value.toDouble()
        is Expression -> value.evaluate(zoom, lineProgress) as? Double
        else -> null
    }

    /** arguments: [interpolation type, input, stop input, stop output, ...]. */
    private fun interpolate(zoom: Double, lineProgress: Double): Any? {
        val type = arguments.getOrNull(0) as? Expression ?: return null
        val input = number(arguments.getOrNull(1) ?: return null, zoom, lineProgress) ?: return null
        // Stop inputs are not checked for the strictly ascending order that the style spec
        // requires.
        val stops = arguments.drop(2).chunked(2).filter { it.size == 2 }
            .map { (at, out) -> (number(at, zoom, lineProgress) ?: return null) to out }
        if (stops.isEmpty()) return null
        fun output(i: Int) = stops[i].second.let { if (it is Expression) it.evaluate(zoom, lineProgress) else it }
        if (input <= stops.first().first) return output(0)
        if (input >= stops.last().first) return output(stops.lastIndex)
        val i = stops.indexOfLast { it.first <= input }
        val (x0, x1) = stops[i].first to stops[i + 1].first
        val base = if (type.operator == "exponential") (type.arguments.firstOrNull() as? Number)?.toDouble() ?: 1.0 else 1.0
        val t = if (base == 1.0) (input - x0) / (x1 - x0) else (base.pow(input - x0) - 1) / (base.pow(x1 - x0) - 1)
        return mix(output(i), output(i + 1), t)
    }

    private fun mix(a: Any?, b: Any?, t: Double): Any? = when {
        a is Double && b is Double -> a + (b - a) * t
        a is Int && b is Int -> (0..3).fold(0) { acc, k ->
            val shift = k * 8
            val ca = (a ushr shift) and 0xFF
            val cb = (b ushr shift) and 0xFF
            acc or ((ca + ((cb - ca) * t).toInt()) shl shift)
        }
        else -> a
    }

    override fun toString(): String =
        if (operator == "literal") arguments.single().toString()
        else (listOf("\"$operator\"") + arguments.map { it.toString() }).joinToString(prefix = "[", postfix = "]")
}
