/*
 * A purchase session identified by id. Its data, the authorization and each text field may all be
 * absent.
 */
package com.elronix.core.entity

import java.math.BigDecimal

data class CommerceSession(val id: String, val data: Data?) {
    data class Data(val authorization: Authorization?, val fee: BigDecimal?)
    data class Authorization(val number: String?, val details: String?, val instructions: String?)
}
