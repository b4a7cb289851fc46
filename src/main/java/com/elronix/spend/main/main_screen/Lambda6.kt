package com.elronix.spend.main.main_screen

internal val lambda_6 = lambda_3
