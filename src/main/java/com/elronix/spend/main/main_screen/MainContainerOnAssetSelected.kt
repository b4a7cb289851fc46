/*
 * A callback that accepts a SelectedAsset, ignores it and does nothing.
 */
package com.elronix.spend.main.main_screen

import com.elronix.core.shared.SelectedAsset

internal val MainContainerOnAssetSelected = { _: SelectedAsset -> }
