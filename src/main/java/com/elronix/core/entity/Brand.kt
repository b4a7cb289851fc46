/*
 * A merchant brand with an optional colour and an optional promotion.
 */
package com.elronix.core.entity

import com.elronix.core.shared.Promotion

data class Brand(val id: String, val name: String, val color: String?, val promotion: Promotion?)
