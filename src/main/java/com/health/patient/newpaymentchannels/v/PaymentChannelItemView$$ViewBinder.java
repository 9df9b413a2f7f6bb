/*
 * Looks up the payment_icon and payment_name views of a PaymentChannelItemView, stores them in the
 * target's fields, and returns an unbinder that clears them again. findRequiredView fails if
 * either id is missing from the source, and the unbinder can clear the fields only once.
 */
package com.health.patient.newpaymentchannels.v;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tianjin.nankai.R;

/**
 * <p>
 * 支付渠道的每一项,使用ButterKnife注入
 */

@SuppressWarnings("ALL")
public class PaymentChannelItemView$$ViewBinder<T extends PaymentChannelItemView> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before the lookups and keeps the target, so unbind later nulls
        // the same two fields.
        InnerUnbinder<T> unbinder = createUnbinder(target);

        View view;

        view = finder.findRequiredView(source, R.id.payment_icon, "field 'payment_icon'");
        target.payment_icon = finder.castView(view, R.id.payment_icon, "field 'payment_icon'");
        view = finder.findRequiredView(source, R.id.payment_name, "field 'payment_name'");
        target.payment_name = finder.castView(view, R.id.payment_name, "field 'payment_name'");
        return unbinder;

    }

    /**
     * A protected factory, so a subclass binder can return its own unbinder that clears extra
     * fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends PaymentChannelItemView> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call throws, because the first call sets target to null after clearing the
            // fields.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.payment_icon = null;
            target.payment_name = null;

        }
    }
}
