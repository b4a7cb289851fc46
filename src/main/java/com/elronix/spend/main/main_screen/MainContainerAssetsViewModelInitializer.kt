package com.elronix.spend.main.main_screen

import androidx.lifecycle.viewmodel.CreationExtras
import com.elronix.spend.domain.FakeInteractor
import com.elronix.spend.main.assets.AssetsViewModel

// Initializer for viewModel { } backed by a fake interactor
internal val MainContainerAssetsViewModelInitializer: CreationExtras.() -> AssetsViewModel = {
  AssetsViewModel(FakeInteractor())
}
