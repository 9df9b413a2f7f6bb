/*
 * Parses the extra into one text row per element, then shows the rows in the base panel under the
 * exam appointment title, with no header and no total.
 */
package com.health.patient.inpatientappoinment;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.evtario.appbase.util.ViewUtil;
import com.evtario.patientbase.PatientBaseActivity;
import com.tianjin.nankai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the exam appointment rows passed under "result", a JSON array of one-entry objects.
 */
public class InpatientAppoinmentActivity extends PatientBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> rows = new ArrayList<String>();
        for (Object row : JSON.parseArray(getIntent().getStringExtra("result"))) {
            // toString on a parsed object gives its JSON text, so each row shows the whole object.
            rows.add(row.toString());
        }
        // Both nulls leave out the header and the total line that the bill screen fills in.
        showPanel(R.string.title_exam_appointment, ViewUtil.createListView(this, null, null, rows,
                ViewUtil.ItemAlignmentType.ALIGNMENT_BOTH_SIDES));
    }
}
