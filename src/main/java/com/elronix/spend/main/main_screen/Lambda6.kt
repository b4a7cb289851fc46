package com.elronix.spend.main.main_screen

/** Back icon of the large top bar, the small one's. */
internal val lambda_6 = lambda_3
