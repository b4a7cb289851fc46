/*
 * Wraps the list of rates the rates endpoint returns.
 */
package com.elronix.core.entity

data class ExchangeRatesResponse(val data: List<ExchangeRate>)
