package com.elronix.spend.main.main_screen

internal val lambda_5 = lambda_2
