/*
 * Callback for the hotel conditions picker. It copies the chosen stay dates and the room, people
 * and children counts into state holders shared with the screen, then closes the conditions panel.
 */
package com.talnerex.travel.ui.screen.list.hotel

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import java.time.LocalDate

internal class ApplyHotelConditions(
    private val checkInDate: MutableState<LocalDate>,
    private val checkOutDate: MutableState<LocalDate>,
    private val roomCount: MutableIntState,
    private val peopleCount: MutableIntState,
    private val childrenCount: MutableIntState,
    private val isShowHotelConditional: MutableState<Boolean>,
) : (LocalDate, LocalDate, Int, Int, Int) -> Unit {
    /**
     * Values are stored exactly as given. Nothing checks that check-out follows check-in or that
     * counts are positive.
     */
    override fun invoke(
        checkInDate: LocalDate,
        checkOutDate: LocalDate,
        roomCount: Int,
        peopleCount: Int,
        childrenCount: Int,
    ) {
        this.checkInDate.value = checkInDate
        this.checkOutDate.value = checkOutDate
        this.roomCount.intValue = roomCount
        this.peopleCount.intValue = peopleCount
        this.childrenCount.intValue = childrenCount
        // The panel closes only after all five values have been written in this call.
        isShowHotelConditional.value = false
    }
}
