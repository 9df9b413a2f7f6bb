/*
 * Lets a patient look up inpatient records through one or two search tabs, then runs a query whose
 * target depends on the "from_type" extra. onCreate reads that extra and builds, in order, the tab
 * views, the ViewPager, the title and the presenter. The pager's fragments come from a config
 * picked by from_type. query() stores the search criteria and then calls the bill presenter, the
 * exam presenter or opens a web page. The presenter callbacks forward the result to the next
 * screen, and a scanned bar code re-enters query() with type "3".
 */
package com.health.patient.hospitalizationbills;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.health.im.AppSharedPreferencesHelper;
import com.health.patient.IntentUtils;
import com.health.patient.inpatientappoinment.InpatientAppoinmentActivity;
import com.health.patient.util.PatientUtil;
import com.mining.app.zxing.MipcaActivityCaptureActivity;
import com.peachvalley.utils.JSonUtils;
import com.tianjin.nankai.R;
import com.evtario.appbase.view.showtipsview.ShowTipsBuilder;
import com.evtario.appbase.view.showtipsview.ShowTipsView;
import com.evtario.patientbase.MyFragmentPagerAdapter;
import com.evtario.patientbase.PatientBaseActivity;
import com.evtario.patientbase.PatientUiUtils;
import com.evtario.patientbase.bean.PatientBillListModel;
import com.evtario.statistics.StatisticsUtils;
import com.seldafen.util.Logger;
import com.seldafen.util.SystemFunction;
import com.seldafen.util.ToastUtil;
import com.seldafen.util.UiUtils;
import com.seldafen.widget.MyDialogFactory;
import com.seldafen.widget.SystemTitle;

import java.util.ArrayList;
import java.util.List;

public class QueryHospitalizationBillActivity extends PatientBaseActivity implements HospitalizationBillView, InpatientAppoinmentExamContact.InpatientAppoinmentView {
    private static final int DEFAULT_INDEX_PAGE = 0;
    /**
     * Request code for the scanner activity; onActivityResult acts only on a result carrying this
     * code.
     */
    private static final int SCANNIN_BAR_CODE = 1011;

    private ViewPager mPager;

    /**
     * Page that the tab indicator last moved to; onPageSelected uses it as the start of the
     * translation and then overwrites it.
     */
    private int currIndex;
    private int bmpW;
    private int offset;

    private LinearLayout selecter_title;
    private TextView bill_by_hospitallization, bill_by_visiting;

    private HospitalizationBillPresenter mHospitalizationBillPresenter;
    private InpatientAppoinmentExamContact.GetInpatientExamInfoPresenter mGetInpatientExamInfoPresenter;
    /**
     * Passed to each statistics report and then reset to the current time after the report, so it
     * starts at 0 before the first query.
     */
    private long mLastTime;
    /**
     * Mode chosen by the caller: "inpatient_bill", "inpatient_detail", "1" or
     * "inpatient_questionnaire"; a null or unknown value falls back to the default title and
     * config.
     */
    private String mFromType;
    /**
     * Set in initViewPager and read by showScannerView, so anything that checks the scanner must
     * run after initViewPager.
     */
    private QueryBillAndReportConfig mActivityConfigs;
    private static final String TAG = QueryHospitalizationBillActivity.class.getSimpleName();

    private Dialog mVerificationDialog;
    private TextView mVerificationView;

