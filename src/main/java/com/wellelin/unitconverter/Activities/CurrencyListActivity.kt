/*
 * Shows a searchable list of the entries taken from CurrencyFragment.currencySymbols and hands the
 * tapped one back to the caller. Each change in the search field refilters the full list, keeping
 * any entry that contains the typed text regardless of case. Tapping an entry sets RESULT_OK with
 * the choice under the CURRENCY extra and closes the screen.
 */
package com.wellelin.unitconverter.Activities

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.wellelin.unitconverter.Adapters.CurrencyAdapter
import com.wellelin.unitconverter.Fragments.CurrencyFragment
import com.wellelin.unitconverter.R

class CurrencyListActivity : AppCompatActivity(), CurrencyAdapter.OnCurrencyClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_currency_list)

        val currencies = CurrencyFragment.currencySymbols.toList()
        val adapter = CurrencyAdapter(currencies, this)
        findViewById<RecyclerView>(R.id.currency_list).adapter = adapter

        findViewById<EditText>(R.id.search_edittext).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Filters the original list rather than the last shown one, so deleting characters
                // widens the results again, and an empty query matches every entry.
                adapter.updateList(currencies.filter { it.contains(s.toString(), ignoreCase = true) })
            }
        })
        findViewById<View>(R.id.backbtn).setOnClickListener {
            onBackPressed()
        }
    }

    override fun OnCurrencyClick(currency: String) {
        setResult(RESULT_OK, Intent().putExtra("CURRENCY", currency))
        finish()
    }
}
