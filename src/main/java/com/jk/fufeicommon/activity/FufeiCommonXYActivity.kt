/*
 * Shows either the user agreement or the privacy policy as text fetched over HTTP. launchActivity
 * passes a type through the Intent, and initData reads it. getData then picks the title and
 * request path. The text comes from the response's data object under a key derived from that path,
 * with the {appname} placeholder replaced by the app name. A JSON parse error or a request error
 * shows a load-failure string instead.
 */
package com.jk.fufeicommon.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.jk.fufeicommon.R
import com.jk.fufeicommon.base.BaseActivity
import com.jk.fufeicommon.utils.FufeiCommonUtil
import com.qxq.http.OnHttpCallBackListener
import com.qxq.utils.QxqHttpUtil
import org.json.JSONException
import org.json.JSONObject

class FufeiCommonXYActivity : BaseActivity() {


    companion object{
        /**
         * getData tests only for 1, so any other value shows the privacy policy.
         */
        fun launchActivity(context: Context,type:Int){//1==用户协议;2==隐私政策
            val intent =Intent(context,FufeiCommonXYActivity::class.java)
            intent.putExtra("type",type)
            context.startActivity(intent)
        }
    }



    private var type=1

    override fun setContentViewId(): Int {
        setTranslucentStatus(false)
        return R.layout.fufeicommon_activity_xy
    }

    override fun initData() {
        // If the extra is missing, the default of 1 selects the user agreement.
        type=intent.getIntExtra("type",1)
    }

    override fun initLayout() {
        setTcView()
        setBackBtn()

        getData()
    }

    private fun getData() {
        var urlStr="agreement"
        if (type==1){
            setTitle("用户协议")
        }else{//2==隐私政策
            setTitle("隐私政策")
            urlStr="privacy-policy"
        }
        // For type 2 this builds "api/soft/privacy-policy?soft=<soft name>&channel=<channel
        // name>".
        val url="api/soft/%s?soft=%s&channel=%s".format(urlStr,FufeiCommonUtil.getSoftName(mContext),FufeiCommonUtil.getChannelName(mContext))
        QxqHttpUtil.getInstance().get("http://fufei.example/"+url,object :OnHttpCallBackListener{
            override fun onComplete(json: String?) {
                try {
                val obj=JSONObject(json)
                val objData=obj.getJSONObject("data")

                // The JSON key swaps hyphens for underscores, so "privacy-policy" reads
                // data.privacy_policy and "agreement" reads data.agreement.
                findViewById<TextView>(R.id.content).text=objData.getString(urlStr.replace("-","_")).replace("{appname}",getString(R.string.app_name))
                } catch (e: JSONException) {
                    findViewById<TextView>(R.id.content).setText(R.string.fufeicommon_load_fail)
                }


            }

            override fun onError(error: String?) {
                findViewById<TextView>(R.id.content).setText(R.string.fufeicommon_load_fail)
            }

        })


    }

    override fun initListener() {
    }

    override fun onClick(v: View?) {
    }



}
