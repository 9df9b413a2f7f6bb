/*
 * Query page of type "2" that shows only the card id field; newInstance attaches the given bundle
 * as arguments.
 */
package com.health.patient.hospitalizationbills;

import android.os.Bundle;

import com.tianjin.nankai.R;

public class FindBillByVisitingCardFragment extends FindBillFragment {
    public FindBillByVisitingCardFragment() {
        super("2", R.id.card_id);
    }

    public static FindBillByVisitingCardFragment newInstance(Bundle bd) {
        return withArguments(new FindBillByVisitingCardFragment(), bd);
    }
}
