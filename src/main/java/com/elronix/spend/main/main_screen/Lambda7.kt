package com.elronix.spend.main.main_screen

/** Settings icon of the large top bar, the small one's. */
internal val lambda_7 = lambda_4
