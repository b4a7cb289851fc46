package com.elronix.spend.main.main_screen

import androidx.lifecycle.viewmodel.CreationExtras
import com.elronix.spend.domain.FakeInteractor
import com.elronix.spend.merchants.BrandsViewModel

// Initializer for viewModel { } backed by a fake interactor
internal val MainContainerBrandsViewModelInitializer: CreationExtras.() -> BrandsViewModel = {
  BrandsViewModel(FakeInteractor())
}
