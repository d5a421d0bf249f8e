// Stand-in for the unserved Mapbox Maps SDK (com.mapbox.maps.extension.compose.annotation.generated):
// a polyline annotation in a Compose map. The map draws it (colour and width from its state; black,
// 1 px wide by default) and calls onClick with the annotation when a tap lands on the line.
package com.mapbox.maps.extension.compose.annotation.generated

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.compose.LocalMapHolder
import com.mapbox.maps.extension.compose.MapLine
import com.mapbox.maps.extension.compose.requireMapHolder
import java.util.concurrent.atomic.AtomicLong
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotation as PolylineAnnotationObject

/**
 * Holds only colour and width. The Mapbox state also has other line properties, such as opacity,
 * blur, gap width and offset.
 */
class PolylineAnnotationState {
    var lineColor: Color? by mutableStateOf(null)
    /** Logical pixels. */
    var lineWidth: Double? by mutableStateOf(null)
}

private val nextId = AtomicLong()

@Composable
fun PolylineAnnotation(
    points: List<Point>,
    state: PolylineAnnotationState = remember { PolylineAnnotationState() },
    onClick: (PolylineAnnotationObject) -> Boolean = { false },
) {
    val holder = requireMapHolder(LocalMapHolder.current, "PolylineAnnotation")
    val id = remember { nextId.incrementAndGet() }
    val currentPoints by rememberUpdatedState(points)
    val currentOnClick by rememberUpdatedState(onClick)
    val currentState by rememberUpdatedState(state)
    DisposableEffect(holder) {
        fun widthPx(density: Float) = ((currentState.lineWidth ?: 1.0) * density).toFloat()
        val line = MapLine(
            points = { currentPoints },
            widthPx = { _, density -> widthPx(density) },
            color = { currentState.lineColor ?: Color.Black },
        )
        val tap: (Offset) -> Boolean = { offset ->
            val slop = maxOf(widthPx(holder.density) / 2f, 12f * holder.density)
            holder.distanceTo(offset, currentPoints) <= slop &&
                currentOnClick(PolylineAnnotationObject(id, currentPoints, currentState.lineColor?.toArgb(), currentState.lineWidth))
        }
        holder.annotationLines += line
        holder.tapHandlers += tap
        onDispose {
            holder.annotationLines -= line
            holder.tapHandlers -= tap
        }
    }
}
