/*
 * Maps an EnumData to the string form of its code, as a single stateless function object.
 */
package com.talnerex.travel.ui.screen.travel

import com.talnerex.travel.data.model.EnumData

internal object EnumDataCodeText : (EnumData) -> CharSequence {

    override fun invoke(it: EnumData): CharSequence {
        return it.code.toString()
    }

}
