// Stand-in for the unserved Mapbox Maps SDK (com.mapbox.maps.extension.compose.style.layers.generated):
// a line layer of a Compose style. It keeps its properties and the stand-in map draws its source's
// lines with them: width and gradient expressions worked out for the zoom and the progress along the
// line (defaults: 1 px, black).
package com.mapbox.maps.extension.compose.style.layers.generated

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import com.mapbox.maps.MapProjection
import com.mapbox.maps.extension.compose.LocalMapHolder
import com.mapbox.maps.extension.compose.MapLine
import com.mapbox.maps.extension.compose.requireMapHolder
import com.mapbox.maps.extension.compose.style.ColorValue
import com.mapbox.maps.extension.compose.style.DoubleValue
import com.mapbox.maps.extension.compose.style.IdGenerator
import com.mapbox.maps.extension.compose.style.sources.generated.GeoJsonSourceState

class LineCapValue private constructor(val value: String) {
    companion object {
        val ROUND = LineCapValue("round")
    }
}

class LineJoinValue private constructor(val value: String) {
    companion object {
        val ROUND = LineJoinValue("round")
    }
}

/**
 * lineCap and lineJoin are stored but never reach the drawn line, so, unlike in Mapbox, they
 * change nothing on screen.
 */
class LineLayerState {
    var lineCap: LineCapValue? by mutableStateOf(null)
    var lineJoin: LineJoinValue? by mutableStateOf(null)
    var lineWidth: DoubleValue? by mutableStateOf(null)
    var lineGradient: ColorValue? by mutableStateOf(null)
}

@Composable
fun LineLayer(
    sourceState: GeoJsonSourceState,
    layerId: String = remember { IdGenerator.generateRandomLayerId("line") },
    lineLayerState: LineLayerState = remember { LineLayerState() },
) {
    val holder = requireMapHolder(LocalMapHolder.current, "LineLayer")
    val source by rememberUpdatedState(sourceState)
    val state by rememberUpdatedState(lineLayerState)
    DisposableEffect(holder, layerId) {
        // The gradient is drawn whatever the source's lineMetrics flag says, while Mapbox needs
        // lineMetrics on for a line-gradient.
        val line = MapLine(
            points = { MapProjection.coordinates(source.data?.geometry) },
            widthPx = { zoom, density ->
                val width = state.lineWidth?.value?.evaluate(zoom, 0.0) as? Double ?: 1.0
                (width * density).toFloat()
            },
            color = { progress ->
                (state.lineGradient?.value?.evaluate(0.0, progress.toDouble()) as? Int)?.let { Color(it) } ?: Color.Black
            },
        )
        holder.layerLines += line
        onDispose { holder.layerLines -= line }
    }
}
