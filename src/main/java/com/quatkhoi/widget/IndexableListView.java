/*
 * Declares only the constructor that layout inflation calls, handing both arguments to ListView;
 * all list behaviour is inherited.
 */
package com.quatkhoi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The dictionary list. With fast scrolling on, it shows the sections of a SectionIndexer adapter
 * as its index.
 */
public class IndexableListView extends ListView {

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
