/*
 * As an object, every use shares one instance that ignores its invocation.
 */
package com.talnerex.travel.ui.screen.travel

/**
 * StartEndMarker 使用的空回调。
 */
private object StartEndMarkerNoOp : () -> Unit {
  override fun invoke() {
  }
}
