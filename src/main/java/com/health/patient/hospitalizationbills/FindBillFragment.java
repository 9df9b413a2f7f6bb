/*
 * Shared base for the query pages: each subclass passes its query type and the ids of the fields
 * it shows. onCreateView inflates one layout that holds every possible field, reveals only the
 * listed ones and wires the query button. On a tap, query checks the listed fields in order and
 * gives the hosting activity, which must be a QueryHospitalizationBillActivity, either the first
 * empty field's hint or all five field values.
 */
package com.health.patient.hospitalizationbills;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tianjin.nankai.R;

/**
 * A query page: the fields its subclass names and a query button. An empty field shows its hint
 * in the verification dialog; else the screen queries with this page's query type.
 */
public abstract class FindBillFragment extends Fragment {
    private final String mQueryType;
    private final int[] mFields;
    protected View mView;

    /**
     * The order of ids sets which empty field's hint is shown when several are empty.
     */
    protected FindBillFragment(String queryType, int... fields) {
        mQueryType = queryType;
        mFields = fields;
    }

    /**
     * Generic, so each subclass's newInstance returns its own type without a cast.
     */
    protected static <T extends Fragment> T withArguments(T fragment, Bundle arguments) {
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_find_bill, container, false);
        for (int id : mFields) {
            // Only the listed fields are made visible here; text() later reads only visible ones.
            mView.findViewById(id).setVisibility(View.VISIBLE);
        }
        mView.findViewById(R.id.btn_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query();
            }
        });
        return mView;
    }

    private void query() {
        QueryHospitalizationBillActivity activity = (QueryHospitalizationBillActivity) getActivity();
        for (int id : mFields) {
            EditText field = (EditText) mView.findViewById(id);
            // Text of only spaces counts as empty, because it is trimmed first.
            if (TextUtils.isEmpty(field.getText().toString().trim())) {
                activity.showVerificationDialog(field.getHint().toString());
                return;
            }
        }
        // Hidden fields go as null and the second argument is always null: the type "1" page sends
        // card id null, its inpatient and flow numbers, then null mobile and identity card.
        activity.query(mQueryType, text(R.id.card_id), null, text(R.id.inpatient_no),
                text(R.id.deposit_flow_no), text(R.id.mobile), text(R.id.identity_card));
    }

    /**
     * The field's text where this page shows it, else null.
     */
    private String text(int id) {
        EditText field = (EditText) mView.findViewById(id);
        return field.getVisibility() == View.VISIBLE ? field.getText().toString().trim() : null;
    }
}
