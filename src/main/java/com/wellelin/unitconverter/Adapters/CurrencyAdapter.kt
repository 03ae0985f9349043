/*
 * Shows a list of currency symbol strings, one text row each, and reports the symbol of a tapped
 * row to the listener given at construction. updateList swaps the whole list and redraws every
 * row.
 */
package com.wellelin.unitconverter.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellelin.unitconverter.R

class CurrencyAdapter(
    private var currencySymbols: List<String>,
    private val onCurrencyClickListener: OnCurrencyClickListener
) :
    RecyclerView.Adapter<CurrencyAdapter.CurrencyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrencyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_currency, parent, false)
        return CurrencyViewHolder(view)
    }

    /**
     * The click listener is set again on every bind, replacing the previous one, and reports the
     * symbol at the position captured at that bind.
     */
    override fun onBindViewHolder(holder: CurrencyViewHolder, position: Int) {
        holder.textViewCurrencySymbol.text = currencySymbols[position]
        holder.textViewCurrencySymbol.setOnClickListener {
            onCurrencyClickListener.OnCurrencyClick(currencySymbols[position])
        }
    }

    override fun getItemCount(): Int {
        return currencySymbols.size
    }

    /**
     * notifyDataSetChanged rebinds every visible row, which also refreshes the position each click
     * listener captured.
     */
    fun updateList(newList: List<String>) {
        currencySymbols = newList
        notifyDataSetChanged()
    }

    class CurrencyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textViewCurrencySymbol: TextView = itemView.findViewById(R.id.textViewCurrencySymbol)
    }

    interface OnCurrencyClickListener {
        fun OnCurrencyClick(currency: String)
    }
}
