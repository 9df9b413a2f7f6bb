/*
 * A channel picker screen. It reads the deal source and card id from its intent, asks the
 * presenter for the matching payment channels, and shows them as one list card. Tapping a row
 * returns that row's Channel under "channel" with RESULT_OK and closes the screen; this is the
 * request-100 result the payment screen reads. Setup runs from onContentChanged, after
 * setContentView in onCreate.
 */
package com.health.patient.newpaymentchannels.v.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.provider.ListCardProvider;
import com.dexafree.materialList.view.MaterialListView;
import com.health.patient.newpaymentchannels.PaymentChannelContract;
import com.health.patient.newpaymentchannels.m.Channel;
import com.health.patient.newpaymentchannels.m.ChannelList;
import com.health.patient.newpaymentchannels.p.PaymentChannelPresenterImpl;
import com.health.patient.newpaymentchannels.v.PaymentChannelAdapter;
import com.health.patient.newpaymentchannels.v.PaymentChannelItemView;
import com.tianjin.nankai.R;
import com.evtario.patientbase.PatientBaseActivity;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;

import java.util.List;

public class PaymentChannelActivity extends PatientBaseActivity implements PaymentChannelContract.PaymentChannelView {


    @BindView(R.id.counseling_price_settings_view)
    MaterialListView mListView;

    @BindView(R.id.no_payment)
    TextView noPayment;


    private PaymentChannelContract.PaymentChannelPresenter mPresenter;

    private String mDealSrc;

    private String mCardId;
    /**
     * Only PaymentChannelItemView rows carry a Channel, so taps on other views are ignored. The
     * Channel travels as a Serializable, and finishing right away delivers it to the caller.
     */
    private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (PaymentChannelItemView.class.isInstance(view)) {
                PaymentChannelItemView piv = (PaymentChannelItemView) view;

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("channel", piv.getData());
                intent.putExtras(bundle);
                PaymentChannelActivity.this.setResult(RESULT_OK, intent);
                PaymentChannelActivity.this.finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_channel);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Extras are parsed first because syncData passes mDealSrc and mCardId to the presenter.
        analysisBundleExtras();
        initData();
    }

    @Override
    public void showProgress() {
        showLoadingView();
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
    }

    @Override
    public void getPaymentChannelSuccess(ChannelList channelList) {

        // Each success builds and adds a new card; it does not update an existing one.
        List<Channel> channels = channelList.getChannelList();
        buildPaymentChannelListCard(channels);
    }

    @Override
    public void getPaymentChannelFailure(String error) {
        ToastUtil.getInstance(this).makeText(error);
    }


    /**
     * 解析页面传过来的值
     */
    private void analysisBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        // With no extras both values stay null and are still sent in the channel request.
        if (bundle == null) {
            Logger.e("bundle is null");
        } else {
            mDealSrc = bundle.getString("deal_src");
            mCardId = bundle.getString("card_id");
        }
    }

    /**
     * Closes without setting a result, so the caller gets a non-OK code and only logs it.
     */
    public void doBack(View view) {
        finish();
    }

    private void initData() {
        mPresenter = new PaymentChannelPresenterImpl(this, this);
        syncData();
    }

    private void syncData() {
        mPresenter.getPaymentChannel(mDealSrc, mCardId);
    }

    /**
     * 加载支付渠道列表
     */
    public void buildPaymentChannelListCard(List<Channel> data) {
        // The adapter is filled before the card is added to the list, so the card arrives with its
        // channel rows.
        Card card = initPaymentChannelListCard();
        ListCardProvider listCardProvider = (ListCardProvider) card.getProvider();
        setPaymentChannelListCard(listCardProvider, data);
        mListView.getAdapter().add(card, false);
    }

    /**
     * 初始化卡片
     * 肯定有个适配器
     *
     * @return 卡片
     */
    private Card initPaymentChannelListCard() {
        // A fresh adapter for each card. setPaymentChannelListCard fetches it back from the
        // provider, so its cast depends on this type.
        PaymentChannelAdapter adapter = new PaymentChannelAdapter(this);

        ListCardProvider listCardProvider = new Card
                .Builder(this)
                .withProvider(new ListCardProvider())
                .setLayout(R.layout.card_payment_channel_items)
                .setAdapter(adapter)
                .setOnItemClickListener(mOnItemClickListener);

        return listCardProvider
                .endConfig()
                .build();
    }

    /**
     * 设置支付渠道数据
     *
     * @param listCardProvider 列表类型的卡片提供者
     * @param data             数据
     */
    public void setPaymentChannelListCard(@NonNull ListCardProvider listCardProvider, @NonNull List<Channel> data) {
        // The cast holds because initPaymentChannelListCard installs a PaymentChannelAdapter on
        // each card it builds.
        PaymentChannelAdapter adapter = (PaymentChannelAdapter) listCardProvider.getAdapter();
        adapter.alertData(data);
    }
}
