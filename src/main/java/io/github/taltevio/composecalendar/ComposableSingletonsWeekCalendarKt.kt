/*
 * Supplies nine fixed composable lambdas that draw default day cells, week headers and
 * days-of-week headers by delegating to DefaultDay, DefaultWeekHeader and DefaultDaysOfWeekHeader.
 * They form three sets of three, one set per day-state type. Each value is built once with the
 * object and shared by every caller.
 */
package io.github.taltevio.composecalendar

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import io.github.taltevio.composecalendar.day.DayState
import io.github.taltevio.composecalendar.day.DefaultDay
import io.github.taltevio.composecalendar.header.DefaultWeekHeader
import io.github.taltevio.composecalendar.header.WeekState
import io.github.taltevio.composecalendar.selection.DynamicSelectionState
import io.github.taltevio.composecalendar.selection.EmptySelectionState
import io.github.taltevio.composecalendar.week.DefaultDaysOfWeekHeader
import java.time.DayOfWeek

object `ComposableSingletons$WeekCalendarKt` {

  /**
   * Typed for DynamicSelectionState, so it fits only calendars using that selection state.
   */
  internal val lambda_1: @Composable BoxScope.(DayState<DynamicSelectionState>) -> Unit =
    { dayState -> DefaultDay(dayState) }

  /**
   * Same body and type as lambda_5 and lambda_8, yet each is a distinct instance.
   */
  internal val lambda_2: @Composable ColumnScope.(WeekState) -> Unit =
    { weekState ->  DefaultWeekHeader(weekState) }

  internal val lambda_3: @Composable BoxScope.(List<DayOfWeek>) -> Unit =
    { daysOfWeek -> DefaultDaysOfWeekHeader(daysOfWeek) }

  /**
   * Identical to lambda_1 except for the EmptySelectionState type parameter, for calendars without
   * selection.
   */
  internal val lambda_4: @Composable BoxScope.(DayState<EmptySelectionState>) -> Unit =
    { dayState -> DefaultDay(dayState) }

  internal val lambda_5: @Composable ColumnScope.(WeekState) -> Unit =
    { weekState ->  DefaultWeekHeader(weekState) }

  internal val lambda_6: @Composable BoxScope.(List<DayOfWeek>) -> Unit =
    { daysOfWeek -> DefaultDaysOfWeekHeader(daysOfWeek) }

  /**
   * The star projection accepts a DayState of any selection type.
   */
  internal val lambda_7: @Composable BoxScope.(DayState<*>) -> Unit =
    { dayState -> DefaultDay(dayState) }

  internal val lambda_8: @Composable ColumnScope.(WeekState) -> Unit =
    { weekState ->  DefaultWeekHeader(weekState) }

  internal val lambda_9: @Composable BoxScope.(List<DayOfWeek>) -> Unit =
    { daysOfWeek -> DefaultDaysOfWeekHeader(daysOfWeek) }
}
