/*
 * Adapts a list of payment channels to list rows. The count stays zero until rows are given
 * through alertData. Each row is a PaymentChannelItemView filled from its channel, reused when the
 * list hands back one of those.
 */
package com.health.patient.newpaymentchannels.v;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.health.patient.newpaymentchannels.m.Channel;
import com.seldafen.app.MyBaseAdapter;

public class PaymentChannelAdapter extends MyBaseAdapter<Channel> {
    public PaymentChannelAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // mList is null until alertData is first called.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Channel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view of any other type is passed over and a new item view is made.
        PaymentChannelItemView view = convertView instanceof PaymentChannelItemView
                ? (PaymentChannelItemView) convertView : new PaymentChannelItemView(mContext);
        view.setData(getItem(position));
        return view;
    }
}
