/*
 * Forwards a caught exception to the view model's error handler when invoked.
 */
package com.elronix.spend.main.assets

internal class CompileAccountsErrorReport(
    private val viewModel: AssetsViewModel,
    private val e: Exception
) {

    operator fun invoke() {
        viewModel.errorHandler.setError(e)
    }
}
