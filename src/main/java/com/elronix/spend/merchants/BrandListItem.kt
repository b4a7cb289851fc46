package com.elronix.spend.merchants

import com.elronix.core.entity.Brand

/** A brand as a row of the merchant list. */
internal data class BrandListItem(val id: String, val brand: Brand)
