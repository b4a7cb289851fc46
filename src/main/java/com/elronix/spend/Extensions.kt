/*
 * Adds drag-to-reorder to brand list rows, plus small parsing helpers. dragToReorder installs a
 * pointer handler and shifts the row by two Animatables that the caller supplies. While the finger
 * moves, the gesture snaps those offsets to it, counts how many row heights the drag covers, and
 * marks each neighbour it crosses with a SlideState through updateSlideState. On release it
 * animates the row onto a whole row and then reports the from and to indices to onStopDrag.
 */
package com.elronix.spend

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.layout.offset
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.unit.IntOffset
import com.elronix.spend.merchants.BrandListItem
import com.elronix.spend.merchants.SlideState
import java.math.BigDecimal
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sign
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

private suspend fun PointerInputScope.dragToReorderGesture(
    items: List<BrandListItem>,
    item: BrandListItem,
    itemHeight: Int,
    isDraggable: Boolean,
    onStartDrag: () -> Unit,
    offsetX: Animatable<Float, AnimationVector1D>,
    offsetY: Animatable<Float, AnimationVector1D>,
    updateSlideState: (BrandListItem, SlideState) -> Unit,
    onStopDrag: (from: Int, to: Int) -> Unit
) = coroutineScope {

    // The index at gesture start. The neighbour indices and the final target are all counted from
    // it.
    val initialIndex = items.indexOf(item)
    // A neighbour counts as passed once the row has covered three quarters of a row height. With
    // itemHeight 100 the slide offset is 25, so an offset of 80 gives (80+25)/100 = 1 row, 170
    // still gives 1, and 175 gives 2.
    val itemSlideOffset = itemHeight / 4
    // numberOfItems is the number of rows crossed so far, and previousNumberOfItems is the count
    // before the latest move. listOffset is the signed result that onStopDrag receives.
    var numberOfItems = 0
    var previousNumberOfItems = 0
    var listOffset = 0

    // Stops any running settle animation, so a new drag starts from where the row currently sits.
    val onDragStart = {
        launch {
            offsetX.stop()
            offsetY.stop()
        }
        onStartDrag()
    }

    // Each change adds its delta to the current offsets. snapTo is launched in coroutines because
    // this callback is not suspending.
    val onDrag = { change: PointerInputChange ->
        val dragAmount = change.positionChange()
        val horizontalOffset = offsetX.value + dragAmount.x
        launch {
            offsetX.snapTo(horizontalOffset)
        }
        val verticalOffset = offsetY.value + dragAmount.y
        launch {
            offsetY.snapTo(verticalOffset)
        }
        val direction = verticalOffset.sign.toInt()
        previousNumberOfItems = numberOfItems
        numberOfItems = ((abs(verticalOffset) + itemSlideOffset) / itemHeight).toInt()
        // Slide the neighbour the dragged item has just passed over (or released)
        if (numberOfItems != previousNumberOfItems) {
            // The larger count points at the neighbour just entered when moving further, or just
            // left when coming back.
            val index = initialIndex + maxOf(numberOfItems, previousNumberOfItems) * direction
            // Example with height 100, moving down: when the offset grows from 70 to 80, the count
            // goes from 0 to 1, so the row at initialIndex+1 is set to UP. Dragging back to 70
            // gives the same index and sets it to NONE.
            if (index in items.indices) {
                val state = when {
                    numberOfItems < previousNumberOfItems -> SlideState.NONE
                    direction > 0 -> SlideState.UP
                    else -> SlideState.DOWN
                }
                updateSlideState(items[index], state)
            } else {
                // Past either end of the list, the count stays put so the final move never leaves
                // items.indices.
                numberOfItems = previousNumberOfItems
            }
        }
        listOffset = numberOfItems * direction
        change.consume()
    }

    // On release both offsets animate in parallel. X returns to 0, and Y settles on the rows
    // crossed.
    val onDragEnd = {
        launch {
            offsetX.animateOffsetXBack()
        }
        launch {
            // Settles on a whole number of rows in the drag direction, and only then reports the
            // move.
            offsetY.animateTo(itemHeight * numberOfItems * offsetY.value.sign)
            // This runs only after animateTo completes, so the move is reported once the row rests
            // on its slot. If the animation is cancelled it is not reported. Example: from index 2
            // with two rows crossed upward, it reports (2, 0).
            onStopDrag(initialIndex, initialIndex + listOffset)
        }
    }

    // detectDragGestures waits for touch slop before it starts a drag. The loop below does not
    // wait for it.
    if (isDraggable) {
        detectDragGestures(
            onDragStart = { onDragStart() },
            onDragEnd = { onDragEnd() },
            onDrag = { change, _ -> onDrag(change) },
        )
    } else {
        // This path starts dragging on the first down, with no touch-slop wait.
        while (true) {
            // Each pass handles one touch: wait for a down, follow that pointer, then settle.
            val pointerId = awaitPointerEventScope { awaitFirstDown().id }
            awaitPointerEventScope {
                onDragStart()
                // drag returns when the pointer lifts or its events are consumed elsewhere, and
                // onDragEnd runs in both cases.
                drag(pointerId, onDrag)
            }
            onDragEnd()
        }
    }
}

/** The amount typed as text, or null when it is not a number. */
internal fun String.getAmount(): BigDecimal? = toBigDecimalOrNull()

/** A "#RRGGBB" colour. */
internal fun String.toColor(): Color = Color(android.graphics.Color.parseColor(this))

/** Animates the horizontal drag offset back to 0. */
internal suspend fun Animatable<Float, AnimationVector1D>.animateOffsetXBack() {
    animateTo(0f)
}

/**
 * Lets the user drag [item] within [items] by dragToReorderGesture, and moves it by the drag
 * offsets.
 */
internal fun Modifier.dragToReorder(
    items: List<BrandListItem>,
    item: BrandListItem,
    itemHeight: Int,
    isDraggable: Boolean,
    onStartDrag: () -> Unit,
    offsetX: Animatable<Float, AnimationVector1D>,
    offsetY: Animatable<Float, AnimationVector1D>,
    updateSlideState: (BrandListItem, SlideState) -> Unit,
    onStopDrag: (from: Int, to: Int) -> Unit
): Modifier = this
    .pointerInput(items, item) {
        // Keyed on items and item, so a new list or item cancels this handler and restarts it with
        // a fresh initialIndex.
        dragToReorderGesture(
            items, item, itemHeight, isDraggable, onStartDrag, offsetX, offsetY, updateSlideState, onStopDrag
        )
    }
    .offset { IntOffset(offsetX.value.roundToInt(), offsetY.value.roundToInt()) }
