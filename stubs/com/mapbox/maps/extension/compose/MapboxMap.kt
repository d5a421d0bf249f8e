// Stand-in for the unserved Mapbox Maps SDK (com.mapbox.maps.extension.compose): the Compose map.
// It shows a MapView (plain background, no tiles), draws the line layers of its style and its
// polyline annotations as plain lines, places view annotations at their coordinates under the
// viewport state's camera, runs MapEffect blocks with the MapView, and hands a tap to the polyline
// under it (its onClick), else to onMapClickListener with the tapped coordinate.
package com.mapbox.maps.extension.compose

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.viewinterop.AndroidView
import com.mapbox.geojson.Point
import com.mapbox.maps.MapProjection
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState
import com.mapbox.maps.extension.compose.animation.viewport.rememberMapViewportState
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import kotlinx.coroutines.CoroutineScope
import kotlin.math.hypot
import kotlin.math.max

/** The receiver of a map's content: view annotations, annotations and map effects go there. */
interface MapboxMapScope

private object MapboxMapScopeInstance : MapboxMapScope

/** A line the map draws: its screen width and colour come from the layer or annotation. */
internal class MapLine(
    val points: () -> List<Point>,
    val widthPx: (zoom: Double, density: Float) -> Float,
    val color: (progress: Float) -> Color,
)

/** What a map composable shares with its content. */
internal class MapHolder(val mapView: MapView, val viewportState: MapViewportState) {
    var width by mutableIntStateOf(0)
    var height by mutableIntStateOf(0)
    var density = 1f
    /** Style layers first, then annotations, in the order they came. */
    val layerLines = mutableStateListOf<MapLine>()
    val annotationLines = mutableStateListOf<MapLine>()
    /** Polyline hit tests, asked in reverse order on a tap; true when one took the tap. */
    val tapHandlers = mutableStateListOf<(Offset) -> Boolean>()

    fun toScreen(point: Point): Offset {
        val (x, y) = MapProjection.toScreen(point, viewportState.cameraState, width, height, density)
        return Offset(x.toFloat(), y.toFloat())
    }

    fun fromScreen(offset: Offset): Point =
        MapProjection.fromScreen(offset.x.toDouble(), offset.y.toDouble(), viewportState.cameraState, width, height, density)

    /** Pixel distance from [offset] to the drawn polyline through [points]. */
    fun distanceTo(offset: Offset, points: List<Point>): Float {
        val screen = points.map { toScreen(it) }
        if (screen.size == 1) return (screen[0] - offset).getDistance()
        return screen.zipWithNext().minOfOrNull { (a, b) -> segmentDistance(offset, a, b) } ?: Float.MAX_VALUE
    }

    private fun segmentDistance(p: Offset, a: Offset, b: Offset): Float {
        val ab = b - a
        val len2 = ab.x * ab.x + ab.y * ab.y
        val t = if (len2 == 0f) 0f else (((p.x - a.x) * ab.x + (p.y - a.y) * ab.y) / len2).coerceIn(0f, 1f)
        val q = a + ab * t
        return hypot(p.x - q.x, p.y - q.y)
    }
}

internal val LocalMapHolder = staticCompositionLocalOf<MapHolder?> { null }

internal fun requireMapHolder(holder: MapHolder?, what: String): MapHolder =
    checkNotNull(holder) { "$what must be called inside MapboxMap's content or style" }

/**
 * Takes fewer parameters than the Mapbox composable, which also has ones such as
 * onMapLongClickListener and composeMapInitOptions.
 */
@Composable
fun MapboxMap(
    modifier: Modifier = Modifier,
    mapViewportState: MapViewportState = rememberMapViewportState(),
    onMapClickListener: OnMapClickListener? = null,
    style: @Composable () -> Unit = {},
    content: (@Composable MapboxMapScope.() -> Unit)? = null,
) {
    val context: Context = LocalContext.current
    val density = LocalDensity.current.density
    val scope: CoroutineScope = rememberCoroutineScope()
    val mapView = remember { MapView(context) }
    val holder = remember(mapViewportState) { MapHolder(mapView, mapViewportState) }
    holder.density = density
    val clickListener by rememberUpdatedState(onMapClickListener)
    DisposableEffect(mapViewportState) { onDispose { mapViewportState.detach() } }

    Box(
        modifier
            .onSizeChanged {
                holder.width = it.width
                holder.height = it.height
                mapViewportState.attach(it.width, it.height, density, scope)
            }
            .pointerInput(holder) {
                // Only taps are handled, so drags and pinches never move the camera, while the
                // Mapbox map pans, zooms and rotates on them.
                detectTapGestures { offset ->
                    if (holder.tapHandlers.asReversed().none { it(offset) }) {
                        clickListener?.onMapClick(holder.fromScreen(offset))
                    }
                }
            },
    ) {
        AndroidView(factory = { mapView }, modifier = Modifier.matchParentSize())
        CompositionLocalProvider(LocalMapHolder provides holder) {
            Canvas(Modifier.matchParentSize()) {
                val zoom = mapViewportState.cameraState.zoom
                (holder.layerLines + holder.annotationLines).forEach { drawMapLine(holder, it, zoom) }
            }
            style()
            Box(Modifier.matchParentSize()) {
                content?.invoke(MapboxMapScopeInstance)
            }
        }
    }
}

private fun DrawScope.drawMapLine(holder: MapHolder, line: MapLine, zoom: Double) {
    val screen = line.points().map { holder.toScreen(it) }
    if (screen.size < 2) return
    val width = line.widthPx(zoom, holder.density)
    val lengths = screen.zipWithNext { a, b -> (b - a).getDistance() }
    val total = max(lengths.sum(), 1f)
    var travelled = 0f
    // Pieces of at most 8 px, each in the colour at its middle, so a gradient along the line shows.
    screen.zipWithNext().forEachIndexed { i, (a, b) ->
        val pieces = (lengths[i] / 8f).toInt().coerceIn(1, 200)
        for (k in 0 until pieces) {
            val from = a + (b - a) * (k / pieces.toFloat())
            val to = a + (b - a) * ((k + 1) / pieces.toFloat())
            val path = Path().apply { moveTo(from.x, from.y); lineTo(to.x, to.y) }
            val color = line.color((travelled + lengths[i] * (k + 0.5f) / pieces) / total)
            drawPath(path, color, style = Stroke(width = width, cap = StrokeCap.Round, join = StrokeJoin.Round))
        }
        travelled += lengths[i]
    }
}

/**
 * Runs [block] with the map's MapView once the map is shown, again when [key1] changes; cancelled
 * when it leaves the composition.
 */
@Composable
fun MapEffect(key1: Any?, block: suspend CoroutineScope.(MapView) -> Unit) {
    val holder = requireMapHolder(LocalMapHolder.current, "MapEffect")
    LaunchedEffect(key1, holder.mapView) { block(holder.mapView) }
}
