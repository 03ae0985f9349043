package com.wellelin.unitconverter.DataModel

/** The body of CurrencyApi.getExchangeRate: the rates from the asked currency, by currency code. */
class CurrencyResponse(val conversion_rates: Map<String, Double>)
