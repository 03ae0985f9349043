/*
 * Converts an amount between two currencies using live rates fetched from an exchange-rate web API
 * through Retrofit. Each currency field opens CurrencyListActivity for a choice, and
 * onActivityResult stores the chosen "CODE symbol" string in fromCurrency or toCurrency depending
 * on isFrom. convertInput parses the typed amount and strips each selection down to its code, then
 * hands off to convertCurrency. That method checks connectivity, shows a progress dialog and
 * enqueues a rate request for the source code. Its callback multiplies the amount by the target's
 * rate and stamps the update time.
 */
package com.wellelin.unitconverter.Fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.github.bellerio.bounceview.BounceView
import com.wellelin.unitconverter.Activities.CurrencyListActivity
import com.wellelin.unitconverter.Application.MyApplication
import com.wellelin.unitconverter.DataModel.CurrencyResponse
import com.wellelin.unitconverter.R
import com.wellelin.unitconverter.WebTask.CurrencyApi
import com.wellelin.unitconverter.databinding.FragmentCurrencyBinding

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class CurrencyFragment : Fragment() {

    /**
     * Assigned in onCreateView, so any access to it before the view is created throws.
     */
    lateinit var binding: FragmentCurrencyBinding

    private var isProgrammaticChange = false
    /**
     * Selections are kept as "CODE symbol" strings, like the entries of currencySymbols, and must
     * contain a space because convertInput cuts the code at the first one.
     */
    private var fromCurrency = "USD $"
    private var toCurrency = "INR ₹"
    /**
     * Both pickers launch with request code 11, so this flag is the only thing telling
     * onActivityResult which field the chosen currency belongs to.
     */
    private var isFrom = true

    companion object {
    /**
     * Each entry is the three-letter code, a space, then a display symbol; "COP  $" and "MMK  K"
     * carry two spaces, which still yields "COP" and "MMK" since only the first space is used.
     */
    val currencySymbols = arrayOf(
        "AED د.إ",
        "AFN ؋",
        "ALL L",
        "AMD ֏",
        "ANG ƒ",
        "AOA Kz",
        "ARS $",
        "AUD $",
        "AWG ƒ",
        "AZN ₼",
        "BAM KM",
        "BBD $",
        "BDT ৳",
        "BGN лв",
        "BHD .د.ب",
        "BIF FBu",
        "BMD $",
        "BND $",
        "BOB Bs.",
        "BRL R$",
        "BSD $",
        "BTN Nu.",
        "BWP P",
        "BYN Br",
        "BZD $",
        "CAD $",
        "CDF FC",
        "CHF CHF",
        "CLP $",
        "CNY ¥",
        "COP  $",
        "CRC ₡",
        "CUP $",
        "CVE $",
        "CZK Kč",
        "DJF Fdj",
        "DKK kr",
        "DOP $",
        "DZD د.ج",
        "EGP £",
        "ERN Nfk",
        "ETB Br",
        "EUR €",
        "FJD $",
        "FKP £",
        "FOK kr",
        "GBP £",
        "GEL ₾",
        "GGP £",
        "GHS ₵",
        "GIP £",
        "GMD D",
        "GNF FG",
        "GTQ Q",
        "GYD $",
        "HKD $",
        "HNL L",
        "HRK kn",
        "HTG G",
        "HUF Ft",
        "IDR Rp",
        "ILS ₪",
        "IMP £",
        "INR ₹",
        "IQD ع.د",
        "IRR ﷼",
        "ISK kr",
        "JEP £",
        "JMD $",
        "JOD د.ا",
        "JPY ¥",
        "KES Sh",
        "KGS с",
        "KHR ៛",
        "KID $",
        "KMF CF",
        "KRW ₩",
        "KWD د.ك",
        "KYD $",
        "KZT ₸",
        "LAK ₭",
        "LBP ل.ل",
        "LKR Rs",
        "LRD $",
        "LSL L",
        "LYD ل.د",
        "MAD د.م.",
        "MDL L",
        "MGA Ar",
        "MKD ден",
        "MMK  K",
        "MNT ₮",
        "MOP P",
        "MRU UM",
        "MUR ₨",
        "MVR ރ.",
        "MWK MK",
        "MXN $",
        "MYR RM",
        "MZN MT",
        "NAD $",
        "NGN ₦",
        "NIO C$",
        "NOK kr",
        "NPR ₨",
        "NZD $",
        "OMR ر.ع.",
        "PAB B/.",
        "PEN S/.",
        "PGK K",
        "PHP ₱",
        "PKR ₨",
        "PLN zł",
        "PYG ₲",
        "QAR ر.ق",
        "RON lei",
        "RSD дин",
        "RUB ₽",
        "RWF FRw",
        "SAR ر.س",
        "SBD $",
        "SCR ₨",
        "SDG £",
        "SEK kr",
        "SGD $",
        "SHP £",
        "SLE Le",
        "SLL Le",
        "SOS Sh",
        "SRD $",
        "SSP £",
        "STN Db",
        "SYP £",
        "SZL L",
        "THB ฿",
        "TJS ЅМ",
        "TMT m",
        "TND د.ت",
        "TOP T$",
        "TRY ₺",
        "TTD $",
        "TVD $",
        "TWD NT$",
        "TZS Sh",
        "UAH ₴",
        "UGX Sh",
        "USD $",
        "UYU \$U",
        "UZS so'm",
        "VES Bs.",
        "VND ₫",
        "VUV VT",
        "WST WS$",
        "XAF FCFA",
        "XCD $",
        "XDR SDR",
        "XOF CFA",
        "XPF ₣",
        "YER ﷼",
        "ZAR R",
        "ZMW ZK",
        "ZWL $"
    )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment returns the root itself and the framework
        // attaches it.
        binding = FragmentCurrencyBinding.inflate(layoutInflater, container, false)

        // Shrinks the convert button to 90% on press as touch feedback.
        BounceView.addAnimTo(binding.convertButton)
            .setScaleForPopOutAnim(0.9f, 0.9f)

        binding.fromSpinner.setOnClickListener {
           isFrom= true
            startActivityForResult(Intent(requireActivity(),CurrencyListActivity::class.java),11)
        }

        binding.toSpinner.setOnClickListener {
            isFrom= false
            startActivityForResult(Intent(requireActivity(),CurrencyListActivity::class.java),11)
        }



        binding.convertButton.setOnClickListener {
            convertInput()

            }

        return binding.root
        }


    private fun convertInput() {

        val inputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the soft keyboard using the activity window's token so the result field is visible
        // after tapping convert.
        inputMethodManager.hideSoftInputFromWindow(requireActivity().window.attributes.token, 0)

        // Non-numeric or empty text gives null, e.g. "12.5" becomes 12.5 but "" or "abc" takes the
        // error branch.
        val inputAmount = binding.inputEdit.text.toString().toDoubleOrNull()

        if (inputAmount != null) {
            // The currency code is the part before the first space, e.g. "USD" from "USD $"
            val fromCode = fromCurrency.substring(0, fromCurrency.indexOf(" "))
            // For "COP  $", indexOf(" ") returns 3, so substring(0, 3) gives "COP".
            val toCode = toCurrency.substring(0, toCurrency.indexOf(" "))
            convertCurrency(fromCode, toCode, inputAmount)
        } else {
            binding.inputEdit.requestFocus()
            binding.inputEdit.error = "Please Enter Value"
        }
    }

    private fun convertCurrency(fromCurrency: String, toCurrency: String, amount: Double) {

        // Without connectivity no request is made and only a snackbar with the internet error
        // string is shown.
        if (MyApplication.instance.IsInternetAvailable()) {

            MyApplication.instance.startDialog(requireActivity())

            // A new Retrofit instance is built on every conversion, and the base URL can be
            // overridden through the "exchangerate.url" system property. The request names only
            // the source code; the response carries rates to every target.
            val currencyCall =
                Retrofit.Builder().baseUrl(System.getProperty("exchangerate.url", "https://v6.exchangerate-api.com/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(CurrencyApi::class.java).getExchangeRate(fromCurrency)


            currencyCall.enqueue(object : Callback<CurrencyResponse> {
                override fun onResponse(
                    call: Call<CurrencyResponse>,
                    response: Response<CurrencyResponse>
                ) {
                    try {
                        // The dialog is stopped before the body is examined, so it closes whether
                        // or not the response succeeds.
                        MyApplication.instance.stopDialog()
                        if (response.isSuccessful) {
                            val currencyResponse = response.body()
                            val exchangeRates = currencyResponse?.conversion_rates
                            // A target code absent from conversion_rates gives null; the output
                            // then stays unchanged while the last-updated label is still
                            // refreshed.
                            val rate = exchangeRates?.get(toCurrency)
                            binding.lastupdate.text = "Last Updated : ${getCurrentDateTime()}"
                            if (rate != null) {
                                // For example, 10 USD with an INR rate of 83.2 gives 832.0,
                                // written with Double.toString and no rounding.
                                val convertedAmount = amount * rate
                                binding.outputEdit.setText(
                                    convertedAmount.toString())

                            }
                        }
                    } catch (e: Exception) {
                        // Any exception while updating the views is only printed, leaving the
                        // output as it was.
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<CurrencyResponse>, t: Throwable) {
                    // The dialog is stopped before the isAdded check so it closes even when the
                    // fragment has been detached and the messages are skipped.
                    MyApplication.instance.stopDialog()
                    if (!isAdded) return
                    Toast.makeText(requireActivity(), "Failed", Toast.LENGTH_SHORT).show()

                    // A throwable without a message yields the text "null" here.
                    MyApplication.instance.showSnackbar(requireContext(), binding.currencyMainLayout,t.message.toString())
                }
            })
        } else {
            MyApplication.instance.showSnackbar(
                requireActivity(), binding.currencyMainLayout, getString(
                    R.string.error_internet
                )
            )
        }
    }

    /**
     * Formats the current time as day/month/year with a 12-hour clock and AM/PM marker, in the
     * device's default locale.
     */
    fun getCurrentDateTime(): String {
        val formatter = SimpleDateFormat("dd/MM/yyyy, hh:mm a", Locale.getDefault())
        return formatter.format(Date())
    }

    /**
     * The request code is not examined; every RESULT_OK result is treated as a currency pick and
     * routed by isFrom. The result intent is expected to carry a "CURRENCY" extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK){
            val curr = data!!.getStringExtra("CURRENCY")

            if(isFrom){

                fromCurrency = curr.toString()
                binding.fromSpinner.setText(curr.toString())

                // If an amount is already typed, the conversion reruns at once so the output
                // matches the newly chosen source.
                if(!TextUtils.isEmpty(binding.inputEdit.text)){
                    convertInput()
                }


            }else{
                toCurrency = curr.toString()
                binding.toSpinner.setText(curr.toString())

                if(!TextUtils.isEmpty(binding.inputEdit.text)){
                    // The same rerun applies when the target currency changes.
                    convertInput()
                }


            }


        }

    }
}
