/*
 * Holds the single, replaceable callback that face results are sent to.
 */
package com.dortefen.certify.logic.dynamic

object DynamicEvenbus {

    @JvmField
    var DynamicDataCallback: DynamicDataCallback? = null
}
