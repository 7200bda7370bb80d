// Declaration-level stand-in for material's library-internal calendar type whose list app/work/foreground/ServiceOrListAction scrolls.
package com.google.android.material.datepicker;

import androidx.recyclerview.widget.RecyclerView;

public class k_2 {

    public RecyclerView j;

}
