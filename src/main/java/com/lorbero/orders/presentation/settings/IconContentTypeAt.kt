package com.lorbero.orders.presentation.settings

/**
 * Index-based contentType lookup. Grid items that share a type can reuse composition.
 */
private class IconContentTypeAt(

    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
