/*
 * Draws one brand row of the merchant screen. The row hands dragToReorder its list, its height and
 * offsets, a start callback that marks it as draggedItem, updateSlideState and an end callback,
 * then animates to the shift its own SlideState names, so rows slide aside by one row height
 * during another row's drag. Its button removes or adds depending on which of the view model's
 * lists holds the item.
 */
package com.elronix.spend.merchants

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.DragHandle
import androidx.compose.material.icons.rounded.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.elronix.spend.R
import com.elronix.spend.dragToReorder
import kotlinx.coroutines.launch

/** A brand's row: dragged to reorder, slid aside by [slideState], removed (in A) or added (in B). */
@Composable
internal fun MerchantOrderListItem(
    modifier: Modifier,
    viewModel: BrandsViewModel,
    item: BrandListItem,
    slideState: SlideState,
    items: List<BrandListItem>,
    updateSlideState: (BrandListItem, SlideState) -> Unit,
    updateItemPosition: (itemFrom: Int, itemTo: Int) -> Unit,
    onAdd: (BrandListItem) -> Unit,
    onRemove: (BrandListItem) -> Unit,
) {
    // Row height in pixels, matching the 64.dp the row is drawn at, so one slide step is one row;
    // at density 2 it is 128.
    val itemHeight = with(LocalDensity.current) { 64.dp.roundToPx() }
    val offsetX = remember { Animatable(0f) }
    val offsetY = remember { Animatable(0f) }
    val scope = rememberCoroutineScope()
    // UP and DOWN become a target of minus or plus one row height, and the animation eases towards
    // it instead of jumping.
    val slide by animateIntAsState(
        when (slideState) {
            SlideState.UP -> -itemHeight
            SlideState.DOWN -> itemHeight
            SlideState.NONE -> 0
        },
        label = "slide"
    )
    Row(
        modifier = modifier
            .zIndex(if (viewModel.draggedItem == item) 1f else 0f)
            .offset { IntOffset(0, slide) }
            .dragToReorder(items, item, itemHeight, true, { viewModel.draggedItem = item }, offsetX, offsetY, updateSlideState) { from, to ->
                updateItemPosition(from, to)
                // The vertical drag offset is snapped back in a coroutine, since snapTo suspends;
                // from then on the row's place comes from the list order.
                scope.launch { offsetY.snapTo(0f) }
            }
            .background(MaterialTheme.colorScheme.surface)
            .fillMaxWidth()
            .height(64.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(Icons.Rounded.DragHandle, contentDescription = null)
        Text(item.brand.name, modifier = Modifier.weight(1f).padding(horizontal = 16.dp))
        // The button follows the view model's itemsA, not the items passed in, so it flips as soon
        // as add or remove runs.
        if (item in viewModel.itemsA) {
            IconButton(onClick = { onRemove(item) }) { Icon(Icons.Rounded.Remove, stringResource(R.string.remove, item.brand.name)) }
        } else {
            IconButton(onClick = { onAdd(item) }) { Icon(Icons.Rounded.Add, stringResource(R.string.add, item.brand.name)) }
        }
    }
}
