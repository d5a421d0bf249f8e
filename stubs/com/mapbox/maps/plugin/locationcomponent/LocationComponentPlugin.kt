// Stand-in for the unserved Mapbox Maps SDK (com.mapbox.maps.plugin.locationcomponent): the map's
// location component. It keeps its settings and, while enabled and its map is on screen, follows the
// device position from Android's LocationManager (GPS, else network; with a location permission)
// and tells each indicator-position listener every new position.
package com.mapbox.maps.plugin.locationcomponent

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings
import java.util.concurrent.CopyOnWriteArrayList

fun interface OnIndicatorPositionChangedListener {
    fun onIndicatorPositionChanged(point: Point)
}

/** The default flat puck, with a bearing arrow when [withBearing]. */
fun createDefault2DPuck(withBearing: Boolean = false) = LocationPuck2D(withBearing)

/** The location component of this map. */
val MapView.location: LocationComponentPlugin
    get() = locationComponent

/**
 * Offers no way to remove a position listener or to set a location provider, and has no bearing or
 * accuracy listeners, all of which Mapbox's location component has. A listener added here stays
 * for the life of this object.
 */
class LocationComponentPlugin internal constructor(private val mapView: MapView) {
    private var settings = LocationComponentSettings.Builder().build()
    private val listeners = CopyOnWriteArrayList<OnIndicatorPositionChangedListener>()
    private var lastPosition: Point? = null
    private var following: LocationManager? = null
    private val androidListener = LocationListener { onLocation(it) }

    var enabled: Boolean
        get() = settings.enabled
        set(value) = updateSettings { enabled = value }

    fun updateSettings(block: LocationComponentSettings.Builder.() -> Unit) {
        settings = settings.toBuilder().apply(block).build()
        refresh()
    }

    /** Also told the last known position at once, when there is one. */
    fun addOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener) {
        listeners += listener
        lastPosition?.let { listener.onIndicatorPositionChanged(it) }
    }

    /** Starts or stops following the device as the settings and the map's window say. */
    internal fun refresh() {
        if (settings.enabled && mapView.isAttachedToWindow) start() else stop()
    }

    private fun start() {
        if (following != null) return
        val context = mapView.context
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) return
        val manager = context.getSystemService(LocationManager::class.java) ?: return
        try {
            val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                .firstOrNull { manager.isProviderEnabled(it) } ?: return
            manager.requestLocationUpdates(provider, 1000L, 0f, androidListener, Looper.getMainLooper())
            following = manager
            manager.getLastKnownLocation(provider)?.let { onLocation(it) }
        } catch (e: SecurityException) {
            following = null
        } catch (e: IllegalArgumentException) {
            following = null
        }
    }

    internal fun stop() {
        following?.removeUpdates(androidListener)
        following = null
    }

    private fun onLocation(location: Location) {
        val point = Point.fromLngLat(location.longitude, location.latitude)
        lastPosition = point
        listeners.forEach { it.onIndicatorPositionChanged(point) }
    }
}
