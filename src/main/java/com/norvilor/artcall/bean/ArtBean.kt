package com.norvilor.artcall.bean

import java.io.Serializable

/**
 * Base of the grid's items; the view type picks the holder in ViewHolderFactory.
 */
open class ArtBean : Serializable {
    open fun getViewType(): Int = 0
}
