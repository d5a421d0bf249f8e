/*
 * Calls onSuccess without checking the returned data flag.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

suspend fun MyTravelViewModel.joinSuccess(data: Boolean, onSuccess:() -> Unit) {
    onSuccess()
}
