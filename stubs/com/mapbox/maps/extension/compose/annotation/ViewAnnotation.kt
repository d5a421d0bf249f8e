// Stand-in for the unserved Mapbox Maps SDK (com.mapbox.maps.extension.compose.annotation): a view
// annotation. Its content is drawn centred on the annotation's coordinate as the map's camera places
// it, and moves with the camera; not drawn while the options say it is not visible. Taps reach the
// content's own click handlers.
package com.mapbox.maps.extension.compose.annotation

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.Layout
import com.mapbox.maps.MapProjection
import com.mapbox.maps.ViewAnnotationOptions
import com.mapbox.maps.extension.compose.LocalMapHolder
import com.mapbox.maps.extension.compose.requireMapHolder
import kotlin.math.roundToInt

@Composable
fun ViewAnnotation(options: ViewAnnotationOptions, content: @Composable () -> Unit) {
    val holder = requireMapHolder(LocalMapHolder.current, "ViewAnnotation")
    if (!options.visible) return
    // Only visible and geometry are read. The Mapbox view annotation also places its content by
    // the options' anchors and offsets, and honours allowOverlap.
    val point = MapProjection.coordinates(options.geometry).firstOrNull() ?: return
    Layout(content = content) { measurables, constraints ->
        val loose = constraints.copy(minWidth = 0, minHeight = 0)
        val placeables = measurables.map { it.measure(loose) }
        layout(constraints.maxWidth, constraints.maxHeight) {
            // Read while placing, so a camera move only places the content again.
            val at = holder.toScreen(point)
            placeables.forEach { it.place((at.x - it.width / 2f).roundToInt(), (at.y - it.height / 2f).roundToInt()) }
        }
    }
}
