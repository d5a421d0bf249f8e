/*
 * Draws a route line above the Mapbox Standard style, with a width that grows with zoom and a
 * color gradient along the route. A GeoJSON source is kept across recompositions and saved state,
 * and a launched effect pushes each new non-null route into it. The top slot adds a line layer on
 * that source only while a route exists.
 */
package com.talnerex.travel.test.navi

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import com.mapbox.geojson.LineString
import com.mapbox.maps.extension.compose.style.BooleanValue
import com.mapbox.maps.extension.compose.style.ColorValue
import com.mapbox.maps.extension.compose.style.DoubleValue
import com.mapbox.maps.extension.compose.style.IdGenerator
import com.mapbox.maps.extension.compose.style.layers.generated.LineCapValue
import com.mapbox.maps.extension.compose.style.layers.generated.LineJoinValue
import com.mapbox.maps.extension.compose.style.layers.generated.LineLayer
import com.mapbox.maps.extension.compose.style.layers.generated.LineLayerState
import com.mapbox.maps.extension.compose.style.sources.GeoJSONData
import com.mapbox.maps.extension.compose.style.sources.generated.GeoJsonSourceState
import com.mapbox.maps.extension.compose.style.standard.MapboxStandardStyle
import com.mapbox.maps.extension.style.expressions.dsl.generated.interpolate

@Composable
internal fun NavigationStyle(routeLine: LineString?) {
  // Remembered so recompositions keep one id; it seeds the source only when rememberSaveable has
  // nothing to restore.
  val originId = remember { IdGenerator.generateRandomSourceId("geojson") }
  val geoJsonSource =
    rememberSaveable(saver = GeoJsonSourceState.saver) {
      // Line metrics must be on for the layer's lineProgress gradient to work.
      GeoJsonSourceState(originId).apply { lineMetrics = BooleanValue(true) }
    }

  // Restarts only when the route changes; a null route leaves the old data in the source, but the
  // layer is then dropped from the top slot.
  LaunchedEffect(key1 = routeLine) {
    // Update route line each time when navigation route changes.
    if (routeLine != null) {
      geoJsonSource.data = GeoJSONData(routeLine)
    }
  }

  MapboxStandardStyle(topSlot = {
    if (routeLine != null) {
      // These remembered values sit inside the null check, so they are discarded when the route
      // becomes null and created anew when one returns.
      val lineId = remember { IdGenerator.generateRandomLayerId("line") }
      val lineLayerState = remember { LineLayerState() }
      lineLayerState.run {
        lineCap = LineCapValue.ROUND
        lineJoin = LineJoinValue.ROUND
        // Exponential base-1.5 curve between zoom stops, e.g. zoom 4 gives width 3 and zoom 22
        // gives 18; product(x, 1.0) leaves x unchanged.
        lineWidth = DoubleValue(interpolate {
          exponential {
            literal(1.5)
          }

          zoom()
          stop {
            literal(4.0)
            product(3.0, 1.0)
          }
          stop {
            literal(10.0)
            product(4.0, 1.0)
          }
          stop {
            literal(13.0)
            product(6.0, 1.0)
          }
          stop {
            literal(16.0)
            product(10.0, 1.0)
          }
          stop {
            literal(19.0)
            product(14.0, 1.0)
          }
          stop {
            literal(22.0)
            product(18.0, 1.0)
          }


        })
        // Colors blend linearly by progress along the line, from 0 at its start to 1 at its end;
        // at 0.4 the color is halfway between the 0.3 and 0.5 stops.
        lineGradient = ColorValue(interpolate {
          linear()
          lineProgress()
          stop {
            literal(0.0)
            rgb {
              literal(6)
              literal(1)
              literal(255)
            }
          }
          stop {
            literal(0.1)
            rgb {
              literal(59)
              literal(118)
              literal(227)
            }
          }
          stop {
            literal(0.3)
            rgb {
              literal(7)
              literal(238)
              literal(251)
            }
          }

          stop {
            literal(0.5)
            rgb {
              literal(0)
              literal(255)
              literal(42)
            }
          }
          stop {
            literal(0.7)
            rgb {
              literal(255)
              literal(252)
              literal(0)
            }
          }
          stop {
            literal(1.0)
            rgb {
              literal(255)
              literal(30)
              literal(0)
            }
          }
        })
      }
      // Reads the shared source, so data set by the effect shows without rebuilding the layer.
      LineLayer(
        sourceState = geoJsonSource,
        layerId = lineId,
        lineLayerState =  lineLayerState
      )
    }
  }) { }
}
