/*
 * Starts the server on a free port with the app's server_url preference pointed at it. It then
 * builds and sets up the bill query activity with a from_type taken from the system property,
 * inpatient_bill by default. It prints a header line and each visible text on its own line, then
 * stops the server.
 */
import android.app.Activity;
import android.content.Intent;

import com.health.patient.hospitalizationbills.QueryHospitalizationBillActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hospital.HospitalServer;

/**
 * The start: the bill query screen under Robolectric, with the server stand-in, printing the texts
 * it shows. mvn test -Dtest=AppStart [-Dfrom_type=inpatient_bill|inpatient_detail|1|inpatient_questionnaire]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        HospitalServer server = AppHost.startServer();
        Intent intent = new Intent().putExtra("from_type", System.getProperty("from_type", "inpatient_bill"));
        Activity screen = Robolectric.buildActivity(QueryHospitalizationBillActivity.class, intent).setup().get();
        AppHost.idle();
        System.out.println("---- " + screen.getClass().getSimpleName() + " " + intent.getStringExtra("from_type"));
        System.out.print(AppHost.texts(screen.getWindow().getDecorView()).replace('|', '\n'));
        server.stop();
    }
}
