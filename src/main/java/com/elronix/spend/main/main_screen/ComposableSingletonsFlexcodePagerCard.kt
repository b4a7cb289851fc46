/*
 * Builds a FlexcodePagerCard preview with a one-page pager starting at page zero, a mock selected
 * asset and view models backed by FakeInteractor, so it renders without live data.
 */
package com.elronix.spend.main.main_screen

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import com.elronix.spend.MockFactory
import com.elronix.spend.domain.FakeInteractor
import com.elronix.spend.main.assets.AssetsViewModel

internal object ComposableSingletonsFlexcodePagerCard {

  val preview: @Composable () -> Unit = {
    FlexcodePagerCard(
      pagerState = rememberPagerState(initialPage = 0) { 1 },
      flexcodeState = 0,
      height = 1,
      selectedDenomination = MockFactory.mockSelectedAsset,
      assetsViewModel = AssetsViewModel(FakeInteractor()),
      spendViewModel = SpendViewModel(FakeInteractor()),
      onDenominationSelect = { },
    )
  }
}
