// Stand-in for the unserved Mapbox Navigation UI components (com.mapbox.navigation.ui.components
// .maneuver.view): the maneuver views that the vendored view bindings find in their layouts. No
// maneuver data reaches them here, so each is the plain Android view it is built on, inflatable
// from a layout.
package com.mapbox.navigation.ui.components.maneuver.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

/** The lanes of the current maneuver. */
class MapboxLaneGuidance @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs)

/** The list of upcoming maneuvers. */
class MapboxManeuversList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs)

/** The main instruction text. */
class MapboxPrimaryManeuver @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)

/** The secondary instruction text. */
class MapboxSecondaryManeuver @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)

/** The distance left to the maneuver. */
class MapboxStepDistance @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)

/** The turn icon. */
class MapboxTurnIconManeuver @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs)
