/*
 * A list row that shows one payment Channel. On construction it inflates its layout into itself
 * and binds the icon and name views. Each setData call stores the channel and refills them.
 * getData returns the stored Channel, which the channel picker sends back when the row is tapped.
 */
package com.health.patient.newpaymentchannels.v;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.health.patient.newpaymentchannels.m.Channel;
import com.peachvalley.utils.ImageUtils;
import com.tianjin.nankai.R;
import com.seldafen.app.SNSItemView;
import com.seldafen.util.Logger;

public class PaymentChannelItemView extends SNSItemView {


    @BindView(R.id.payment_name)
    TextView payment_name;
    @BindView(R.id.payment_icon)
    ImageView payment_icon;

    /**
     * Per instance, taken from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    private Channel mChannel;

    public PaymentChannelItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The layout must be inflated into this view before binding, or the required views cannot
        // be found.
        LayoutInflater.from(getContext()).inflate(R.layout.payment_channel_item, this);
        initButterKnife();
    }

    public void setData(Channel data) {
        this.mChannel = data;
        setUI();
    }

    public void setUI() {
        // With no channel the method returns at once, and the views keep whatever they showed
        // before.
        if(mChannel == null){
            Logger.e(TAG,"mCounselingPriceInfo is null!");
            return;
        }
        // An empty icon URL or name leaves that view unchanged. Otherwise the icon loads from the
        // URL, with a default pay drawable passed alongside.
        if(TextUtils.isEmpty(mChannel.getIconURL())){
            Logger.w(TAG,"icon url is null!");
        }else{
            ImageUtils.setAvatar(mChannel.getIconURL(),payment_icon, com.health.im.R.drawable.icon_default_pay);

        }
        if(TextUtils.isEmpty(mChannel.getName())){
            Logger.w(TAG,"icon url is null!");
        }else{
            payment_name.setText(mChannel.getName());
        }


    }

    public Channel getData() {
        return this.mChannel;
    }
}
