/*
 * Builds a new BrandsViewModel over a FakeInteractor each time, never reading the CreationExtras
 * passed in.
 */
package com.elronix.spend.merchants

import androidx.lifecycle.viewmodel.CreationExtras

import com.elronix.spend.domain.FakeInteractor

internal object MerchantOrderListItemPreviewViewModelFactory : (CreationExtras) -> BrandsViewModel {
    override fun invoke(extras: CreationExtras): BrandsViewModel =
        BrandsViewModel(FakeInteractor())
}
