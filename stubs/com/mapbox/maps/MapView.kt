// Stand-in for the unserved Mapbox Maps SDK (com.mapbox.maps): the map view. No renderer here: it is
// an Android view that lays out like a FrameLayout and draws a plain land-coloured background. It
// owns the map's location component, which follows the device only while the view is attached (and
// tries again when the window regains focus, e.g. after a permission dialog).
package com.mapbox.maps

import android.content.Context
import android.widget.FrameLayout
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin

/**
 * Only the Context constructor is here; the Mapbox MapView also has constructors taking
 * MapInitOptions or XML attributes, and a mapboxMap property.
 */
class MapView(context: Context) : FrameLayout(context) {
    internal val locationComponent = LocationComponentPlugin(this)

    init {
        setBackgroundColor(BACKGROUND)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        locationComponent.refresh()
    }

    /** Back from a permission dialog, say: the location component may follow the device now. */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) locationComponent.refresh()
    }

    override fun onDetachedFromWindow() {
        locationComponent.stop()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val BACKGROUND = 0xFFEFEDE6.toInt()
    }
}
