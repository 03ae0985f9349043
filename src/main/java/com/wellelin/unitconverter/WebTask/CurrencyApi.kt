/*
 * Declares a Retrofit GET endpoint that returns the latest exchange rates for a chosen base
 * currency as a Call.
 */
package com.wellelin.unitconverter.WebTask

import com.wellelin.unitconverter.DataModel.CurrencyResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface CurrencyApi {
    /**
     * The currency argument fills the {currency} segment; no request is sent until the returned
     * Call is executed or enqueued.
     */
    @GET("v6/YOUR_API_KEY/latest/{currency}")
    fun getExchangeRate(@Path("currency") currency:String): Call<CurrencyResponse>
}
