// Stand-in for Material's TextInputLayout, which ships only as an AAR that Maven can't link.
package com.google.android.material.textfield;

import android.content.Context;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    /**
     * The constructor only calls super, while Material's TextInputLayout also builds its internal
     * frame and indicator views.
     */
    public TextInputLayout(Context context) {
        super(context);
    }
}
