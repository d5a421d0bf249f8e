/*
 * Empty handler for the top filter row that ignores every invocation.
 */
package com.talnerex.travel.ui.screen.list.hotel

internal object TopFilterRowNoOp : () -> Unit {
    override fun invoke() {}
}
