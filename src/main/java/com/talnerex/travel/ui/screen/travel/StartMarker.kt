/*
 * Draws the 起 start marker; a tap copies the start point into the click state.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.mapbox.geojson.Point

/**
 * 起始点 marker.
 *
 * @param startPoint 起始点
 * @param currentClickPoint 当前点击的坐标点
 */
@Composable
internal fun StartMarker(
  startPoint: State<Point?>,
  currentClickPoint: MutableState<Point?>
) {
  StartEndMarker(readStartPoint(startPoint), "起") {
    // Rereads the state at tap time, so the stored point matches the current start.
    writeCurrentClickPoint(currentClickPoint, readStartPoint(startPoint))
  }
}
