/*
 * Switches the reload text and the progress bar for each LoadState. Idle, Error and Complete show
 * the text with different strings and hide the bar. Loading shows only the bar, and Hide hides
 * both.
 */
package unnamed

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.zenmeza.period.R

class StatusViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun updateStatus(status: LoadState, result: String?) {
        when (status) {
            LoadState.Idle -> {
                itemView.findViewById<TextView>(R.id.tvReload).visibility = View.VISIBLE
                itemView.findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvReload).setText(2131755419)
            }
            LoadState.Error -> {
                itemView.findViewById<TextView>(R.id.tvReload).visibility = View.VISIBLE
                itemView.findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvReload).setText(2131755130)
            }
            // The text keeps whatever it last showed, since it is only hidden here.
            LoadState.Loading -> {
                itemView.findViewById<TextView>(R.id.tvReload).visibility = View.GONE
                itemView.findViewById<ProgressBar>(R.id.pbLoading).visibility = View.VISIBLE
            }
            LoadState.Complete -> {
                itemView.findViewById<TextView>(R.id.tvReload).visibility = View.VISIBLE
                itemView.findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvReload).setText(2131755468)
                // A non-null result replaces the default text that was just set.
                if (result != null) {
                    itemView.findViewById<TextView>(R.id.tvReload).text = result
                }
            }
            LoadState.Hide -> {
                itemView.findViewById<TextView>(R.id.tvReload).visibility = View.GONE
                itemView.findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
            }
        }
    }
}
