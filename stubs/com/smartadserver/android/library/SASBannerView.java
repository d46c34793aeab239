// Stand-in for the Smart AdServer SDK banner view.
package com.smartadserver.android.library;

import android.content.Context;
import com.smartadserver.android.library.ui.SASAdView;

public class SASBannerView extends SASAdView {
    public SASBannerView(Context context) { super(context); }
}
