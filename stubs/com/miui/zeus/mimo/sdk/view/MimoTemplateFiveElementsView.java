// Stand-in for the ad SDK's app five-elements (developer, version, privacy, permission) row (com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView).
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class MimoTemplateFiveElementsView extends android.widget.LinearLayout {
    public MimoTemplateFiveElementsView(Context context) {
        super(context);
    }

    public MimoTemplateFiveElementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Clicks on the privacy (a) and permission (b) links. */
    public interface g {
        void a(View view, String url);

        void b(View view, String url);
    }

    public final TextView textView = new TextView(getContext());
    public g itemClickListener;

    {
        addView(textView);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /** Shows developer and version; privacy and permission urls open through the item listener. */
    public void a(String appName, String developer, String version, final String privacyUrl, final String permissionUrl,
                  boolean showPrivacy, boolean showPermission) {
        textView.setText((developer == null ? "" : developer) + " " + (version == null ? "" : version));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.a(v, privacyUrl);
                }
            }
        });
    }

    public void setOnItemClickListener(g listener) {
        this.itemClickListener = listener;
    }
}
