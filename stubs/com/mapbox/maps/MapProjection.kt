// Stand-in for the unserved Mapbox Maps SDK (com.mapbox.maps): the flat Web Mercator projection that
// the stand-in map uses to place annotations, turn a tap into a coordinate and fit a geometry.
// Pitch is not drawn (the map stays flat); bearing turns the map about the center.
package com.mapbox.maps

import com.mapbox.geojson.CoordinateContainer
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.GeometryCollection
import com.mapbox.geojson.Point
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.tan

internal object MapProjection {
    /** World width in logical pixels at zoom 0 (one 512 px tile). */
    private const val TILE = 512.0
    private const val MAX_LAT = 85.051128779807
    const val MAX_ZOOM = 22.0

    private fun mercatorX(lng: Double) = (lng + 180.0) / 360.0
    private fun mercatorY(lat: Double): Double {
        val phi = Math.toRadians(lat.coerceIn(-MAX_LAT, MAX_LAT))
        return (1.0 - ln(tan(phi) + 1.0 / cos(phi)) / PI) / 2.0
    }
    private fun lng(x: Double) = x * 360.0 - 180.0
    private fun lat(y: Double) = Math.toDegrees(atan(kotlin.math.sinh(PI * (1.0 - 2.0 * y))))

    private fun worldSize(zoom: Double, density: Float) = TILE * 2.0.pow(zoom) * density

    /** Screen pixel that the camera center is shown at: the middle of the area left by the padding. */
    private fun anchor(camera: CameraState, width: Int, height: Int): Pair<Double, Double> {
        val p = camera.padding
        return (p.left + (width - p.left - p.right) / 2.0) to (p.top + (height - p.top - p.bottom) / 2.0)
    }

    /** Screen pixel (x, y) of [point]. */
    fun toScreen(point: Point, camera: CameraState, width: Int, height: Int, density: Float): Pair<Double, Double> {
        val world = worldSize(camera.zoom, density)
        val dx = (mercatorX(point.longitude()) - mercatorX(camera.center.longitude())) * world
        val dy = (mercatorY(point.latitude()) - mercatorY(camera.center.latitude())) * world
        val t = Math.toRadians(camera.bearing)
        val (ax, ay) = anchor(camera, width, height)
        return (ax + dx * cos(t) + dy * sin(t)) to (ay - dx * sin(t) + dy * cos(t))
    }

    /** The coordinate shown at screen pixel (x, y). */
    fun fromScreen(x: Double, y: Double, camera: CameraState, width: Int, height: Int, density: Float): Point {
        val world = worldSize(camera.zoom, density)
        val (ax, ay) = anchor(camera, width, height)
        val sx = x - ax
        val sy = y - ay
        val t = Math.toRadians(camera.bearing)
        val dx = sx * cos(t) - sy * sin(t)
        val dy = sx * sin(t) + sy * cos(t)
        val mx = mercatorX(camera.center.longitude()) + dx / world
        val my = (mercatorY(camera.center.latitude()) + dy / world).coerceIn(0.0, 1.0)
        return Point.fromLngLat(lng(mx), lat(my))
    }

    /** Every coordinate of [geometry], null entries skipped. */
    fun coordinates(geometry: Geometry?): List<Point> = when (geometry) {
        null -> emptyList()
        is Point -> listOf(geometry)
        is GeometryCollection -> geometry.geometries().flatMap { coordinates(it) }
        is CoordinateContainer<*> -> flatten(geometry.coordinates())
        else -> emptyList()
    }

    private fun flatten(value: Any?): List<Point> = when (value) {
        is Point -> listOf(value)
        is Iterable<*> -> value.flatMap { flatten(it) }
        else -> emptyList()
    }

    /**
     * The flat, north-up camera that shows every coordinate of [geometry] inside [padding] on a
     * [width] x [height] map; null when the geometry has no coordinates.
     */
    fun fit(geometry: Geometry?, padding: EdgeInsets, width: Int, height: Int, density: Float): CameraState? {
        val points = coordinates(geometry)
        if (points.isEmpty()) return null
        val xs = points.map { mercatorX(it.longitude()) }
        val ys = points.map { mercatorY(it.latitude()) }
        val spanX = xs.max() - xs.min()
        val spanY = ys.max() - ys.min()
        val availableW = max(1.0, width - padding.left - padding.right)
        val availableH = max(1.0, height - padding.top - padding.bottom)
        val world = min(
            if (spanX > 0) availableW / spanX else Double.MAX_VALUE,
            if (spanY > 0) availableH / spanY else Double.MAX_VALUE,
        )
        val zoom = if (world == Double.MAX_VALUE) MAX_ZOOM
        else log2(world / (TILE * density)).coerceIn(0.0, MAX_ZOOM)
        val center = Point.fromLngLat(lng((xs.max() + xs.min()) / 2), lat((ys.max() + ys.min()) / 2))
        return CameraState(center, zoom, bearing = 0.0, pitch = 0.0, padding = padding)
    }

    /** Camera part way ([fraction] 0..1) from [from] to [to]; the center moves in Mercator space. */
    fun interpolate(from: CameraState, to: CameraState, fraction: Double): CameraState {
        fun mix(a: Double, b: Double) = a + (b - a) * fraction
        var db = (to.bearing - from.bearing) % 360.0
        if (db > 180) db -= 360.0 else if (db < -180) db += 360.0
        val x = mix(mercatorX(from.center.longitude()), mercatorX(to.center.longitude()))
        val y = mix(mercatorY(from.center.latitude()), mercatorY(to.center.latitude()))
        val fp = from.padding
        val tp = to.padding
        return CameraState(
            center = Point.fromLngLat(lng(x), lat(y)),
            zoom = mix(from.zoom, to.zoom),
            bearing = from.bearing + db * fraction,
            pitch = mix(from.pitch, to.pitch),
            padding = EdgeInsets(mix(fp.top, tp.top), mix(fp.left, tp.left), mix(fp.bottom, tp.bottom), mix(fp.right, tp.right)),
        )
    }
}
