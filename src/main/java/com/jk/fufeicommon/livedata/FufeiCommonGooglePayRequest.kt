/*
 * Wraps Google Play Billing calls in a ViewModel: it loads product details for one-time and
 * subscription items and publishes them through two LiveData fields, and it completes purchases by
 * consuming one-time items or acknowledging subscriptions. The caller passes in a BillingClient it
 * has already set up; querySkuDetails and handlePurchase return early when that client is null.
 * Work runs in viewModelScope, so it is cancelled when the ViewModel is cleared. Billing calls run
 * on Dispatchers.IO, and results are published with postValue. queryPurchasesAsync sends each
 * owned subscription into handlePurchase with isSubs set to true.
 */
package com.jk.fufeicommon.livedata

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.querySkuDetails
import com.qxq.utils.QxqLogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FufeiCommonGooglePayRequest : ViewModel() {

    /**
     * Holds the INAPP details returned for the two one-time product IDs; it is written from a
     * coroutine through postValue, so observers receive it on the main thread.
     */
    val skuDetailsList = MutableLiveData<List<SkuDetails>>()

    /**
     * Holds the SUBS details returned for the single subscription product ID.
     */
    val skuDetailsSUBSList = MutableLiveData<List<SkuDetails>>()

    /**
     * 查询商品信息
     */
    fun querySkuDetails(billingClient: BillingClient?) {
        if (billingClient == null) {
            return
        }
        // Both queries run one after the other in the same coroutine, so skuDetailsList is posted
        // before the subscription query starts.
        viewModelScope.launch {
            querySkuDetailsINAPP(billingClient)
            querySkuDetailsSUBS(billingClient)
        }
    }

    private suspend fun querySkuDetailsINAPP(billingClient: BillingClient) {
        val skuList = arrayListOf("jk_utranslator_goods1", "jk_utranslator_goods_two")
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
        // withContext suspends until the billing result comes back off the main thread; its list
        // is then posted as it is.
        val skuDetailsResult = withContext(Dispatchers.IO) {
            billingClient.querySkuDetails(params.build())
        }
        skuDetailsList.postValue(skuDetailsResult.skuDetailsList)
    }

    private suspend fun querySkuDetailsSUBS(billingClient: BillingClient) {
        val skuList = arrayListOf("jk_utranslator_test")
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
        val skuDetailsResult = withContext(Dispatchers.IO) {
            billingClient.querySkuDetails(params.build())
        }
        skuDetailsSUBSList.postValue(skuDetailsResult.skuDetailsList)
    }

    /**
     * 处理购买结果
     */
    fun handlePurchase(billingClient: BillingClient?, purchase: Purchase, isSubs: Boolean) {
        if (billingClient == null) {
            return
        }
        // isSubs picks the path: a subscription is acknowledged, and anything else is consumed so
        // that it can be bought again.
        viewModelScope.launch {
            if (isSubs) {
                handlePurchaseSUBS(billingClient, purchase)
            } else {
                handlePurchaseINAPP(billingClient, purchase)
            }
        }
    }

    private suspend fun handlePurchaseINAPP(billingClient: BillingClient, purchase: Purchase) {
        // Consuming needs only the purchase token; purchaseState is not checked on this path.
        val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        val consumeResult = withContext(Dispatchers.IO) {
            billingClient.consumePurchase(consumeParams)
        }

        QxqLogUtil.d("handlePurchaseINAPP--${consumeResult.billingResult.responseCode}--${consumeResult.purchaseToken}")

        when (consumeResult.billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
            }
        }
    }

    private suspend fun handlePurchaseSUBS(billingClient: BillingClient, purchase: Purchase) {
        // Only PURCHASED subscriptions that are not yet acknowledged lead to a call; pending or
        // already acknowledged purchases are skipped with no billing request.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
                val acknowledgePurchase = withContext(Dispatchers.IO) {
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
                }
                QxqLogUtil.d("handlePurchaseSUBS--${acknowledgePurchase.responseCode}--${acknowledgePurchase.debugMessage}")
                when (acknowledgePurchase.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                    }
                    BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    }
                }
            }
        }
    }

    /**
     * 查询之前的订阅项
     */
    fun queryPurchasesAsync(billingClient: BillingClient?) {
        // The !! throws NullPointerException when billingClient is null. The callback receives the
        // current SUBS purchases, and on OK each one goes through handlePurchase, which launches
        // one coroutine per purchase.
        billingClient!!.queryPurchasesAsync(BillingClient.SkuType.SUBS
        ) { billingResult, purchases ->
            QxqLogUtil.d("queryPurchasesAsync--${billingResult.responseCode}--${billingResult.debugMessage}")
            QxqLogUtil.d("queryPurchasesAsync--${purchases.size}")
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (purchases.size > 0) {
                    purchases.forEach { purchase ->
                        handlePurchase(billingClient, purchase, true)
                    }
                }
            }
        }
    }
}
