/*
 * A LinearLayout that inflates a phone-verification panel with a close icon, an account line, a
 * code input, a hint and a resend button. The host sets the send action with
 * setSendBtnOnClickListener and gets the entered code through setInputReceiverCb, which must be
 * set before input completes. After a send, callers run preCountdown and then startCountDown. The
 * countdown reschedules itself each second on a main-looper Handler, and every message is tagged
 * with R.id.input_code so one removeMessages call cancels it.
 */
package com.renmera.commonui.dialog

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.renmera.commonui.R
import com.renmera.commonui.input.InputCodeView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class RiskControlPhoneVerifyView : LinearLayout,InputCodeView.OnCodeFinishListener{
    constructor(context: Context?) : super(context) {
        init()
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        init()
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        init()
    }

    /**
     * All countdown ticks are queued on this handler with the same what value, so removal by that
     * value clears every pending tick.
     */
    private val countHandler = Handler(Looper.getMainLooper())
    private lateinit var ivClose:ImageView
    private lateinit var tvAccount:TextView
    private lateinit var inputCode: InputCodeView
    private lateinit var tvHint:TextView
    private lateinit var btnSend:Button


    private fun init(){
        LayoutInflater.from(context).inflate(R.layout.commonui_ui_risk_control_phone_verify, this,true)
        findViewById<InputCodeView>(R.id.input_code).setSquareGreyBackground()

        ivClose = findViewById(R.id.iv_close)
        tvAccount = findViewById(R.id.tv_phone)
        inputCode = findViewById(R.id.input_code)
        tvHint = findViewById(R.id.tv_hint)
        btnSend = findViewById(R.id.btn_send)

        // The cast assumes the view's context is an Activity; any other context throws here.
        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                (context as Activity).finish()

                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        inputCode.setOnCodeFinishListener(this)
        // A click on the panel itself only reports the click to analytics.
        this.setOnClickListener(TrackingClickListener)
        // 实例化的时把历史跟多余倒计时的全部移除
        countHandler.removeMessages(R.id.input_code)
    }

    fun initAccount(account: String) {
        this.tvAccount.text = "当前账号 $account"
    }

    fun setSendBtnOnClickListener(listener: View.OnClickListener){
        btnSend.setOnClickListener(listener)
    }

    /**
     * This disables the button; only the end of the countdown enables it again.
     */
    fun preCountdown(){
        inputCode.visibility = View.VISIBLE
        btnSend.isEnabled = false
        btnSend.setBackgroundResource(R.drawable.bg_phone_verify_btn_disable)
        btnSend.setTextColor(context.resources.getColor(R.color.FFBBBBBB))
        tvHint.text = "已发送，请留意语音电话"
        tvHint.setTextColor(context.resources.getColor(R.color.FFFF6040))
    }

    /**
     * It stays unassigned until setInputReceiverCb runs, and invoking it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var inputReceiverCb: (content:String)->Unit
    fun setInputReceiverCb(cb:(content:String)->Unit){
        inputReceiverCb = cb
    }

    /**
     * 完成输入
     *
     * @param content 输入内容
     */
    override fun onComplete(content: String?) {
        // A null code is ignored and never reaches the callback.
        content?.apply {
            inputReceiverCb.invoke(this)
        }
    }

    fun startCountDown(countdown:Int){
        startCountdownInner(countdown)
    }

    /**
     * Each call shows the current count and posts a one-second tick that recurses with one less.
     * For example, 3 shows 3, 2 and 1, then after the third second the button is enabled again. A
     * start of 1 or less shows that value once and enables the button after one second.
     */
    private fun startCountdownInner(countdown:Int) {
        btnSend.text = "重新发送 (${countdown})"
        val message = Message.obtain(countHandler, Runnable {

                val remaining = countdown - 1
                if (remaining > 0) {
                    startCountdownInner(remaining)
                } else {
                    btnSend.isEnabled = true
                    btnSend.text = "重新发送"
                    btnSend.setBackgroundResource(R.drawable.bg_phone_verify_btn_enable)
                    btnSend.setTextColor(context.resources.getColor(R.color.white))
                }
        })
        message.what = R.id.input_code
        // Posted on countHandler, so dismissDialog and detaching from the window stop the
        // countdown.
        countHandler.sendMessageDelayed(message,1000)
    }

    fun dismissDialog(){
        // The cast assumes the parent is a ViewGroup.
        if(parent != null) {
            (parent as ViewGroup).removeView(this)
        }
        countHandler.removeMessages(R.id.input_code)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countHandler.removeMessages(R.id.input_code)
    }
}