    /**
     * Criteria from the last query() call, kept so the success callback can save them and pass
     * them on to the bill screen.
     */
    private String mQueryType;
    private String mINPatientNo;
    private String mDepositFlowNo;
    private String mCardId;
    private String mPersonId;
    private String mIdentityCard;
    private String mMobile;
    /**
     * Fixed paging sent with every bill request: first page, twenty rows.
     */
    private final int mPageIndex = 0;
    private final int mPageSize = 20;


    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.activity_query_hospitalization_bill);
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            mFromType = bd.getString("from_type");
        }
        initView();
        initViewPager();
        initTitle();
        initData();
    }

    /**
     * Only one presenter is created per mode: the exam presenter for "1", the bill presenter for
     * every other mode. query() must then use the matching one.
     */
    private void initData() {
        if (TextUtils.equals(mFromType, "1")) {
            mGetInpatientExamInfoPresenter = new GetInpatientExamInfoPresenterImpl(this, this);
        } else {
            mHospitalizationBillPresenter = new HospitalizationBillPresenterImpl(this, this);
            initScannerView();
        }

    }

    private void initScannerView() {
        if (showScannerView()) {
            initHint();
        }
    }

    /**
     * The scanner is shown when no query method is configured or when the config asks for it.
     */
    private boolean showScannerView() {
        return mActivityConfigs.isEmpty() || mActivityConfigs.showScannerView();
    }

    /**
     * Attaches a one-time guide image to the title's right button. Inpatient-detail mode uses its
     * own display id and image, and every other mode uses the defaults.
     */
    private void initHint() {
        SystemTitle systemTitle = (SystemTitle) findViewById(R.id.system_title);
        int displayId = 3002;
        int resId = R.drawable.guide_my_bill;
        if (TextUtils.equals(mFromType, "inpatient_detail")) {
            displayId = 3003;
            resId = R.drawable.guide_inpatient_detail;
        }

        ShowTipsView guideTips = new ShowTipsBuilder(this).
                setTarget(systemTitle.getRightImage()).displayOneTime(displayId)
                .setImageResId(resId).build();
        guideTips.show(this);
    }

    /**
     * The title follows from_type. The tab strip is only made visible when the pager holds more
     * than one fragment, and the scan button is added under the same test that initHint uses.
     */
    private void initTitle() {
        int titleId = R.string.hospitalization_bill_title;
        if (TextUtils.equals(mFromType, "inpatient_detail")) {
            titleId = R.string.xinxiang_title_inpatient_detail;
        } else if (TextUtils.equals(mFromType, "1")) {
            titleId = R.string.title_exam_appointment;
        } else if (TextUtils.equals(mFromType, "inpatient_questionnaire")) {
            titleId = R.string.title_inpatient_questionnaire;
        }
        decodeSystemTitle(titleId, backClickListener);
        if (mPager.getAdapter().getCount() > 1) {
            selecter_title.setVisibility(View.VISIBLE);
        }

        if (showScannerView()) {
            overrideRightActionImageBtn(R.drawable.zxing_title_scan_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoScanZxingCode();
                }
            });
        }
    }

    /**
     * Tab 0 and tab 1 map straight to pager pages 0 and 1 through TxListener.
     */
    private void initView() {
        selecter_title = (LinearLayout) findViewById(R.id.selecter_title);
        bill_by_hospitallization = (TextView) findViewById(R.id.find_bill_by_hospitalization_no);
        bill_by_visiting = (TextView) findViewById(R.id.find_bill_by_visiting_no);
        bill_by_hospitallization.setOnClickListener(new TxListener(0));
        bill_by_visiting.setOnClickListener(new TxListener(1));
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
    public void setHttpException(String msg) {
        ToastUtil.getInstance(this).promptServerError(msg);
    }

    /**
     * Exam-mode callback: opens the appointment screen with the raw response and from_type "1".
     */
    @Override
    public void navigateToInpatientAppointmentActivity(String data) {
        Bundle bd = new Bundle();
        bd.putString("from_type", "1");
        bd.putString("result", data);
        startActivityBase(InpatientAppoinmentActivity.class, bd);
    }

    @Override
    public void refreshHospitalizationBillSuccess(String result) {
        saveHospitalizationInfo();
        Logger.d(TAG, "result: " + result);
        JSONObject json = JSONObject.parseObject(result);
        JSONObject data = json.getJSONObject("data");
        PatientBillListModel model = JSonUtils.parseObjectWithoutException(data.toJSONString(), PatientBillListModel.class);
        if (model != null) {
            Bundle bd = new Bundle();
            bd.putSerializable("bundle_hosptailization_bill", model);
            bd.putInt("bundle_hosptailization_bill_query_type", Integer.parseInt(mQueryType));
            bd.putString("bundle_hosptailization_bill_by_card_id", mCardId);
            bd.putString("bundle_hosptailization_bill_by_person_id", mPersonId);
            bd.putString("bundle_hosptailization_bill_hosptailization_number", mINPatientNo);
            bd.putString("bundle_hosptailization_bill_serial_number", mDepositFlowNo);
            bd.putString("bundle_hosptailization_bill_mobile", mMobile);
            bd.putString("bundle_hosptailization_bill_mobile_identity_card", mIdentityCard);
            startActivityBase(HospitalizationBillActivity.class, bd);
        }
    }

    /**
     * Each number is stored under the last login account only when it is non-empty, so an empty
     * field never overwrites a saved value.
     */
    private void saveHospitalizationInfo() {
        if (!TextUtils.isEmpty(mINPatientNo)) {
            AppSharedPreferencesHelper.setHospitalizationNumber(this, IntentUtils.getLastLoginAccount(), mINPatientNo);
        }

        if (!TextUtils.isEmpty(mDepositFlowNo)) {
            AppSharedPreferencesHelper.setSerialNumber(this, IntentUtils.getLastLoginAccount(), mDepositFlowNo);
        }

        if (TextUtils.equals(mQueryType, "3")) {
        }
    }


    @Override
    public void refreshHospitalizationBillFailure(String msg) {
        ToastUtil.getInstance(this).makeText(msg);
    }

    /**
     * getConfigs runs here before the fragments are built because getFragmentsFromConfig reads
     * mActivityConfigs. The title is coloured for page 0 at once, since setting the first item
     * does not by itself run MyOnPageChangeListener.
     */
    private void initViewPager() {
        mPager = (ViewPager) findViewById(com.health.im.R.id.viewpager);
        mActivityConfigs = getConfigs();
        List<Fragment> fragmentList = getFragmentsFromConfig();
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mPager.setCurrentItem(DEFAULT_INDEX_PAGE);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        refreshTitleUi(DEFAULT_INDEX_PAGE);
    }

    /**
     * Checks run in a fixed order and addFragment keeps at most two. If serial, phone and ID
     * lookups are all configured, only the serial and phone tabs appear. An empty config yields no
     * pages.
     */
    private List<Fragment> getFragmentsFromConfig() {
        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
        if (mActivityConfigs.isEmpty()) {
            Logger.e(TAG, "mActivityConfigs is empty");
        } else {
            Bundle bd = new Bundle();
            bd.putString("from_type", mFromType);
            if (mActivityConfigs.hasConfigHospitalAndSerialNumber()) {
                addFragment(fragmentList, FindBillByHospitalizationAndFlowingNoFragment.newInstance(bd));
            }
            if (mActivityConfigs.hasConfigHospitalAndPhoneNumber()) {
                addFragment(fragmentList, FindBillByHospitalizationAndMobileFragment.newInstance());
            }

            if (mActivityConfigs.hasConfigHospitalAndIDNumber()) {
                addFragment(fragmentList, FindBillByHospitalizationAndIdentificationFragment.newInstance(bd));
            }

            if (mActivityConfigs.hasConfigHospitalNumber()) {
                addFragment(fragmentList, FindBillByHospitalizationNoFragment.newInstance());
            }

            if (mActivityConfigs.hasConfigRegistrationCard()) {
                addFragment(fragmentList, FindBillByVisitingCardFragment.newInstance(bd));
            }
        }

        return fragmentList;
    }

    private void addFragment(List<Fragment> fragmentList, Fragment newFragment) {
        // A fragment is added only while the list holds fewer than two, one for each title tab.
        // contains() skips an instance that is already in the list.
        if (fragmentList.size() >= 2) {
            Logger.e(TAG, "最多同时支持两种查询");
        } else {
            if (!fragmentList.contains(newFragment)) {
                fragmentList.add(newFragment);
            }
        }

    }

    /**
     * Highlights the selected tab and resets the other one. Only indexes 0 and 1 exist; any other
     * index is logged and the colours stay as they were.
     */
    private void refreshTitleUi(int index) {
        if (index == 0) {
            bill_by_hospitallization.setTextColor(getResources().getColor(com.health.im.R.color.primary));
            bill_by_hospitallization.setBackgroundResource(R.drawable.fragment_pager_title_selected);

            bill_by_visiting.setTextColor(getResources().getColor(com.seldafen.R.color.tab_normal_font_color));
            bill_by_visiting.setBackgroundResource(R.color.transparent);

        } else if (index == 1) {
            bill_by_hospitallization.setTextColor(getResources().getColor(com.seldafen.R.color.tab_normal_font_color));
            bill_by_hospitallization.setBackgroundResource(R.color.transparent);

            bill_by_visiting.setTextColor(getResources().getColor(com.health.im.R.color.primary));
            bill_by_visiting.setBackgroundResource(R.drawable.fragment_pager_title_selected);

        } else {
            Logger.e("have no this current index " + index);
        }
    }

    /**
     * Stores the criteria for the callbacks, then acts on from_type. Bill mode calls the bill
     * presenter and reports a statistic only for type "3". Detail mode opens a web page and
     * reports either the QR or the plain statistic. Mode "1" asks the exam presenter.
     * Questionnaire mode opens its web page with no report.
     */
    public void query(String queryType, String cardId, String personId, String inpatientNo, String depositFlowNo, String mobile, String identityCard) {
        mQueryType = queryType;
        mCardId = cardId;
        mPersonId = personId;
        mINPatientNo = inpatientNo;
        mDepositFlowNo = depositFlowNo;
        mMobile = mobile;
        mIdentityCard = identityCard;
        if (TextUtils.equals(mFromType, "inpatient_bill")) {
            mHospitalizationBillPresenter.getHospitalizatinBill(PatientUtil.isOnlyShowCards(this),queryType, cardId, personId,
                    inpatientNo, depositFlowNo, mMobile, identityCard, "", mPageIndex, mPageSize, true);
            if (TextUtils.equals(queryType, "3")) {
                StatisticsUtils.reportViewMedicalBillQRCodeQuery(this, mLastTime);
            }

            mLastTime = System.currentTimeMillis();
        } else if (TextUtils.equals(mFromType, "inpatient_detail")) {
            String url = SystemFunction.getInpatientDetailUrl(PatientUtil.isOnlyShowCards(this));
            String title = getString(R.string.xinxiang_title_inpatient_detail);
            gotoWebViewActivity(url, title, queryType, cardId, personId, inpatientNo, depositFlowNo);

            if (TextUtils.equals(queryType, "3")) {
                StatisticsUtils.reportViewMedicalReportQRCodeQuery(this, mLastTime);
            } else {
                StatisticsUtils.reportViewMedicalReportQuery(this, mLastTime);

            }
            mLastTime = System.currentTimeMillis();
        } else if (TextUtils.equals(mFromType, "1")) {
            mGetInpatientExamInfoPresenter.getInpatientExamInfo(cardId, inpatientNo, depositFlowNo, mobile, queryType);
        }else if (TextUtils.equals("inpatient_questionnaire", mFromType)){
            String url = SystemFunction.getInpatientQuestionnaireUrl();
            String title = getString(R.string.title_inpatient_questionnaire);
            gotoWebViewActivity(url, title, queryType, cardId, personId, inpatientNo, depositFlowNo);

        }


    }

    /**
     * On the first call the view reference is still null, so the message goes to the dialog
     * factory. The message view is then cached, and later calls reuse the same dialog, update its
     * text and show it again.
     */
    protected void showVerificationDialog(String message) {
        if (mVerificationView != null) {
            mVerificationView.setText(message);
        }

        if (mVerificationDialog == null) {
            mVerificationDialog = MyDialogFactory.getDialogFactory().showCommonDialog(this, message, null,
                    getString(com.xbcx.library.R.string.dialog_i_know), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mVerificationDialog.dismiss();
                        }
                    }, 0, 0);

            mVerificationView = (TextView) mVerificationDialog.findViewById(com.health.im.R.id.tv_msg);
        } else {
            mVerificationDialog.show();
        }

    }

    /**
     * Opens the scanner in bar-code mode with a note and an empty-code message; the result returns
     * through onActivityResult under SCANNIN_BAR_CODE.
     */
    private void gotoScanZxingCode() {
        Intent openCameraIntent = new Intent();
        openCameraIntent.setClass(this, MipcaActivityCaptureActivity.class);
        openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        openCameraIntent = UiUtils.setDescription(openCameraIntent, AppSharedPreferencesHelper.getBraceletScanNote());
        openCameraIntent = UiUtils.setMissingKeywordError(openCameraIntent, getString(R.string.prompt_empty_doctor_code));
        openCameraIntent = UiUtils.setRequestType(openCameraIntent, "request_type_bar_code");
        startActivityForResult(openCameraIntent, SCANNIN_BAR_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (SCANNIN_BAR_CODE == requestCode) {
                String InPatientNo = data.getExtras().getString("result");
                if (TextUtils.isEmpty(InPatientNo)) {
                    ToastUtil.getInstance(this).makeText(R.string.prompt_empty_doctor_code);
                    return;
                }

                query("3", null, null, InPatientNo, null, null, null);
            }
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Width of one tab step for the indicator translation, computed once from offset and bmpW
         * when the listener is created.
         */
        private final int one = offset * 2 + bmpW;
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // Builds a translation from the previous tab's position to the new one. currIndex is
            // updated after the animation takes its start point.
            Animation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);
            currIndex = position;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(200);
            refreshTitleUi(position);
        }
    }


    /**
     * A tap moves the pager to the given page, and the page-change listener then refreshes the tab
     * colours.
     */
    public class TxListener implements View.OnClickListener {
        private final int index;

        public TxListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }

    /**
     * Appends queryType and then each non-empty id as a query parameter. For example, url "U",
     * type "3" and billNo "123" with the rest empty gives "U?&queryType=3&inPatientNo=123".
     */
    private void gotoWebViewActivity(String url, String title, String type, String cardId, String personId, String billNo, String number) {
        StringBuilder builder = new StringBuilder(url);
        builder.append("?&queryType=").append(type);
        if (!TextUtils.isEmpty(cardId)) {
            builder.append("&cardId=").append(cardId);
        }

        if (!TextUtils.isEmpty(personId)) {
            builder.append("&personId=").append(personId);
        }

        if (!TextUtils.isEmpty(billNo)) {
            builder.append("&inPatientNo=").append(billNo);
        }

        if (!TextUtils.isEmpty(number)) {
            builder.append("&depositFlowNo=").append(number);
        }

        PatientUiUtils.gotoWebViewActivity(this, title, builder.toString());
    }


    /**
     * Maps the mode to a config kind: "inpatient_detail" gives 2, "1" gives 3, and any other
     * value, null included, gives 1.
     */
    private QueryBillAndReportConfig getConfigs() {
        return TextUtils.equals(mFromType, "inpatient_detail") ?
                new QueryBillAndReportConfig(this, 2) : TextUtils.equals(mFromType, "1") ?
                new QueryBillAndReportConfig(this, 3) :
                new QueryBillAndReportConfig(this, 1);
    }
}
