/*
 * Dialog that shows a customer's avatar at full size and closes when the image or anything outside
 * it is tapped.
 */
package app.elsator.view.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.elsator.R;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;

/**
 * 顾客头像大图，点击关闭
 */
public class CustomerLogoDialog extends Dialog {

    private ImageView logoView;

    public CustomerLogoDialog(Context context) {
        super(context, R.style.dialog_common);
        setContentView(R.layout.dialog_customer_logo);
        logoView = (ImageView) findViewById(R.id.iv_customer_logo);
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
    }

    /**
     * Returns the dialog itself so the call can be chained with show(); while loading, and when
     * there is no image, the default customer avatar is shown.
     */
    public CustomerLogoDialog setLogoUrl(String logoUrl) {
        ImageLoader.getInstance().displayImage(logoUrl, R.drawable.ic_default_avatar_customer, logoView);
        return this;
    }
}
