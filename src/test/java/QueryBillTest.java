/*
 * Tests QueryHospitalizationBillActivity for each from_type. open builds the screen, query types
 * into the visible fields of the current pager page and presses query, and the screen that query
 * starts is then built from its intent so its texts can be read. The tests cover the bill, the web
 * pages, the exam appointment, the wristband scan, empty fields, the one-time guide tip and the
 * tabs. The scan test writes a QR picture that the stub scanner decodes. The web test fetches each
 * page's URL directly from the server.
 */
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtario.appbase.view.showtipsview.ShowTipsView;
import com.evtario.patientbase.WebViewActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.health.patient.hospitalizationbills.HospitalizationBillActivity;
import com.health.patient.hospitalizationbills.QueryHospitalizationBillActivity;
import com.health.patient.inpatientappoinment.InpatientAppoinmentActivity;
import com.mining.app.zxing.MipcaActivityCaptureActivity;
import com.tianjin.nankai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import javax.imageio.ImageIO;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QueryBillTest extends AppHost {
    /**
     * from_type picks the screen's configuration; the tests use inpatient_bill, inpatient_detail,
     * inpatient_questionnaire and "1" for the exam query.
     */
    private static QueryHospitalizationBillActivity open(String fromType) {
        QueryHospitalizationBillActivity activity = Robolectric.buildActivity(QueryHospitalizationBillActivity.class,
                new Intent().putExtra("from_type", fromType)).setup().get();
        idle();
        return activity;
    }

    /** Types into the current query page's fields, in the layout's order, and presses query. */
    private static void query(Activity activity, String... values) {
        // The page is taken as the pager child at the current item's index.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        View page = pager.getChildAt(pager.getCurrentItem());
        // Values go, in this order, only to fields visible on the page. Where card_id is hidden,
        // ("ZY1001", "LS2001") fills inpatient_no and deposit_flow_no. Extra values are ignored,
        // and too few throw ArrayIndexOutOfBoundsException.
        int[] fields = {R.id.card_id, R.id.inpatient_no, R.id.deposit_flow_no, R.id.mobile, R.id.identity_card};
        int next = 0;
        for (int id : fields) {
            if (page.findViewById(id).getVisibility() == View.VISIBLE) {
                ((TextView) page.findViewById(id)).setText(values[next++]);
            }
        }
        page.findViewById(R.id.btn_query).performClick();
    }

    private static String screenTexts(Class<? extends Activity> screen, Intent intent) {
        return texts(Robolectric.buildActivity(screen, intent).setup().get().getWindow().getDecorView());
    }

    @Test
    public void billQueryShowsTheBillAndRemembersTheNumbers() throws Exception {
        // The server adds the bill rows with BigDecimal: 300.00 + 1268.50 + 860.00 = 2428.50.
        query(open("inpatient_bill"), "ZY1001", "LS2001");
        String bill = screenTexts(HospitalizationBillActivity.class, started(HospitalizationBillActivity.class));
        assertTrue(bill, bill.contains("张三 ZY1001|合计：2428.50元|床位费|300.00|药品费|1268.50|检查费|860.00|"));

        // A fresh screen must show the numbers typed before as its first pager texts.
        String page = texts(open("inpatient_bill").findViewById(R.id.viewpager));
        assertTrue(page, page.startsWith("ZY1001|LS2001|"));
    }

    @Test
    public void unknownNumberShowsTheServersMessage() throws Exception {
        // ZY9999 matches no patient, so the server answers with its failure message and no bill
        // screen may open.
        query(open("inpatient_bill"), "ZY9999", "LS2001");
        assertTrue(waitFor(() -> "未查询到住院信息".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void scannedWristbandQueriesTheBillAsTypeThree() throws Exception {
        File picture = File.createTempFile("camera", ".png");
        // Encodes the inpatient number that the stub scanner is to read back.
        BitMatrix code = new QRCodeWriter().encode("ZY1002", BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        // Each i paints pixel (i % 200, i / 200), black where the code has a module and white
        // elsewhere; for example, i = 401 paints x 1, y 2.
        for (int i = 0; i < 200 * 200; i++) {
            image.setRGB(i % 200, i / 200, code.get(i % 200, i / 200) ? 0 : 0xffffff);
        }
        ImageIO.write(image, "png", picture);
        // commit writes synchronously, so the stub finds the picture path when it reads
        // camera_picture in onCreate.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("camera_picture", picture.getPath()).commit();

        QueryHospitalizationBillActivity activity = open("inpatient_bill");
        // The title's right image starts the scanner. Its intent both builds the stub and is the
        // key for routing the result back.
        activity.findViewById(R.id.title_right_image).performClick();
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity camera = Robolectric.buildActivity(MipcaActivityCaptureActivity.class, scan).setup().get();
        // The stub answers RESULT_OK only when zxing found a code in the picture.
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, shadowOf(camera).getResultIntent());

        Intent bill = started(HospitalizationBillActivity.class);
        // With type 3, the server matches the patient by inPatientNo alone.
        assertEquals(3, bill.getIntExtra("bundle_hosptailization_bill_query_type", 0));
        assertTrue(screenTexts(HospitalizationBillActivity.class, bill).contains("李四 ZY1002"));
    }

    @Test
    public void emptyScanPromptsAndSendsNothing() {
        QueryHospitalizationBillActivity activity = open("inpatient_bill");
        activity.findViewById(R.id.title_right_image).performClick();
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An empty result stands for a scan that read nothing.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", ""));
        assertEquals("未识别到住院号，请重新扫描", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static String page(Intent web) throws Exception {
        try (Scanner in = new Scanner(new URL(web.getStringExtra("url")).openStream(), StandardCharsets.UTF_8)) {
            // The \A delimiter (start of input) makes the whole body one token; an empty body
            // would make next throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    @Test
    public void inpatientDetailAndQuestionnaireOpenThePatientsPage() throws Exception {
        // Query type 5 sends the identity card too, but the server's /h5/ pages look patients up
        // only by the cardId, inPatientNo and depositFlowNo found in the address, here ZY1001.
        QueryHospitalizationBillActivity detail = open("inpatient_detail");
        query(detail, "ZY1001", "120101198006150011");
        Intent web = started(WebViewActivity.class);
        assertTrue(web.getStringExtra("url").endsWith(
                "h5/inpatientDetail?&queryType=5&inPatientNo=ZY1001"));
        // The server's default page joins ward and bed with a space.
        assertTrue(page(web).contains("心内科三病区 12床"));
        assertTrue(screenTexts(WebViewActivity.class, web).contains("住院详情"));

        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 1 has the card field alone, so one value is enough.
        query(detail, "JZ3002");
        web = started(WebViewActivity.class);
        assertTrue(web.getStringExtra("url").endsWith("?&queryType=2&cardId=JZ3002"));
        assertTrue(page(web).contains("<h3>李四</h3>"));

        // The questionnaire page matches the patient on both numbers in its address.
        query(open("inpatient_questionnaire"), "ZY1002", "LS2002");
        web = started(WebViewActivity.class);
        assertTrue(web.getStringExtra("url").contains("h5/inpatientQuestionnaire?&queryType=1&inPatientNo=ZY1002&depositFlowNo=LS2002"));
        assertTrue(page(web).contains("李四 住院问卷"));
    }

    @Test
    public void examQueryShowsTheAppointment() throws Exception {
        // The scan button is hidden on the exam configuration.
        QueryHospitalizationBillActivity activity = open("1");
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.title_right_image).getVisibility());
        query(activity, "ZY1001", "13800000001");
        String exam = screenTexts(InpatientAppoinmentActivity.class, started(InpatientAppoinmentActivity.class));
        assertTrue(exam, exam.contains("检查预约|") && exam.contains("检查项目|心脏彩超|检查时间|2026-12-21 09:30|"));

        // ZY1002 is expected to have no exams, for which the server answers with this message.
        query(activity, "ZY1002", "13800000002");
        assertTrue(waitFor(() -> "暂无检查预约".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void emptyFieldShowsTheVerificationDialogAndSendsNothing() {
        // Each row gives a from_type and the prompt expected when its second field is left empty.
        String[][] pages = {{"inpatient_bill", "请输入住院流水号"}, {"inpatient_detail", "请输入身份证号"}, {"1", "请输入手机号"}};
        for (String[] page : pages) {
            query(open(page[0]), "ZY1001", "");
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(page[1], ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    private static boolean tipShown(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The tip counts as shown when a ShowTipsView is the decor view's last child.
        return decor.getChildAt(decor.getChildCount() - 1) instanceof ShowTipsView;
    }

    @Test
    public void guideTipShowsOncePerDisplayId() {
        QueryHospitalizationBillActivity first = open("inpatient_bill");
        assertTrue(tipShown(first));
        ViewGroup decor = (ViewGroup) first.getWindow().getDecorView();
        // Clicking the tip must remove it from the decor view.
        decor.getChildAt(decor.getChildCount() - 1).performClick();
        assertFalse(tipShown(first));
        // The tip is remembered per configuration: reopening inpatient_bill gives no tip,
        // inpatient_detail shows its own, and the exam configuration shows none.
        assertFalse(tipShown(open("inpatient_bill")));
        assertTrue(tipShown(open("inpatient_detail")));
        assertFalse(tipShown(open("1")));
    }

    @Test
    public void configsGiveTheirPagesAndTabsFollowThePage() {
        QueryHospitalizationBillActivity activity = open("inpatient_bill");
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selecter_title).getVisibility());
        // The bill configuration has two query pages and shows the tab bar.
        assertEquals(2, pager.getAdapter().getCount());
        int primary = activity.getResources().getColor(R.color.primary);
        TextView visiting = (TextView) activity.findViewById(R.id.find_bill_by_visiting_no);
        assertNotEquals(primary, visiting.getCurrentTextColor());
        // Tapping the visiting-number tab moves the pager to page 1 and colours that tab primary.
        visiting.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(primary, visiting.getCurrentTextColor());
        // Paging back must also take the highlight off that tab.
        pager.setCurrentItem(0);
        assertNotEquals(primary, visiting.getCurrentTextColor());
    }
}
