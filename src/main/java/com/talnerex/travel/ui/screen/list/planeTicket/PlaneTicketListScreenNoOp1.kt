/*
 * Stateless callback object; invoking it has no effect and returns Unit.
 */
package com.talnerex.travel.ui.screen.list.planeTicket

object PlaneTicketListScreenNoOp1 : () -> Unit {
  override fun invoke() { }
}
