/*
 * Pairs a brand with the id its merchant-list row is keyed by.
 */
package com.elronix.spend.merchants

import com.elronix.core.entity.Brand

internal data class BrandListItem(val id: String, val brand: Brand)
