/*
 * A text-view appearance adds a text size in sp to the base height, with a builder function that
 * fills one in place.
 */
package com.midavik.android.m.common.view.album.view.style

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract

class WubaTextViewAppearance : WubaViewAppearance() {
    var textSizeSp: Float? = null
}

/**
 * The contract promises body runs exactly once, so callers may initialise vals inside it; for
 * example textAppearance { textSizeSp = 14f } returns an instance with that size.
 */
@OptIn(ExperimentalContracts::class)
inline fun textAppearance(body: WubaTextViewAppearance.() -> Unit): WubaTextViewAppearance {

    contract {
        callsInPlace(body, InvocationKind.EXACTLY_ONCE)
    }

    return WubaTextViewAppearance().apply { body() }
}
