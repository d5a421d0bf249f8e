// Stand-in for the unserved Mapbox Maps SDK (com.mapbox.maps.extension.compose.style.sources.generated):
// a GeoJSON source of a Compose style; it keeps its id, data and line-metrics flag, and saves them
// with the screen.
package com.mapbox.maps.extension.compose.style.sources.generated

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.setValue
import com.mapbox.geojson.Feature
import com.mapbox.maps.extension.compose.style.BooleanValue
import com.mapbox.maps.extension.compose.style.sources.GeoJSONData

/**
 * Only data and lineMetrics are kept. The Mapbox source state also has clustering, tolerance,
 * buffer and other GeoJSON source properties.
 */
class GeoJsonSourceState(val sourceId: String) {
    var data: GeoJSONData? by mutableStateOf(null)
    var lineMetrics: BooleanValue? by mutableStateOf(null)

    companion object {
        /** Saves id, line-metrics flag and data (as GeoJSON text). */
        val saver: Saver<GeoJsonSourceState, Any> = listSaver(
            save = { listOf(it.sourceId, it.lineMetrics?.value?.toString() ?: "", it.data?.let { d -> Feature.fromGeometry(d.geometry).toJson() } ?: "") },
            restore = { saved ->
                GeoJsonSourceState(saved[0]).apply {
                    if (saved[1].isNotEmpty()) lineMetrics = BooleanValue(saved[1].toBoolean())
                    if (saved[2].isNotEmpty()) Feature.fromJson(saved[2]).geometry()?.let { data = GeoJSONData(it) }
                }
            },
        )
    }
}
