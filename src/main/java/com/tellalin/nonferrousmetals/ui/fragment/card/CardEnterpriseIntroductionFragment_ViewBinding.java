/*
 * Binds the fragment's WebView by id when the layout is inflated, and clears it in unbind. unbind
 * may run once for each binding: it nulls target, and a second call throws IllegalStateException.
 */
package com.tellalin.nonferrousmetals.ui.fragment.card;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalin.nonferrousmetals.R;

/**
 * @Description: 名片企业介绍Fragment_ViewBinding
 */
public class CardEnterpriseIntroductionFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null marks the binding as cleared.
     */
    private CardEnterpriseIntroductionFragment target;

    public CardEnterpriseIntroductionFragment_ViewBinding(CardEnterpriseIntroductionFragment target, View source) {
        this.target = target;

        // This throws if R.id.webview is missing from the layout or is not a WebView.
        target.mClauseWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mClauseWebview'", WebView.class);
    }

    @Override
    public void unbind() {
        CardEnterpriseIntroductionFragment target = this.target;
        // A second unbind throws instead of clearing the field again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mClauseWebview = null;
    }
}
