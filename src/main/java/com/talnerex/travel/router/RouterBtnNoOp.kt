/*
 * Shared empty click handler; invoking it has no effect and returns Unit.
 */
package com.talnerex.travel.router

val RouterBtnNoOp: () -> Unit = {

}
