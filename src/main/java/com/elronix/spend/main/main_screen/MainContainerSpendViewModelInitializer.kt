package com.elronix.spend.main.main_screen

import androidx.lifecycle.viewmodel.CreationExtras
import com.elronix.spend.domain.FakeInteractor

// Initializer for viewModel { } backed by a fake interactor
internal val MainContainerSpendViewModelInitializer: CreationExtras.() -> SpendViewModel = {
  SpendViewModel(FakeInteractor())
}
