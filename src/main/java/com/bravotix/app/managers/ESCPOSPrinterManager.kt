package com.bravotix.app.managers

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

class ESCPOSPrinterManager : ViewModel() {
    var printerDevices by mutableStateOf(listOf<Any>())
        private set

    companion object {
        /**
         * Created on first access and built directly, so no ViewModelStore owns it and no store
         * clears it.
         */
        val shared: ESCPOSPrinterManager by lazy { ESCPOSPrinterManager() }
    }
}
