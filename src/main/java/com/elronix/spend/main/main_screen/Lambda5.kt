package com.elronix.spend.main.main_screen

/** Title of the large top bar, the small one's. */
internal val lambda_5 = lambda_2
