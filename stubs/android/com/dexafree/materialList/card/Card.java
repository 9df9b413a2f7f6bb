/*
 * Cards carry only the last provider given; the builder's context is ignored.
 */
package com.dexafree.materialList.card;

import android.content.Context;

import com.dexafree.materialList.card.provider.ListCardProvider;

/**
 * Stand-in for MaterialList's card (MaterialList 3 is not served): a card built from its provider.
 */
public class Card {
    private final ListCardProvider mProvider;

    private Card(ListCardProvider provider) {
        mProvider = provider;
    }

    public ListCardProvider getProvider() {
        return mProvider;
    }

    public static class Builder {
        private ListCardProvider mProvider;

        public Builder(Context context) {
        }

        public ListCardProvider withProvider(ListCardProvider provider) {
            mProvider = provider;
            provider.setBuilder(this);
            return provider;
        }

        public Card build() {
            return new Card(mProvider);
        }
    }
}
