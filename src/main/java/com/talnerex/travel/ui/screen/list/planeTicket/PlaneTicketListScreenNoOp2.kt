/*
 * A second stateless callback object; calling it changes nothing and returns Unit.
 */
package com.talnerex.travel.ui.screen.list.planeTicket

object PlaneTicketListScreenNoOp2 : () -> Unit {
  override fun invoke() { }
}
