package com.talnerex.travel.jpush

/**
 * JPush Action 序号用的都是同一个
 *
 */
object JPushSequence {
    /**
     * Shared mutable counter with no synchronization, so callers must increment it themselves
     * before each JPush action.
     */
    var sequence = 1
}
