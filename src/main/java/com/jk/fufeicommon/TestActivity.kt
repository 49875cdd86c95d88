/*
 * Runs a Google Play Billing purchase flow for one-time products and a subscription. It builds a
 * BillingClient whose purchase listener passes completed purchases to the shared
 * FufeiCommonGooglePayRequest view model. Once the connection succeeds, it asks the view model for
 * product details. Two LiveData lists from the view model fill three TextViews: the first two
 * one-time products and the first subscription. Tapping a view records in isSubs whether the item
 * is a subscription and then launches the billing flow, and the listener later reads that flag.
 */
package com.jk.fufeicommon

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.jk.fufeicommon.livedata.FufeiCommonGooglePayRequest
import com.qxq.utils.QxqLogUtil

class TestActivity : AppCompatActivity() {
    private lateinit var billingClient:BillingClient
    private lateinit var googlePayRequest:FufeiCommonGooglePayRequest

    /**
     * These are set only by the LiveData observers and stay null until details arrive, so the
     * click handlers ignore taps before then.
     */
    private var sku1:SkuDetails?=null
    private var sku2:SkuDetails?=null
    private var sku3:SkuDetails?=null

    private val purchasesUpdatedListener=object : PurchasesUpdatedListener{
        override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
            QxqLogUtil.d("PurchasesUpdatedListener--responseCode=${billingResult.responseCode}")
            // Only an OK result with a non-null list is processed, and within it only PURCHASED
            // entries are handled; pending or other states are skipped.
            if (billingResult.responseCode==BillingClient.BillingResponseCode.OK && list!=null){
                QxqLogUtil.d("PurchasesUpdatedListener--purchases.size=${list.size}")
                for (purchase in list) {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        // isSubs holds whatever the last click set, so every purchase in this
                        // batch is handled as that kind of item.
                        googlePayRequest.handlePurchase(billingClient,purchase,isSubs)
                    }
                }
            }else if (billingResult.responseCode==BillingClient.BillingResponseCode.USER_CANCELED){
            }
        }

    }
    /**
     * Each click handler sets this just before launching the flow, and the purchase listener reads
     * it.
     */
    private var isSubs=false;//是不是订阅的goods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fufeicommon_activity_main)




        // This is scoped to the activity, so the observers and the purchase listener all use the
        // same instance.
        googlePayRequest =ViewModelProvider(this).get(FufeiCommonGooglePayRequest::class.java)

        // Attaching the listener at build time means every purchase result for this client arrives
        // in purchasesUpdatedListener.
        billingClient=
            BillingClient.newBuilder(this).setListener(purchasesUpdatedListener)
                .enablePendingPurchases().build()

        googlePayRequest.queryPurchasesAsync(billingClient)
        //连接googleWallet
        connectGooglePay()


        googlePayRequest.skuDetailsList.observe(this, object :Observer<List<SkuDetails>>{
            override fun onChanged(list: List<SkuDetails>?) {
                QxqLogUtil.d("getSkuDetailsList--${list?.size}")
                if (list==null)return
                // With fewer than two entries nothing is shown and sku1/sku2 keep their old
                // values; with three or more, only indices 0 and 1 are used.
                if (list.size>=2) {
                    sku1 = list[0]
                    sku2 = list[1]
                    findViewById<TextView>(R.id.goods1).setText("${sku1!!.sku}--${sku1!!.title}--${sku1!!.price}")
                    findViewById<TextView>(R.id.goods2).setText("${sku2!!.sku}--${sku2!!.title}--${sku2!!.price}")


                }
            }

        })

        googlePayRequest.skuDetailsSUBSList.observe(this, object :Observer<List<SkuDetails>>{
            override fun onChanged(list: List<SkuDetails>?) {
                QxqLogUtil.d("getSkuDetailsSUBSList--${list?.size}")
                if (list==null)return
                // Only the first subscription is used; for example, a list of two shows list[0] on
                // goods3.
                if (list!!.isNotEmpty()) {
                    sku3 = list[0]
                    findViewById<TextView>(R.id.goods3).setText("${sku3!!.sku}--${sku3!!.title}--${sku3!!.price}")
                }
            }

        })


        findViewById<TextView>(R.id.goods1).setOnClickListener {
            if (sku1==null)return@setOnClickListener
            isSubs=false
            launchBillingFlow(sku1!!)
        }
        findViewById<TextView>(R.id.goods2).setOnClickListener {
            if (sku2==null)return@setOnClickListener
            isSubs=false
            launchBillingFlow(sku2!!)
        }

        findViewById<TextView>(R.id.goods3).setOnClickListener {
            if (sku3==null)return@setOnClickListener
            isSubs=true
            launchBillingFlow(sku3!!)
        }
    }

    /**
     * Product details are queried only when setup reports OK; any other result leaves the lists
     * unqueried until a later connection succeeds.
     */
    private fun connectGooglePay() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode ===  BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready.
                    googlePayRequest.querySkuDetails(billingClient)
                }
            }
            // Each disconnect starts a new connection attempt, which repeats the details query if
            // it succeeds.
            override fun onBillingServiceDisconnected() {
                // Reconnect right away.
                connectGooglePay()
            }

        })

    }



    /**
     * The returned result only reports whether the flow could start; the purchase outcome arrives
     * later through purchasesUpdatedListener.
     */
    private fun launchBillingFlow(skuDetails:SkuDetails) {
        val flowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .build()
        val responseCode = billingClient.launchBillingFlow(this, flowParams)
        QxqLogUtil.d("launchBillingFlow--${responseCode.responseCode}--${responseCode.debugMessage}")
        when(responseCode.responseCode){

        }
    }


}
