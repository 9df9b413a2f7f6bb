/*
 * Looks up PaymentChannelActivity's channel list view and no-payment text view by id, stores them
 * in the activity's fields, and returns an unbinder that nulls both. findRequiredView fails during
 * bind if either id is missing from the source.
 */
package com.health.patient.newpaymentchannels.v.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tianjin.nankai.R;

@SuppressWarnings("ALL")
public class PaymentChannelActivity$$ViewBinder<T extends PaymentChannelActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);

        View view;

        // The list field is bound to counseling_price_settings_view, the same id named in the
        // activity's @BindView.
        view = finder.findRequiredView(source, R.id.counseling_price_settings_view, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.counseling_price_settings_view, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.no_payment, "field 'noPayment'");
        target.noPayment = finder.castView(view, R.id.no_payment, "field 'noPayment'");

        return unbinder;
    }

    /**
     * A protected factory so a subclass binder can supply an unbinder that also clears its own
     * fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends PaymentChannelActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Unbinding twice throws, since target is set to null after the first call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mListView = null;
            target.noPayment = null;
        }
    }
}
