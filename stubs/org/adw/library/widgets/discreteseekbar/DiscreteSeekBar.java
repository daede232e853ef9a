/*
 * Stand-in for the discrete seek bar widget library, which no registry serves: a plain SeekBar
 * with only the members the app calls. On every progress change it asks its NumericTransformer
 * for the value to show, and shows it as the bar's content description.
 */
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class DiscreteSeekBar extends SeekBar {
    private NumericTransformer numericTransformer;

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (numericTransformer != null) {
                    // In this stub the value appears only as the content description, unlike the
                    // library, which shows it in a floating indicator while dragging.
                    setContentDescription(String.valueOf(numericTransformer.transform(progress)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setNumericTransformer(NumericTransformer numericTransformer) {
        this.numericTransformer = numericTransformer;
    }

    /** Turns a progress value into the value shown for it. */
    public abstract static class NumericTransformer {
        public abstract int transform(int value);
    }
}
