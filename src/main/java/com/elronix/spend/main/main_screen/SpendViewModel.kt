/*
 * Holds the chosen brand and keypad amount as state flows, sends them as a commerce session
 * through SpendInteractor, and computes flexcodes from one-time keys; createCommerceSession reads
 * both flows at the moment it is called.
 */
package com.elronix.spend.main.main_screen

import androidx.lifecycle.ViewModel
import com.elronix.core.Elronix
import com.elronix.core.entity.Brand
import com.elronix.core.entity.CommerceSession
import com.elronix.core.entity.OneTimeKey
import com.elronix.spend.domain.SpendInteractor
import com.elronix.spend.getAmount
import java.math.BigDecimal
import java.nio.ByteBuffer
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.flow.MutableStateFlow

/** The brand being paid, the amount typed on the keypad, and the flexcodes. */
internal class SpendViewModel(private val interactor: SpendInteractor) : ViewModel() {
    val brand = MutableStateFlow<Brand?>(null)
    val amount = MutableStateFlow<String?>(null)

    /**
     * A missing brand goes out as an empty id and a missing amount as zero, with no check here.
     */
    suspend fun createCommerceSession(assetId: String): CommerceSession = interactor.createCommerceSession(
        brand.value?.id.orEmpty(),
        amount.value?.getAmount() ?: BigDecimal.ZERO,
        assetId,
        Elronix.unitOfAccount
    )

    /** The six digits of the key's secret for time [step], as RFC 6238 works them out; "0" without a key. */
    fun flexcode(oneTimeKey: OneTimeKey?, step: Int): String {
        val secret = oneTimeKey?.secret ?: return "0"
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(secret.toByteArray(), "HmacSHA1")) }
        val hash = mac.doFinal(ByteBuffer.allocate(8).putLong(step.toLong()).array())
        // The low four bits of the last byte give an offset of 0 to 15, so the four bytes read
        // always fit in the 20-byte hash.
        val offset = hash.last().toInt() and 0xf
        val binary = ByteBuffer.wrap(hash, offset, 4).int and 0x7fffffff
        // The masked value is never negative; a remainder of 1234 pads to 001234.
        return (binary % 1_000_000).toString().padStart(6, '0')
    }
}
