/*
 * A click listener whose onClick does nothing, for views that must accept taps without reacting.
 */
package com.norravia.dictionary;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
