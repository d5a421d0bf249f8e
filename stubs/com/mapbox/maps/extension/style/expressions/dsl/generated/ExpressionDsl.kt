// Stand-in for the unserved Mapbox Maps SDK (com.mapbox.maps.extension.style.expressions.dsl.generated):
// the Kotlin builder of style expressions that the app writes (interpolate with its stops, literal,
// zoom, line-progress, product, rgb); it builds the expression tree.
package com.mapbox.maps.extension.style.expressions.dsl.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression

open class ExpressionBuilder internal constructor() {
    internal val arguments = mutableListOf<Any>()

    fun literal(value: Double) { arguments += Expression("literal", listOf(value)) }
    /**
     * The Long is stored as a Double here, while Mapbox keeps a long literal.
     */
    fun literal(value: Long) { arguments += Expression("literal", listOf(value.toDouble())) }
    fun zoom() { arguments += Expression("zoom", emptyList()) }
    fun lineProgress() { arguments += Expression("line-progress", emptyList()) }
    fun product(vararg values: Double) { arguments += Expression("*", values.toList()) }
    fun rgb(block: ExpressionBuilder.() -> Unit) {
        arguments += Expression("rgb", ExpressionBuilder().apply(block).arguments.toList())
    }
}

class InterpolatorBuilder internal constructor() : ExpressionBuilder() {
    fun linear() { arguments += Expression("linear", emptyList()) }
    fun exponential(block: ExpressionBuilder.() -> Unit) {
        arguments += Expression("exponential", ExpressionBuilder().apply(block).arguments.map { (it as Expression).evaluate(0.0, 0.0) ?: it })
    }
    /** A stop: its input value, then its output. */
    fun stop(block: ExpressionBuilder.() -> Unit) { arguments.addAll(ExpressionBuilder().apply(block).arguments) }
}

fun interpolate(block: InterpolatorBuilder.() -> Unit): Expression =
    Expression("interpolate", InterpolatorBuilder().apply(block).arguments.toList())
