/*
 * Draws the 终 end marker; a tap copies the end point into the click state.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.mapbox.geojson.Point

/**
 * 终点 marker.
 *
 * @param endPoint 结束点.
 * @param currentClickPoint 当前点击的坐标点.
 */
@Composable
internal fun EndMarker(
  endPoint: State<Point?>,
  currentClickPoint: MutableState<Point?>
) {
  StartEndMarker(readEndPoint(endPoint), "终") {
    // Rereads the state at tap time, so a later end point is stored.
    writeCurrentClickPoint(currentClickPoint, readEndPoint(endPoint))
  }
}
