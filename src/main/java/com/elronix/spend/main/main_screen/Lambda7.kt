package com.elronix.spend.main.main_screen

internal val lambda_7 = lambda_4
