/*
 * Lists geofences as cards. Each card is tinted by its colour name and labelled with a
 * reverse-geocoded address of the geofence's first coordinate. Taps on a card, and on its delete
 * icon, go out through the OnCardClick and OnDeleteGeo callbacks given at construction, carrying
 * the bound DataGeofence. The adapter indexes mainGeofenceModel directly, so changes to that list
 * show only after the usual RecyclerView notify calls.
 */
package melriria.com.traccar.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import melriria.com.traccar.R
import melriria.com.traccar.models.getGeofenceModel.DataGeofence

class MainGeofenceAdapter(
    var context: Context,
    var mainGeofenceModel: ArrayList<DataGeofence>,
    var onClick: OnCardClick,
    var ondeletClick: OnDeleteGeo
) : RecyclerView.Adapter<MainGeofenceAdapter.ViewHolder>() {


    /**
     * Holds one card; onBind looks up its views again on every bind instead of caching them.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun onBind(geofenceModel: DataGeofence) {
            itemView.findViewById<TextView>(R.id.tvGeofenceName).text = geofenceModel.name



            // Colouring and geocoding share one try block. Any failure, such as an empty
            // coordinatesDTOList making index 0 throw, is printed and skips the rest of the block,
            // so the address view keeps the layout's text.
            try {

                // An empty colour string gives a white background. A name outside the six cases
                // below matches no branch and keeps the layout's own background. "Default" maps to
                // purple.
                if (geofenceModel.color.toString() != "") {
                    when (geofenceModel.color.toString()) {
                        "Blue" -> {
                            itemView.findViewById<LinearLayout>(R.id.llMain)
                                .setBackgroundColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.blue
                                    )
                                )
                        }
                        "Gray" -> {
                            itemView.findViewById<LinearLayout>(R.id.llMain)
                                .setBackgroundColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.grey
                                    )
                                )
                        }
                        "Green" -> {
                            itemView.findViewById<LinearLayout>(R.id.llMain)
                                .setBackgroundColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.greeen
                                    )
                                )
                        }
                        "Red" -> {
                            itemView.findViewById<LinearLayout>(R.id.llMain)
                                .setBackgroundColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.red
                                    )
                                )
                        }
                        "Default" -> {
                            itemView.findViewById<LinearLayout>(R.id.llMain)
                                .setBackgroundColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.purple
                                    )
                                )
                        }
                        "Yellow" -> {
                            itemView.findViewById<LinearLayout>(R.id.llMain)
                                .setBackgroundColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.yellow
                                    )
                                )
                        }
                    }
                } else {
                    itemView.findViewById<LinearLayout>(R.id.llMain)
                        .setBackgroundColor(ContextCompat.getColor(context, R.color.white))

                }
                val geocoder: Geocoder
                val addresses: List<Address>

                geocoder = Geocoder(context, Locale.getDefault())
                // Asks for at most one result, for the first vertex of the geofence only, using
                // the device's default locale.
                addresses = geocoder.getFromLocation(
                    geofenceModel.coordinatesDTOList[0].latitude,
                    geofenceModel.coordinatesDTOList[0].longitude,
                    1
                )


                //Take only single address from list of whole addresses
                if (addresses.isNotEmpty()) {
                    // The card shows the first full address line of the first result.
                    val address =
                        addresses[0].getAddressLine(0) // 0 to obtain first possible address

                    val city = addresses[0].locality
                    val state = addresses[0].adminArea
                    val country = addresses[0].countryName
                    val postalCode = addresses[0].postalCode
                    val knownName = addresses[0].featureName // only if available else return NULL
                    itemView.findViewById<TextView>(R.id.tvAddress).text = address
                } else {
                    // When the point has no known address, the card shows NA.
                    itemView.findViewById<TextView>(R.id.tvAddress).text = "NA"
                }
            } catch (e: Exception) {

                e.printStackTrace()
            }
            // These listeners are set after the try block, so both taps still work when colouring
            // or geocoding has thrown.
            itemView.setOnClickListener {
                onClick.onClick(geofenceModel)
            }
            itemView.findViewById<ImageView>(R.id.ivDeleteGeofence).setOnClickListener {
                ondeletClick.ondeletClick(geofenceModel)
            }


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.main_geofence_card, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With recycling off, each holder stays bound to one item, so its colour and address are
        // never reused for another row. RecyclerView then creates a new card for each such item.
        holder.setIsRecyclable(false)
        val currentItem = mainGeofenceModel[holder.adapterPosition]
        holder.onBind(currentItem)
    }

    override fun getItemCount(): Int {
        // Logs the list size on every count request from RecyclerView, which can happen many times
        // per layout pass.
        Log.d("GeofenceModelSize", mainGeofenceModel.size.toString())
        return mainGeofenceModel.size
    }

    /**
     * Receives the DataGeofence of the tapped card.
     */
    interface OnCardClick {
        fun onClick(geofenceModel: DataGeofence)
    }
    /**
     * Receives the DataGeofence whose delete icon was tapped.
     */
    interface OnDeleteGeo {
        fun ondeletClick(geofenceModel: DataGeofence)
    }
}
