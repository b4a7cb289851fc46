/*
 * Keeps the merchant screen's two brand lists and drag state as Compose state: itemsA is loaded
 * once from the interactor at creation, itemsB starts empty, and add and remove move an item to
 * the end of the other list. updateItemPosition ends a drag by moving the row and resetting every
 * slide.
 */
package com.elronix.spend.merchants

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elronix.spend.domain.SpendInteractor
import kotlinx.coroutines.launch

/** The user's brands in their order (A), the others (B), and a drag's slide states. */
internal class BrandsViewModel(private val interactor: SpendInteractor) : ViewModel() {
    val itemsA = mutableStateListOf<BrandListItem>()
    val itemsB = mutableStateListOf<BrandListItem>()
    val slideStates = mutableStateMapOf<BrandListItem, SlideState>()
    var draggedItem by mutableStateOf<BrandListItem?>(null)

    init {
        viewModelScope.launch {
            // A failed load is swallowed, leaving A empty.
            runCatching { interactor.getBrands() }.onSuccess { brands -> itemsA.addAll(brands.map { BrandListItem(it.id, it) }) }
        }
    }

    fun add(item: BrandListItem) {
        itemsB.remove(item)
        itemsA.add(item)
    }

    fun remove(item: BrandListItem) {
        itemsA.remove(item)
        itemsB.add(item)
    }

    fun updateSlideState(item: BrandListItem, state: SlideState) {
        slideStates[item] = state
    }

    /** Moves the dragged row of A from [itemFrom] to [itemTo]; every row is then at rest. */
    fun updateItemPosition(itemFrom: Int, itemTo: Int) {
        // The row is removed before it is reinserted, so itemTo counts positions without it;
        // moving 0 to 1 in [a, b, c] gives [b, a, c].
        itemsA.add(itemTo, itemsA.removeAt(itemFrom))
        slideStates.clear()
        draggedItem = null
    }
}
